/*
 * Holds the Context it is built with for as long as the bridge object lives.
 */
package com.drataro.sdk.push;

import android.content.Context;

/**
 * The object a rich push message's page finds as "pms".
 */
public class PMSWebViewBridge {
	private final Context context;

	public PMSWebViewBridge(Context context) {
		this.context = context;
	}
}
