/*
 * Stores plain values and Jackson-serialized objects in the private "mocha" preferences file,
 * which is separate from the SDK's "pms" file. save and load pair by key, with objects kept as
 * JSON strings.
 */
package com.welvorix.mocha.core.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;
import com.welvorix.mocha.core.exception.JsonException;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The app's key/value store: values and objects (as JSON) in the application's preferences.
 * Guice fills the application at start-up.
 */
public class CoreModule {

	@Inject
	private static Application application;

	/**
	 * Unknown properties are ignored, so JSON holding fields the target class lacks still loads.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private static SharedPreferences preferences() {
		// The application is null until Guice has injected it, so any call before then throws
		// NullPointerException.
		return application.getSharedPreferences("mocha", Context.MODE_PRIVATE);
	}

	public static void putBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}

	public static void putString(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static String getString(String key, String defaultValue) {
		return preferences().getString(key, defaultValue);
	}

	public static void save(String key, Object value) {
		try {
			putString(key, MAPPER.writeValueAsString(value));
		} catch (IOException e) {
			// Serialization failures surface as JsonException instead of the checked IOException.
			throw new JsonException(e);
		}
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public static <T> T load(String key, Class<T> type) {
		String json = getString(key, null);
		try {
			// Stored text that does not parse into the type also ends as JsonException.
			return (json == null) ? null : MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new JsonException(e);
		}
	}
}
