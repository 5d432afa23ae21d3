package com.welvorix.mocha;

import android.content.Context;

import com.google.inject.Singleton;
import com.welvorix.mocha.extra.ExtraModule;
import com.welvorix.mocha.core.module.CoreModule;
import com.welvorix.mocha.core.async.BackgroundAnnotationAspect;
import com.welvorix.mocha.core.async.UiThreadAnnotationAspect;
import com.welvorix.mocha.core.exception.DefaultExceptionHandler;
import com.welvorix.mocha.core.exception.DefaultExceptionHandlingAspect;
import com.welvorix.mocha.core.exception.ExceptionHandler;
import com.welvorix.mocha.network.http.HttpClientImpl;
import com.welvorix.mocha.network.rest.RestAnnotationAspect;
import com.welvorix.mocha.network.rest.RestClient;
import com.welvorix.mocha.network.rest.RestClientImpl;
import com.welvorix.mocha.ui.event.ClickAnnotationAspect;

import org.apache.http.client.HttpClient;

public class FrameworkModule extends com.google.inject.a_2 {
	
	public FrameworkModule(Context context) {}
	
	@Override
	protected void a() {
		a(ExceptionHandler.class).b(DefaultExceptionHandler.class).d(Singleton.class);
		a(HttpClient.class).c(HttpClientImpl.class).d(Singleton.class);
		a(RestClient.class).c(RestClientImpl.class).d(Singleton.class);
		
		a(org.aspectj.lang.Aspects.aspectOf(DefaultExceptionHandlingAspect.class));
		a(org.aspectj.lang.Aspects.aspectOf(UiThreadAnnotationAspect.class));		
		a(org.aspectj.lang.Aspects.aspectOf(BackgroundAnnotationAspect.class));		
		a(org.aspectj.lang.Aspects.aspectOf(ClickAnnotationAspect.class));
		a(org.aspectj.lang.Aspects.aspectOf(RestAnnotationAspect.class));
			
		a(new Class<?>[]{CoreModule.class});

		a(new Class<?>[]{ExtraModule.class});
	}
}
