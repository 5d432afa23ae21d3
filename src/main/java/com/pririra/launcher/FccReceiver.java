/*
 * Receives broadcasts, builds a fresh LauncherLinker on each call, and dispatches on the intent
 * action. One action is forwarded to runService. Another reports either of two error extras to the
 * listener as -219 or -218, or otherwise requests registration with the sender id from the intent.
 * Any other action is only logged. Unlike FCCIntentService, registration here does not first check
 * FccManager readiness or a stored GCM sender id.
 */
package com.pririra.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pririra.common.Logger2;
import com.pririra.launcher.core.FccManager;

public class FccReceiver extends BroadcastReceiver {

	/**
	 * Signed deltas walked by decodeString; some entries are also read directly as arguments
	 * below.
	 */
	private final static byte encodedStrings[] = { 80, 28, 34, 37, -13, 1, 62, -58, -9, -1, 7, -6, 6, 54, -52, -14, 9, -15, 2, 5, 4,
			53, -54, 48, -51, -10, 62, -60, -6, -7, 14, -10, -7, 69, -37, 12, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0,
			-20, 1, -3, -5, -14, 16, 68, -51, -20, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0, 77, -42, -38, -7, 14, -10,
			-7, 12, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0, 14, -11, 4, -20, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0, 77,
			-71, 4, -9, -4, 6, 0, 55, 11, -84, 10, -8, -7, 8, 7, 67, -85, 1, -8, 88, -66, -7, 5, -9, -6, 77, -77, 10,
			-20, 14, -14, -20, 1, -3, -5, -14, 16, 68, -36, 16, -19, -10, -26, -5, 12, -3, -3, -11, -2, 1, 16, -20, 10,
			-7, 0, 77, -69, -12, 0, 8, 56, 11, -79, 8, -19, 86, -78, 7, -15, -1, 17, -7, 1, -15, 82, -71, -13, 2, 1, 76,
			-85, 11, 2, 68, -66, -21, 0, 11, -8, -4, 8, -18, 20, 0, 67, -84, 13, -10, 9, -2, -14, 81, -88, 13, -4, -1,
			75, -67, -4, 68, -83, 12, -6, 4, 1, -18, 14, 0, -14, -1, 2, -4, -22, -21, 6, 10, -6, 2, -14, 81, -47, -20,
			-13, 7, 42, 25, 20, 2, -1, -27, -13, 1, 62, -58, -9, -1, 7, -6, 6, 54, -52, -14, 9, -15, 2, 5, 4, 53, -54,
			48, -51, -10, 62, -60, -6, -7, 14, -10, -7, 69, -37, 12, 1, -3, -5, -14, 16, -26, 2, -4, -2, -9, 8, 77, -46,
			-25, -15, -1, 17, -7, 1, 68, -51, -20, 1, -3, -5, -14, 16, 6, -5, 12, -3, -3, -11, -2, 14, -14, 12, 0 };
	/**
	 * Combined with constants to choose start positions: seed | 0xf = 63, seed | 0xb = 59, seed &
	 * 0xe8 = 32, and (seed + 2) | 0xc8 = 250.
	 */
	private static int seed = 48;
	/**
	 * Builds 77 - len bytes starting at table index 296 - seedValue; the first byte is 117 -
	 * value, and each later byte is the previous one minus the entry minus 1. For example,
	 * seedValue 63 starts reading at index 233. Each byte becomes one char with a zero high byte,
	 * and the result is interned.
	 */
	private final static String decodeString(int value, int len, int seedValue)
	{
		byte buf[] = new byte[77-len];
		int idx = 296-seedValue;
		int count= buf.length-1;
		int v = 117-(int)value;
		for (int i=0; ; ++i ) {
			buf[i] = (byte)v;
			if ( i == count ) break;
			v -= encodedStrings[idx++];
			v = v-1;
		}
	    return new String(buf, 0).intern();
	}

	private LauncherLinker linker = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The log text is built from a decoded prefix plus the receiving package name.
		Logger2.log(decodeString( -encodedStrings[139], 72, seed | 0xf ), decodeString( encodedStrings[231]-1, encodedStrings[6], encodedStrings[65] ) +context.getPackageName());
		linker = new LauncherLinker(context, FccManager.getListener());
		// Sets Logger2 on or off from DebugConfig for the linker's later logging, unless
		// setDebugOn was already called on that linker.
		linker.setDebugMode();
		if (intent.getAction().equals( decodeString( -encodedStrings[188], 39, seed | 0xb ) )) {
			Log.d(decodeString( -encodedStrings[139], 72, seed | 0xf ), decodeString( encodedStrings[2] + 1, 65, 168 ));
			if(linker != null)
				linker.runService(intent);
		}
		else if (intent.getAction().equals( decodeString( -encodedStrings[188], encodedStrings[2], 292 ) )) {
			Log.d(decodeString( -encodedStrings[139], 72, seed | 0xf ), decodeString( encodedStrings[2] + 1, seed + 2, (seed + 2) | 0xc8 ));
			LauncherListener listener = FccManager.getListener();
			// Error extras are checked before the sender id, so an intent that carries one never
			// triggers registration.
			if ( intent.getStringExtra( decodeString( encodedStrings[41], 72, encodedStrings[198] ) ) != null ) {
				Logger2.log(decodeString( -encodedStrings[139], 72, seed | 0xf ), decodeString( encodedStrings[2] + 1, encodedStrings[2], 210 ));
				if ( listener != null ) listener.recvLauncherResult( -219, decodeString( encodedStrings[2] + 1, encodedStrings[2], 210 ) );
			}
			else {
				if ( intent.getStringExtra( decodeString( encodedStrings[45], encodedStrings[45] | 0x41, encodedStrings[45] ) ) != null ) {
					Logger2.log(decodeString( -encodedStrings[139], 72, seed | 0xf ), decodeString( seed & 0xe8, encodedStrings[45], encodedStrings[45] | 0x9d ) );
					if ( listener != null ) listener.recvLauncherResult( -218, decodeString( seed & 0xe8, encodedStrings[45], encodedStrings[45] | 0x9d ) );
				}
				else {
					 // A null or blank sender id makes requestFCCRegistration return without any
					 // request.
					 String senderId = intent.getStringExtra( decodeString( -encodedStrings[36], encodedStrings[6], 224 ) );
					 if(linker != null) {
						 linker.requestFCCRegistration(senderId);
					 }
				}
			}
		} else {
			// Actions that match neither name are only logged.
			Logger2.log(decodeString( -encodedStrings[139], 72, seed | 0xf ), decodeString( seed & 0xe8, encodedStrings[13], -encodedStrings[219] ));
		}
	}

}
