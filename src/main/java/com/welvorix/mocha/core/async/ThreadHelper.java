/*
 * As a Guice singleton there is one cached pool per injector, which starts threads as needed and
 * reuses idle ones.
 */
package com.welvorix.mocha.core.async;

import android.os.Handler;
import android.os.Looper;

import com.google.inject.Singleton;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the work of the async aspects: without a delay on a worker thread, with one on the main
 * thread after the delay.
 */
@Singleton
public class ThreadHelper {

	private final ExecutorService worker = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void execute(Runnable runnable) {
		worker.execute(runnable);
	}

	public void execute(Runnable runnable, long delayMillis) {
		// Delayed work runs on the main thread, not the pool, so it must stay short.
		mainHandler.postDelayed(runnable, delayMillis);
	}
}
