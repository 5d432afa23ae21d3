package welvorix.mobile.v2.support.version;

import android.content.pm.PackageInfo;

import com.google.inject.Inject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's version against the latest one. The server is asked off the main thread, and the
 * screen waits for it a few seconds at most.
 */
public class VersionAction {
	/**
	 * One static worker serves all instances, so fetches run one at a time. A fetch that timed out
	 * still holds the worker until it returns.
	 */
	private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

	@Inject
	private VersionConnector connector;
	@Inject
	private PackageInfo packageInfo;

	/** Null when the server does not answer in time. */
	public AppVersionModel getVersion() {
		try {
			AppVersionModel model = WORKER.submit(new Callable<AppVersionModel>() {
				public AppVersionModel call() {
					return connector.fetchAppVersion();
				}
			}).get(3, TimeUnit.SECONDS);
			model.currentVersionName = packageInfo.versionName;
			return model;
		} catch (Exception e) {
			return null;
		}
	}
}
