// Stand-in for Play services' InstanceID (a Google service, not rebuilt here): it gives this
// installation one token per sender and scope, made once and then kept.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Makes a random UUID locally; Play services fetches tokens from Google's servers.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = authorizedEntity + "/" + scope;
        if (!preferences.contains(key)) {
            preferences.edit().putString(key, UUID.randomUUID().toString()).commit();
        }
        return preferences.getString(key, null);
    }
}
