/*
 * Handles intents on an IntentService worker thread, branching on the intent action. For the first
 * action it reports either of two error extras, or an FccManager that is not ready, to the shared
 * LauncherListener with negative codes. Otherwise it builds a LauncherLinker and, once a GCM
 * sender id is known, requests registration with the sender id carried in the intent. For the
 * second action it builds a LauncherLinker and passes the intent to runService, again only once a
 * sender id is known. Every action name, extra key and log text comes from decodeString over the
 * static table.
 */
package com.pririra.launcher;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.pririra.common.Logger2;
import com.pririra.launcher.core.FccManager;

public class FCCIntentService extends IntentService {
	
	
	/**
	 * Signed deltas walked by decodeString; single entries are also read directly as offsets,
	 * values and lengths in the calls below, so changing one byte can alter several decoded
	 * strings at once.
	 */
	private final static byte encodedBytes[] = { 97, 21, 84, 43, 20, 2, -1, -7, -38, -7, 14, -10, -7, 32, -19, -14, -5, 12, 5, -3,
			7, 60, -72, 3, -11, 76, -84, 13, -10, 9, -2, -14, 81, -74, 4, 67, -74, -11, 82, -79, -2, 0, 8, 68, 20, 2,
			-1, -7, -38, -7, 14, -10, -7, 32, -19, -14, -5, 12, 5, -3, 7, 60, -73, 6, -14, 9, -9, 6, 23, -25, -15, -1,
			17, -7, 1, 20, 2, -1, -7, -38, -7, 14, -10, -7, 32, -19, -14, -5, 12, 5, -3, 7, 60, -73, 6, -14, 9, -9, 6,
			18, -20, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0, -13, 1, 62, -58, -9, -1, 7, -6, 6, 54, -52, -14, 9, -15, 2,
			5, 4, 53, -54, 48, -51, -10, 62, -60, -6, -7, 14, -10, -7, 69, -37, 12, -3, -3, -11, -2, 1, 16, -20, 10, -7,
			0, 2, -1, -7, -38, -7, 14, -10, -7, 32, -19, -14, -5, 12, 5, -3, 12, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0,
			14, -11, 4, -20, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0, 77, -71, 4, -9, -4, 6, 0, 55, 11, -84, 10, -8, -7,
			8, 7, 67, -85, 1, -8, 88, -66, -7, 5, -9, -6, 77, -77, 10, -20, 14, -14, -26, -5, 12, -3, -3, -11, -2, 1,
			16, -20, 10, -7, 0, 77, -69, -12, 0, 8, 56, 11, -79, 8, -19, 86, -78, 7, -15, -1, 17, -7, 1, -15, 82, -71,
			-13, 2, 1, 76, -85, 11, 2, 68, -66, -21, 0, 11, -8, -4, 8, -18, 20, 0, 67, -84, 13, -10, 9, -2, -14, 81,
			-88, 13, -4, -1, 75, -67, -4, 68, -83, 12, -6, 4, 1, -18, 14, 0, -14, -1, 2, -4, 20, 2, -1, -27, -13, 1, 62,
			-58, -9, -1, 7, -6, 6, 54, -52, -14, 9, -15, 2, 5, 4, 53, -54, 48, -51, -10, 62, -60, -6, -7, 14, -10, -7,
			69, -37, 12, 1, -3, -5, -14, 16, 6, -5, 12, -3, -3, -11, -2, 14, -14, 12, 0, -34, 18, -20, 10, 5, 21, -21,
			-14, 12, -7, 1, -14, 67, -56, -20, 14, -11, -2, 45, 2, -1, -16, -20, -3, -3, -11, -2, 1, 16, -20, 10, -7, 0,
			69, -2, 8, -30, 28, -71, 4, -12, -8, 13 };
	/**
	 * Used as an offset in the constructor (145 + 4 = 149) and as a length through seed >>> 2,
	 * which gives 36.
	 */
	private static int seed = 145;

	/**
	 * Produces 77 - len bytes: the first is 70 + value, and each later byte is the previous one
	 * minus the table entry at the running index (starting at 4 + offset) minus 1. The
	 * String(byte[], int) constructor with hibyte 0 turns each byte into a char with a zero high
	 * byte, and intern() returns one shared instance per distinct text. For example, len 75 yields
	 * two chars and reads a single table entry.
	 */
	private final static String decodeString( final int offset, final int value, final int len ) {
		byte buf[] = new byte[77-len];
		int idx = 4+offset;
		int count = buf.length-1;
		int v = 70+value;
		for (int i=0; ; ++i ){
			buf[i] = (byte)v;
			if ( i == count ) break;
			v -= encodedBytes[idx++];
			v = v-1;
		}
		return new String(buf, 0).intern();
	}

	/**
	 * Class object used as the monitor in the finally block.
	 */
	private static final Class<?> serviceClass = FCCIntentService.class;
	private LauncherLinker linker = null;

	public FCCIntentService() {
		// IntentService uses this name for its worker thread.
		super( decodeString( seed + 4, encodedBytes[41], encodedBytes[41] | 0x3d ) );
	}

	/**
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	public final void onHandleIntent(Intent intent) {
		// The finally block runs whether the branches below return normally or throw.
		try {
			Context context = getApplicationContext();
			String action = intent.getAction();
			// Checks run in a fixed order: the first error extra (-219), then the second (-218),
			// then readiness (-102), and only then registration. So an intent carrying an error
			// extra never reaches registration.
			if ( action.equals( decodeString( 107, encodedBytes[393] + 1, -encodedBytes[356] ) ) ) {
				Logger2.log(decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( -encodedBytes[194], encodedBytes[1], 40 ) );
				// The listener is static state in FccManager and may be null; each report below is
				// guarded so results are dropped rather than thrown.
				LauncherListener listener = FccManager.getListener();
				if ( intent.getStringExtra( decodeString( 296, encodedBytes[13] - 1, -encodedBytes[22] ) ) != null ) {
					Logger2.log(decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( 178, encodedBytes[17], -encodedBytes[356] ) );
					if ( listener != null ) listener.recvLauncherResult( -219, decodeString( 178, encodedBytes[17], -encodedBytes[356] ) );
				}
				else if ( intent.getStringExtra( decodeString( 341, encodedBytes[130] - 1, 65 ) ) != null ) {
					Logger2.log(decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( 220, -encodedBytes[70], encodedBytes[41] ) );
					if ( listener != null ) listener.recvLauncherResult( -218, decodeString( 220, -encodedBytes[70], encodedBytes[41] ) );
				}
				else
					if ( !FccManager.isReady() ) {
						Logger2.log(decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( 352, encodedBytes[27], encodedBytes[13] + 1 ) );
						if ( listener != null ) listener.recvLauncherResult( -102, decodeString( 352, encodedBytes[27], encodedBytes[13] + 1 ) );
					}
					else {
						// May be null; requestFCCRegistration does nothing for a null or blank
						// sender.
						String senderId = intent.getStringExtra( decodeString( 164, encodedBytes[374] - 1, encodedBytes[113] ) );
						linker = new LauncherLinker( context, FccManager.getListener() );
						String gcmID = linker.getGCMSenderID();
						// Registration runs only when a GCM sender id is already stored in
						// FccManager; otherwise the request is just logged and dropped.
						if ( gcmID == null || gcmID.length() == 0 ) {
							Logger2.log(decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( encodedBytes[41], encodedBytes[1], seed >>> 2 ) );
						}
						else {
							linker.requestFCCRegistration( senderId );
						}
					}
			}
			else if ( action.equals( decodeString( 304, encodedBytes[393] + 1, 39 ) ) ) {
			    Logger2.log( decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( 40, encodedBytes[1], encodedBytes[374] ) );
				linker = new LauncherLinker( context, FccManager.getListener() );
				String gcmID = linker.getGCMSenderID();
				if ( gcmID == null || gcmID.length() == 0 ) {
					Logger2.log(decodeString( 300, encodedBytes[1], -encodedBytes[22] ), decodeString( encodedBytes[41], encodedBytes[1], seed >>> 2 ) );
				}
				else {
					linker.runService(intent);
				}
			}
		}
		finally {
			synchronized (serviceClass) {
				PowerManager.WakeLock pwrLock = null;
				if ( pwrLock != null ) {
					pwrLock.release();
				}
			}
		}
	}
}
