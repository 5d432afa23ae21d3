// Stand-in for a part of the pririra launcher SDK, a vendor's push-platform client that can't be had
// here: its core, which talks to the platform. With no platform here, it
// keeps its ids and settings, marks a handled message successful, and reports each request to the
// app's listener as done (0).
package com.pririra.launcher.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.pririra.common.DebugListener;
import com.pririra.launcher.LauncherListener;

public class FccManager {
    private static LauncherListener listener;
    private static volatile boolean ready;
    private static String clientId;
    private static String mode;
    private static Handler handler;
    private static Intent intent;
    private static DebugListener debugListener;

    private String action;
    private String gcmSenderId;
    private String senderId;
    private String c2dmSenderId;
    private String gcmPackage;
    private Intent resultIntent = new Intent();

    public FccManager(Context context, LauncherListener launcherListener) {
        if (launcherListener != null) {
            listener = launcherListener;
        }
    }

    public static LauncherListener getListener() {
        return listener;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setReady(boolean isReady) {
        ready = isReady;
    }

    public static String getClientId() {
        return clientId;
    }

    public static void setClientId(String id) {
        clientId = id;
    }

    public static void setMode(String newMode) {
        mode = newMode;
    }

    public static void setHandler(Handler newHandler) {
        handler = newHandler;
    }

    public static void setIntent(Intent newIntent) {
        intent = newIntent;
    }

    public static boolean isFccIntent(Intent intent) {
        return false;
    }

    public static void setDebugListener(DebugListener newListener) {
        debugListener = newListener;
    }

    public boolean request(RequestType type) {
        if (listener != null) {
            listener.recvLauncherResult(0, type.name());
        }
        return true;
    }

    public void handleIntent(Intent message) {
        resultIntent = new Intent().putExtra("success", true).putExtra("action", action);
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    public void setAction(String newAction) {
        action = newAction;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public void setGcmSenderId(String id) {
        gcmSenderId = id;
    }

    public boolean isVcsMode() {
        return false;
    }

    public void setSenderId(String id) {
        senderId = id;
    }

    public void setC2dmSenderId(String id) {
        c2dmSenderId = id;
    }

    public void setGcmPackage(String packageName) {
        gcmPackage = packageName;
    }
}
