/*
 * Application subclass that keeps the application Context in a static field once onCreate runs, so
 * getAppContext returns null before that. On low memory, it calls releaseCache on registered
 * listeners held only weakly.
 */
package com.welvorix.mocha;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseApplication extends Application {
	public final static String MOCHA_TAG = "MOCHA";

    private static Context context;

    private static ArrayList<WeakReference<OnLowMemoryListener>> lowMemoryListeners = new ArrayList<WeakReference<OnLowMemoryListener>>();

    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // i advances only when a listener is live. A cleared reference is removed in place, which
        // shifts the next entry into slot i.
        for( int i=0; i<lowMemoryListeners.size(); ) {
        	WeakReference<OnLowMemoryListener> low = lowMemoryListeners.get(i);
        	OnLowMemoryListener listener = low.get();
        	if( listener == null ) {
        		lowMemoryListeners.remove(i);
        		continue;
        	}
        	else {
        		listener.releaseCache();
        		i++;
        	}
        }
    }

    public static interface OnLowMemoryListener {
        public void releaseCache();
    }
}
