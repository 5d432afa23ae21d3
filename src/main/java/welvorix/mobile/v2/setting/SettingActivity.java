/*
 * Runs the settings screen. onCreate fills in the version labels once, and each onResume refreshes
 * the login, push, beacon and auto-play controls from their stored settings. Login state flows
 * from setupAuthFields to applyAuthStatus, which shows it and keeps it as the login label's tag
 * for onLoginStatusClicked, and then to checkLoggedOutInconsistency. Switch taps write the new
 * value back through the settings models, notify the push, beacon or video component, and show a
 * message dialog. Navigation taps start other screens by intent, and each of those intents carries
 * tabMenu under "_tab_menu".
 */
package welvorix.mobile.v2.setting;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.welvorix.mocha.app.AppInfo;
import com.welvorix.mocha.core.async.Background;
import com.welvorix.mocha.core.async.UiThread;
import com.welvorix.mocha.core.exception.ApplyExceptionHandler;
import com.welvorix.mocha.ui.event.Click;
import com.urbanairship.UAirship;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.MessageMover;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuActivity;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.push.PushSettings;
import welvorix.mobile.v2.support.tracking.datahub.DataHub;
import welvorix.mobile.v2.support.dialog.DialogActions;
import welvorix.mobile.v2.support.dialog.DialogBuilder;
import welvorix.mobile.v2.support.dialog.TermsDialog;
import welvorix.mobile.v2.support.beacon.BeaconAction;
import welvorix.mobile.v2.support.beacon.BeaconSettings;
import welvorix.mobile.v2.support.version.AppVersionModel;
import welvorix.mobile.v2.support.version.VersionAction;
import welvorix.mobile.v2.user.User;
import welvorix.mobile.v2.user.UserAction;
import welvorix.mobile.v2.user.UserSetting;
import welvorix.mobile.v2.util.DateUtil;
import welvorix.mobile.v2.util.PackageInstaller;
import welvorix.mobile.v2.web.AndroidBridge;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

public class SettingActivity extends MenuActivity {
    /**
     * Defaults to TabMenu.MYSHOP when the launching intent has no "_tab_menu" extra. The value is
     * passed on unchanged in every intent this screen starts.
     */
    @InjectExtra(value = "_tab_menu", optional = true)
    private int tabMenu = TabMenu.MYSHOP;

    @InjectView(R.id.check_autoplay_video)
    private CheckBox buttonAutoplayVideo;

    @InjectView(R.id.check_beacon_status)
    CheckBox buttonBeaconStatus;

    @InjectView(R.id.check_push_status)
    private CheckBox buttonPushStatus;

    @InjectView(R.id.txt_login_status)
    private TextView txtLoginStatus;

    @InjectView(R.id.txt_version)
    private TextView txtVersion;

    @InjectView(R.id.video_layout)
    private LinearLayout videoLayout;

    @InjectView(R.id.btn_bluetooth)
    private Button btnBluetooth;

    @InjectView(R.id.btn_version_update)
    private Button btnVersionUpdate;

    @InjectView(R.id.img_version_update)
    private ImageView imgVersionUpdate;

    /**
     * Used only by requestBeaconProvision, as the URLConnection connect timeout in milliseconds.
     */
    @InjectResource(R.integer.update_check_connection_timeout)
    int connectionTimeout;

    /**
     * Used only by requestBeaconProvision, as the URLConnection read timeout in milliseconds.
     */
    @InjectResource(R.integer.update_check_read_timeout)
    int readTimeout;

    @InjectView(R.id.latest_version)
    private TextView latestVersion;

    @Inject
    private PackageInfo packageInfo;

    @Inject
    private VersionAction versionAction;

    @Inject
    private BeaconAction beaconAction;

    @Inject
    private UserAction userAction;

    @Inject
    private VideoSettingAction videoSettingAction;

    /**
     * Set in onCreate so anonymous listeners and the DataHub calls can reach the activity, since
     * inside those classes `this` is the listener.
     */
    Activity mActivity;
    private Dialog dialog;
    public String publicKey = "";
    /**
     * When true, the next unchecked beacon tap skips the stop-and-notify steps and the flag resets
     * to false.
     */
    boolean skipFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        mActivity = this;
        setHeaderView(R.string.setting_title);

        // Below API level 16 the video section is hidden. setupAutoPlayFields still runs on resume
        // and sets the hidden box.
        if (android.os.Build.VERSION.SDK_INT < 16)
            videoLayout.setVisibility(View.GONE);

        // Version info is loaded only here, so it is not refreshed when the activity resumes.
        loadVersionInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Login state is fetched on each resume, so changes made on the login or simple-login
        // screens show up when the user returns.
        setupAuthFields();
        setupPushFields();
        setupBeaconFields();
        setupAutoPlayFields();

    }

    /**
     * Fills the current-version and latest-version labels and the update button from
     * versionAction.getVersion(). With a null result it falls back to the installed package's
     * version name, shows the up-to-date label, and leaves latestVersion untouched.
     */
    private void loadVersionInfo() {
        AppVersionModel appVersion = versionAction.getVersion();

        if (appVersion != null) {
            txtVersion.setText(getResources().getString(R.string.version_current) + " v" + appVersion.currentVersionName);

            latestVersion.setText(getResources().getString(R.string.version_last) + " v" + appVersion.vername);
            // isUpdate is given the installed version code. A true result shows the up-to-date
            // label; otherwise the button gets the update label and a listener that calls
            // PackageInstaller.install.
            if (appVersion.isUpdate(AppInfo.getVersionCode(packageInfo))) {
                btnVersionUpdate.setText(R.string.version_uptodate);
                btnVersionUpdate.setTextColor(getResources().getColor(R.color.lastver_btn));
            } else {
                btnVersionUpdate.setText(R.string.version_update_setting);
                btnVersionUpdate.setTextColor(getResources().getColor(R.color.update_btn));
                btnVersionUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @ApplyExceptionHandler
                    public void onClick(View v) {
                        PackageInstaller.install(mActivity);
                    }
                });
            }

        } else {
            // No version model is available, so the installed version name is shown and no install
            // listener is attached.
            String versionName = AppInfo.getVersionName(packageInfo);
            txtVersion.setText(getResources().getString(R.string.version_current) + " v" + versionName);
            btnVersionUpdate.setText(R.string.version_uptodate);
            btnVersionUpdate.setTextColor(getResources().getColor(R.color.lastver_btn));
        }
    }

    @UiThread(delay = 1000L)
    private void setupPushFields() {
        // Unlike the beacon and auto-play models, PushSettings is loaded with a Context.
        PushSettings settings = PushSettings.get(this);

        buttonPushStatus.setChecked(settings.approve);
    }

    @UiThread(delay = 1000L)
    private void setupAutoPlayFields() {
        AutoPlaySettings settings = AutoPlaySettings.get();

        buttonAutoplayVideo.setChecked(settings.approve);

    }

    @UiThread(delay = 1000L)
    private void setupBeaconFields() {
        BeaconSettings settings = BeaconSettings.get();

        buttonBeaconStatus.setChecked(settings.approve);

    }

    @Background
    private void setupAuthFields() {
        UserSetting userSetting;
        // If fetching the setting throws, an empty UserSetting is built instead and given the
        // cached user's loginId. A cached user still shows as logged in, and no user shows as
        // logged out.
        try {
            userSetting = userAction.getUserSetting();
        } catch (Exception e) {
            roboguice.util.Ln.i(e);
            userSetting = new UserSetting();
            User user = User.getCachedUser();
            if(user != null) {
                userSetting.loginId = user.loginId;
            }
        }
        applyAuthStatus(userSetting);
    }

    @UiThread
    private void applyAuthStatus(UserSetting userSetting) {
        // The fallback in setupAuthFields always builds an object. A null can only arrive if
        // getUserSetting itself returns null, and that case throws here.
        if (userSetting == null) {
            throw new IllegalArgumentException("UserSetting should not be null.");
        }

        // Both a null and an empty loginId count as logged out.
        boolean isLoggedIn = !TextUtils.isEmpty(userSetting.loginId);
        txtLoginStatus.setText(isLoggedIn ? userSetting.loginId : getString(R.string.setting_login_off));
        txtLoginStatus.setTextColor(getResources().getColor(isLoggedIn ? R.color.setting_status_on_text : R.color.setting_status_off_text));
        // The Boolean tag set here is what onLoginStatusClicked reads to pick between the login
        // page and simple-login settings, so it is set on every auth refresh. Until the first one a
        // tap opens the login page.
        txtLoginStatus.setTag(isLoggedIn);

        // Runs after the views are updated, so the label shows the server state even when local
        // login state is cleared next.
        checkLoggedOutInconsistency(userSetting);
    }

    @Background
    private void checkLoggedOutInconsistency(UserSetting userSetting) {
        boolean hasNoUserSession = TextUtils.isEmpty(userSetting.loginId);
        boolean hasNoCachedUser = User.getCachedUser() == null;

        // Only clear the local login state when the server is logged out but a cached user remains
        if (!hasNoUserSession || hasNoCachedUser) {
            return;
        }

        userAction.clearLoginState(true);
    }

    @Click(R.id.check_push_status)
    private void onPushSwitchClicked() {
        // When the click handler runs, the CheckBox has already toggled, so isChecked is the new
        // value chosen by the user.
        boolean autoPush = buttonPushStatus.isChecked();
        savePushSetting(autoPush);
    }

    @Click(R.id.check_autoplay_video)
    private void onAutoPlaySwitchClicked() {
        boolean autoPlay = buttonAutoplayVideo.isChecked();
        saveAutoPlaySetting(autoPlay);
    }

    @Click(R.id.check_beacon_status)
    private void onBeaconClicked() {
        toggleBeaconApproval();
    }


    @Click(R.id.txt_login_status)
    private void onLoginStatusClicked() {
        // Boolean.TRUE.equals treats a missing (null) tag as logged out.
        boolean isLoggedIn = Boolean.TRUE.equals(txtLoginStatus.getTag());
        if (isLoggedIn) {
            openSimpleLoginSettings();
        } else {
            openLoginPage();
        }
    }

    @Click(R.id.txt_member_leave)
    private void onMemberLeaveClicked() {
        openWebPage(ContentTypes.ContentType.MEMBER_LEAVE);
    }

    private void openLoginPage() {
        // The login, web and simple-login screens are reached by implicit intent actions rather
        // than by class.
        Intent intent = new Intent("welvorix.intent.action.LOGIN");
        intent.putExtra("_tab_menu", tabMenu);
        startActivity(intent);
    }

    @Click(R.id.btn_bluetooth)
    private void onBluetoothClicked() {
        BluetoothAdapter.getDefaultAdapter();
    }

    @Click(R.id.btn_version_update)
    private void openVersionPage() {
        Intent intent = new Intent(this, VersionActivity.class);
        intent.putExtra("_tab_menu", tabMenu);
        startActivity(intent);
    }

    @Click(R.id.txt_provision)
    private void openProvisionPage() {
        openWebPage(ContentTypes.ContentType.PROVISION);
    }

    @Click(R.id.txt_company)
    private void openCompanyPage() {
        openWebPage(ContentTypes.ContentType.COMPANY);
    }

    /**
     * The argument is a ContentTypes.ContentType constant. It is passed as the "_intent_web_url"
     * extra, together with the tab menu.
     */
    private void openWebPage(String url) {
        Intent intent = new Intent("welvorix.intent.action.WEB");
        intent.putExtra("_intent_web_url", url);
        intent.putExtra("_tab_menu", tabMenu);
        startActivity(intent);
    }

    private void openSimpleLoginSettings() {
        Intent intent = new Intent("welvorix.intent.action.SIMPLE_LOGIN_SETTING");
        intent.putExtra("_tab_menu", tabMenu);
        startActivity(intent);
    }

    private void toggleBeaconApproval() {
        // 상태값 체크해서 분기.
        if (buttonBeaconStatus.isChecked()) {
            TermsDialog termsDialog = new TermsDialog(this);
            termsDialog.setTermsListener(new TermsDialog.TermsListener() {
                // 비콘 on
                @Override
                @ApplyExceptionHandler
                public void onAgree(Dialog dialog) {
                    // On agreement the beacon service starts, the provision request is sent in the
                    // background, the start message is shown, and the terms dialog is dismissed,
                    // in that order.
                    new AndroidBridge(SettingActivity.this).startBeaconService();

                    // 비콘 동의 화면 전송!
                    requestBeaconProvision();

                    // 비콘 시작 안내를 한다.
                    showMsgDialog(getResources().getString(R.string.beacon_push_on) + "Example Mall (" + DateUtil.getDate("yyyy.MM.dd") + ")"
                    );

                    dialog.dismiss();
                }
            });

            // Cancelling the terms reverts the box. setChecked does not fire the click handler, so
            // nothing else runs on this path.
            termsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                // 비콘 off
                @Override
                @ApplyExceptionHandler
                public void onCancel(DialogInterface dialog) {
                    buttonBeaconStatus.setChecked(false);
                }
            });

            termsDialog.show();

        } else {
            // 비콘 off

            if (skipFlag) {
                skipFlag = false;
            } else {
                // Turning off persists both approve and termsAgree as false before reporting "0"
                // and refreshing beaconAction, so a later turn-on shows the terms dialog again.
                BeaconSettings model = BeaconSettings.get();
                model.approve = false;
                model.termsAgree = false;
                model.save();

                // 비콘 동작을 중지한다.
                beaconAction.report("0");
                beaconAction.refresh();

                // 비콘 중지 안내를 한다.
                showMsgDialog(getResources().getString(R.string.beacon_push_off) + "Example Mall (" + DateUtil.getDate("yyyy.MM.dd") + ")"
                );
            }

        }
    }

    public void requestBeaconProvision() {
        // The request runs on a new plain Thread so the network call stays off the caller's
        // thread. Any exception is only printed, and the caller gets no result.
        Thread th = new Thread(new Runnable() {
            @ApplyExceptionHandler
            public void run() {
                try {
                    URL url = new URL(ContentTypes.ContentType.BEACON_PROVISION_SAVE);
                    URLConnection conn = url.openConnection();

                    conn.setConnectTimeout(connectionTimeout);
                    conn.setReadTimeout(readTimeout);

                    InputStream in = conn.getInputStream();

                    // Reads the whole response into a byte array and discards it; Spring's
                    // copyToByteArray closes the stream when it finishes.
                    org.springframework.util.FileCopyUtils.copyToByteArray(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    /**
     * Persists the choice first, then tells videoSettingAction, so the stored value and the player
     * agree.
     */
    private void saveAutoPlaySetting(boolean autoPlay) {
        AutoPlaySettings model = AutoPlaySettings.get();
        model.approve = autoPlay;
        model.save();
        videoSettingAction.setAutoPlay(autoPlay);
    }

    private void savePushSetting(boolean autoPush) {
        // Saves the new approval, passes the model to MessageMover, then shows the on or off
        // message and sends the matching DataHub event.
        PushSettings model = PushSettings.get(this);
        model.approve = autoPush;
        model.save(this);
        MessageMover.move(this, model);
        if (autoPush) {

            showMsgDialog(
                    getResources().getString(R.string.msg_push_on) + "Example Mall (" + DateUtil.getDate("yyyy.MM.dd") + ")"
            );

            // push on event Send
            DataHub.sendDataToDatahub(mActivity, "http://gtm.shop.example/mgs/app/4020609", "");
        } else {
            showMsgDialog(
                    getResources().getString(R.string.msg_push_off) + "Example Mall (" + DateUtil.getDate("yyyy.MM.dd") + ")"
            );

            // push off event Send
            DataHub.sendDataToDatahub(mActivity, "http://gtm.shop.example/mgs/app/4020610", "");
        }

        // Urban Airship gets its push flag from the saved model. Sound and vibration come from the
        // stored model values, which this method does not change.
        UAirship.shared().getPushManager().setPushEnabled(model.approve);
        UAirship.shared().getPushManager().setSoundEnabled(model.sound);
        UAirship.shared().getPushManager().setVibrateEnabled(model.vibration);
    }

    @UiThread
    final void showMsgDialog(String message) {
        // Each call replaces the dialog field, so it holds only the most recently shown message
        // dialog.
        dialog = new DialogBuilder(this).setMessage(message).setPositiveButton(DialogActions.DISMISS);
        dialog.show();
    }

    @UiThread
    private void alertLogoutFailed(final String message) {
        // Uses the application context, so the toast does not depend on this activity's window.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

}
