/*
 * A Spring RestTemplate that sends every request through the Guice-injected HttpClient, so REST
 * calls share that client's connections.
 */
package com.welvorix.mocha.network.rest;

import com.google.inject.Inject;

import org.apache.http.client.HttpClient;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate on the app's HttpClient, reading and writing JSON with Jackson 1.
 */
public class RestClientImpl extends RestTemplate implements RestClient {

	@Inject
	public RestClientImpl(HttpClient httpClient) {
		super(new HttpComponentsClientHttpRequestFactory(httpClient));
		// Both converters are appended after those RestTemplate already holds, and RestTemplate
		// uses the first one that accepts a type.
		getMessageConverters().add(new StringHttpMessageConverter());
		getMessageConverters().add(new MappingJacksonHttpMessageConverter());
	}
}
