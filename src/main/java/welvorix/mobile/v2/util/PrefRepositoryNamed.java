/*
 * Uses the private preference file "repository", separate from the core module store, with one
 * shared ObjectMapper.
 */
package welvorix.mobile.v2.util;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Objects stored as JSON (Jackson 2) under a name in the app's preferences.
 */
public final class PrefRepositoryNamed {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	private PrefRepositoryNamed() {
	}

	/** Null when nothing is stored under the name. */
	public static <T> T get(Context context, String name, Class<T> type) {
		String json = context.getSharedPreferences("repository", Context.MODE_PRIVATE).getString(name, null);
		try {
			// A stored value that Jackson cannot read into the given type surfaces as an
			// IllegalStateException, not as null.
			return (json == null) ? null : MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void save(Context context, String name, Object value) {
		try {
			// commit writes synchronously, so the value is stored by the time save returns.
			context.getSharedPreferences("repository", Context.MODE_PRIVATE).edit()
					.putString(name, MAPPER.writeValueAsString(value)).commit();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
