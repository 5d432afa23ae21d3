/*
 * Classifies a failed Spring REST call by whether a status came back and which one, and keeps the
 * original exception as the cause. The result is returned, not thrown, so callers must throw it
 * themselves.
 */
package com.welvorix.mocha.network.rest;

import com.welvorix.mocha.network.NetworkException;
import com.welvorix.mocha.network.ResourceNotFoundException;
import com.welvorix.mocha.network.ServerException;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestClientException;

/**
 * Turns Spring's REST errors into the framework's network exceptions: 404 into
 * ResourceNotFoundException, any other error status into ServerException, and failures without an
 * answer into NetworkException.
 */
public class ExceptionTranslator {

	public RuntimeException translate(RestClientException e) {
		if (e instanceof HttpStatusCodeException) {
			if (((HttpStatusCodeException) e).getStatusCode() == HttpStatus.NOT_FOUND) {
				return new ResourceNotFoundException(e);
			}
			return new ServerException(e);
		}
		// Reached for any other RestClientException, such as an I/O failure where no response
		// arrived.
		return new NetworkException(e);
	}
}
