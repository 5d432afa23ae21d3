/*
 * A DefaultHttpClient backed by a pooling connection manager, so concurrent requests each borrow
 * their own pooled connection.
 */
package com.welvorix.mocha.network.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * The app's one HTTP client, shared by every thread.
 */
@SuppressWarnings("deprecation")
public class HttpClientImpl extends DefaultHttpClient {

	public HttpClientImpl() {
		super(new PoolingClientConnectionManager());
	}
}
