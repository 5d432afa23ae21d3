package com.welvorix.mocha.network.rest;

import org.springframework.web.client.RestOperations;

/**
 * The REST operations that RestAnnotationAspect and the app call.
 */
public interface RestClient extends RestOperations {
}
