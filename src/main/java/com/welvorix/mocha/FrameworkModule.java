/*
 * Guice module that binds the exception handler, HTTP client and REST client interfaces to single
 * shared implementations. requestInjection on the AspectJ aspect instances fills their injected
 * members when the injector is created. The static injection requests do the same for static
 * members of CoreModule and ExtraModule.
 */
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

public class FrameworkModule extends com.google.inject.AbstractModule {
	
	public FrameworkModule(Context context) {}
	
	@Override
	protected void configure() {
		bind(ExceptionHandler.class).to(DefaultExceptionHandler.class).in(Singleton.class);
		bind(HttpClient.class).to(HttpClientImpl.class).in(Singleton.class);
		bind(RestClient.class).to(RestClientImpl.class).in(Singleton.class);
		
		// Aspects.aspectOf returns the woven singleton instance of each aspect, and that instance
		// is the one that receives injection.
		requestInjection(org.aspectj.lang.Aspects.aspectOf(DefaultExceptionHandlingAspect.class));
		requestInjection(org.aspectj.lang.Aspects.aspectOf(UiThreadAnnotationAspect.class));		
		requestInjection(org.aspectj.lang.Aspects.aspectOf(BackgroundAnnotationAspect.class));		
		requestInjection(org.aspectj.lang.Aspects.aspectOf(ClickAnnotationAspect.class));
		requestInjection(org.aspectj.lang.Aspects.aspectOf(RestAnnotationAspect.class));
			
		requestStaticInjection(new Class<?>[]{CoreModule.class});

		requestStaticInjection(new Class<?>[]{ExtraModule.class});
	}
}
