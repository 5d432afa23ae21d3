/*
 * Shows the installed version at once, then asks VersionAction for the server's latest one, and
 * onCreate waits up to three seconds for it. With no answer, only the installed version is shown
 * and the update button stays as the layout has it.
 */
package welvorix.mobile.v2.setting;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.welvorix.mocha.app.AppInfo;

import roboguice.inject.InjectView;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuActivity;
import welvorix.mobile.v2.support.version.AppVersionModel;
import welvorix.mobile.v2.support.version.VersionAction;
import welvorix.mobile.v2.util.PackageInstaller;

/**
 * The installed and the latest version; when an update is due, its button opens the store.
 */
public class VersionActivity extends MenuActivity {
	@Inject
	private VersionAction versionAction;
	@InjectView(R.id.txt_version)
	private TextView txtVersion;
	@InjectView(R.id.latest_version)
	private TextView latestVersion;
	@InjectView(R.id.btn_version_update)
	private Button btnVersionUpdate;
	@Inject
	private PackageInfo packageInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version);
		setHeaderView(R.string.version_title);
		txtVersion.setText(getString(R.string.version_current) + " v" + AppInfo.getVersionName(packageInfo));
		// Runs on the main thread and blocks here. Null means a timeout or any other failure of
		// the fetch.
		AppVersionModel version = versionAction.getVersion();
		if (version == null) {
			return;
		}
		latestVersion.setText(getString(R.string.version_last) + " v" + version.vername);
		// isUpdate is true when no update is due, so the button appears only when the server's
		// code is higher. For example, installed 41 and server 42 give isUpdate(41) false, and the
		// button is shown.
		if (!version.isUpdate(AppInfo.getVersionCode(packageInfo))) {
			btnVersionUpdate.setVisibility(View.VISIBLE);
			btnVersionUpdate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opens the store page of this app's own package.
					PackageInstaller.install(VersionActivity.this);
				}
			});
		}
	}
}
