/*
 * Builds the socket factory for MQTT connections to the ssl broker from an SSLContext of the given
 * protocol, fitted with the trust manager defined inline.
 */
package com.drataro.sdk.push.mqtt;

import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Sockets for the ssl broker, which presents a self-signed certificate: any certificate is
 * accepted.
 */
final class SelfSignedSocketFactory {

	private SelfSignedSocketFactory() {
	}

	static SocketFactory selfSignedSocketFactory(String protocol) throws org.eclipse.paho.client.mqttv3.MqttSecurityException {
		try {
			SSLContext context = SSLContext.getInstance(protocol);
			context.init(null, new TrustManager[] { new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			return context.getSocketFactory();
		} catch (Exception e) {
			// Any failure to get or set up the context, such as an unknown protocol name, reaches
			// the caller as one MqttSecurityException.
			throw new org.eclipse.paho.client.mqttv3.MqttSecurityException(e);
		}
	}
}
