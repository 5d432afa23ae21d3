// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: the registration of a client with the push platform; with no
// platform here it keeps the client and sender ids in the launcher settings and reports success.
package com.pririra.launcher;

import android.content.Context;

import com.pririra.launcher.core.FccManager;
import com.pririra.launcher.core.LauncherSettings;

public class RegistrationTask {
    private final Context context;
    private final String clientId;
    private final String senderId;
    private final LauncherListener listener;

    public RegistrationTask(Context context, String clientId, String senderId, boolean save, LauncherListener listener) {
        this.context = context;
        this.clientId = clientId;
        this.senderId = senderId;
        this.listener = listener;
    }

    public void setVcsMode(boolean vcsMode) {
    }

    public void execute(Object params) {
        LauncherSettings settings = new LauncherSettings(context);
        settings.setClientId(clientId);
        settings.setSenderId(senderId);
        settings.save();
        FccManager.setReady(true);
        if (listener != null) {
            listener.recvLauncherResult(0, "registered " + clientId);
        }
    }
}
