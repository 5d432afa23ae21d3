/*
 * Keeps one PMS object for the process and the app's PushListener, which the SDK consults on each
 * new push to decide whether it also shows its own notification.
 */
package com.drataro.sdk;

import android.content.Context;
import android.os.Bundle;

/**
 * The push SDK's entry point for the app: the listener that sees each new push first.
 */
public final class PMS implements IPMSConsts {
	private static PMS instance;
	private PushListener pushListener;

	private PMS() {
	}

	/**
	 * Synchronized, so threads racing on the first call still share one object.
	 */
	public static synchronized PMS getInstance(Context context) {
		if (instance == null) {
			instance = new PMS();
		}
		return instance;
	}

	/** Without a listener, every new push shows the SDK's notification. */
	public void setPushListener(PushListener pushListener) {
		this.pushListener = pushListener;
	}

	public PushListener getPushListener() {
		return pushListener;
	}

	public interface PushListener {
		/** Returns true to have the SDK show its notification too. */
		boolean onPushReceived(Context context, Bundle extras);
	}
}
