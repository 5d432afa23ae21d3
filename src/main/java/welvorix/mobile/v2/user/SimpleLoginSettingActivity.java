/*
 * Shows the cached user's login id and offers a logout. The logout button opens a confirm dialog,
 * and confirming runs LogoutController, an ActivityTask. Its process calls
 * userAction.logout(true), and its onSuccess toasts any server-reported error before returning
 * home. pushAction is registered on EventBus in onCreate and unregistered in onDestroy, so these
 * two calls must stay paired.
 */
package welvorix.mobile.v2.user;

import static android.text.TextUtils.isEmpty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;
import com.welvorix.mocha.core.async.UiThread;
import com.welvorix.mocha.pattern.mvc.ActivityTask;
import com.welvorix.mocha.ui.event.Click;

import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.MenuActivity;
import welvorix.mobile.v2.menu.TabMenu;
import welvorix.mobile.v2.push.PushAction;
import welvorix.mobile.v2.support.tracking.datahub.DataHub;
import welvorix.mobile.v2.support.dialog.DialogActions;
import welvorix.mobile.v2.support.dialog.DialogBuilder;
import welvorix.mobile.v2.user.UserConnector.LogoutTokenResult;

import roboguice.inject.InjectView;

public class SimpleLoginSettingActivity extends MenuActivity {
	private String targetUrl;
	private int nonMemberLoginType;

	@Inject
	private UserAction userAction;
	@Inject
	private PushAction pushAction;

	@InjectView(R.id.txt_login_id)
	private TextView loginId;

	@InjectView(R.id.btn_logout)
	private Button btnLogout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_login_setting);
		setHeaderView(R.string.login_easy_title);

		// INVISIBLE rather than GONE, so the back button still takes its space in the header
		// layout.
		if (TabMenu.isOpenedFromTabMenu(getIntent())) {
			btnBack.setVisibility(View.INVISIBLE);
		}

		targetUrl = getIntent().getStringExtra("_intent_web_url");
		nonMemberLoginType = getIntent().getIntExtra("_nonmember_login", 0);
		fillLoginId();
		de.greenrobot.event.EventBus.getDefault().register(pushAction);
	}
	
	@Override
	protected void onDestroy() {
		de.greenrobot.event.EventBus.getDefault().unregister(pushAction);
	    super.onDestroy();
	}

	private void fillLoginId() {
		User user = User.getCachedUser();
		// With no cached user or an empty id, the text view keeps its layout default.
		if (user != null && !isEmpty(user.loginId)) {
			loginId.setText(user.loginId);
		}
	}

	@Click(R.id.btn_logout)
	private void onLogoutClicked() {
		showLogoutConfirm(getString(R.string.login_confirm_logout));
	}
	
	private void goToHome() {
        Intent intent = new Intent("welvorix.intent.action.APP_HOME");
        intent.putExtra("_tab_menu", TabMenu.HOME);
        intent.putExtra("_from_tab_menu", true);

        // CLEAR_TOP removes activities stacked above an existing home instance, and finish() also
        // closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        finish();
	}


	private void showLogoutConfirm(String msg) {
		new DialogBuilder(this).setMessage(msg).setPositiveButton(new DialogActions.ClickListener() {
			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();
				// The dialog is dismissed before the task starts, and the tracking call is sent
				// right after starting it, without waiting for the logout result.
				new LogoutController(SimpleLoginSettingActivity.this).execute();
				DataHub.sendDataToDatahub(SimpleLoginSettingActivity.this, "http://gtm.mall.example/mgs/app/4060201", "");
			}
		}).setNegativeButton(DialogActions.DISMISS).show();
	}

    /**
     * Toasts must be shown on the UI thread.
     */
    @UiThread
    private void alertLogoutFailed(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

	
	class LogoutController extends ActivityTask {
		/** Creates a controller for Activity. */
		protected LogoutController(Activity activity) {
			super(activity);
		}

		@Override
		protected Object process() throws Exception {
			return requestLogout();
		}

		@Override
		protected void onSuccess(Object result) throws Exception {
			handleLogoutResult((LogoutTokenResult) result);
		}

		/** 로그아웃을 서버에 요청한다. */
		protected LogoutTokenResult requestLogout() {
			return userAction.logout(true);
		}
		
		/** 로그아웃 응답 정보로부터 후속 작업을 수행한다. */
		protected void handleLogoutResult(LogoutTokenResult result) {	
				// A null result skips the toast but still goes home, so home is reached whether
				// the logout succeeded or failed.
				if (result != null && !result.isSuccs()) {
					alertLogoutFailed(result.getErrMsg());
				}
				goToHome();
            
		}
		
		
	}
	
}
