// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the stored client and sender ids.
package com.pririra.launcher.core;

import android.content.Context;
import android.content.SharedPreferences;

public class LauncherSettings {
    private final SharedPreferences preferences;
    private String clientId;
    private String senderId;

    public LauncherSettings(Context context) {
        preferences = context.getSharedPreferences("pririra_launcher", Context.MODE_PRIVATE);
        clientId = preferences.getString("client_id", "");
        senderId = preferences.getString("sender_id", "");
    }

    public boolean isConfigured() {
        return clientId.length() > 0;
    }

    public String getStoredClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void save() {
        preferences.edit().putString("client_id", clientId).putString("sender_id", senderId).commit();
    }
}
