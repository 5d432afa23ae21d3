/*
 * Plays a video whose URL arrives as an intent extra, showing a loading dialog until the player is
 * prepared and, if the caller asks for it, a media controller. Taps while the video plays toggle a
 * product-info button, and a static Handler hides that button again 3000 ms after each time it is
 * shown. The close button passes productInfoUrl back, either as an activity result or to a freshly
 * started main screen on the home tab. onDestroy dismisses the dialog and drops any pending hide
 * message.
 */
package welvorix.mobile.v2.support.tv;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.welvorix.mocha.core.intent.IntentBuilder;
import com.welvorix.mocha.ui.event.Click;

import welvorix.mobile.v2.BaseActivity;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.menu.TabMenu;

import roboguice.inject.InjectView;

public class VideoPlayerActivity extends BaseActivity {
	/**
	 * Milliseconds the product-info button stays visible before the delayed hide message fires.
	 */
	private final static int BTN_ORDER_PRODUCT_VISIBLE_DURATION = 3000;

	private final static int MESSAGE_HIDE_BUTTON = 2342;

	/**
	 * Created in onCreate only when a video URL is present; every message it handles hides the
	 * button, whatever its code.
	 */
	private static Handler orderProductVisibleHandler;

	@InjectView(R.id.video)
	VideoView videoView;
	@InjectView(R.id.btn_view_product_info)
	ImageButton btnViewProductInfo;
	ProgressDialog progress;

	public String videoUrl = "";
	public String productInfoUrl = "";
	/**
	 * When true, onPrepared attaches a MediaController anchored to the video view.
	 */
	public boolean showController = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video);

		videoUrl = getIntent().getStringExtra("_video_url");
		productInfoUrl = getIntent().getStringExtra("_video_prdurl");
		showController = getIntent().getBooleanExtra("_video_show_control", false);

		// With no URL, neither progress nor the handler is created, which is why onDestroy
		// null-checks both.
		if (videoUrl == null || videoUrl.equals("")) {
			Toast.makeText(getApplicationContext(), R.string.video_no_param, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			progress = new ProgressDialog(VideoPlayerActivity.this);
			progress.setMessage(getResources().getString(R.string.video_loading));
			progress.setCanceledOnTouchOutside(false);
			progress.show();

			orderProductVisibleHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					btnViewProductInfo.setVisibility(View.GONE);
				};
			};

			setupVideoView();
			// This first call shows the button (when a usable URL exists) and schedules its hide.
			toggleProductInfoButton();

		}

	}

	private void setupVideoView() {
		videoView.setOnPreparedListener(new OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				if (progress != null) {
					progress.dismiss();
				}

				if (showController) {
					//create a controller to show play, pause and other buttons
					MediaController mediaController = new MediaController(VideoPlayerActivity.this);
					mediaController.setAnchorView(videoView);
					videoView.setMediaController(mediaController);
				}

				// Playback starts only once preparation finishes, after the loading dialog is
				// dismissed.
				mp.start();
			}
		});

		videoView.setOnErrorListener(new OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(getApplicationContext(), R.string.video_play_error, Toast.LENGTH_SHORT).show();
				finish();
				// Returning true reports the error as handled, so the player does not go on to
				// call a completion listener.
				return true;
			}
		});

		// Preparation starts from here, so both listeners must already be registered above.
		videoView.setVideoURI(Uri.parse(videoUrl));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger lift during playback toggles the button; every touch is consumed either
		// way.
		if(videoView.isPlaying() && event.getAction() == MotionEvent.ACTION_UP){
			toggleProductInfoButton();
		}
		return true;
	}

	private void toggleProductInfoButton() {
		// A URL of five characters or fewer counts as absent, so the button is never shown.
		if (btnViewProductInfo == null || productInfoUrl == null || productInfoUrl.length() <= 5) {
			return;
		}
		btnViewProductInfo.setVisibility(btnViewProductInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

		if (btnViewProductInfo != null && btnViewProductInfo.getVisibility() == View.VISIBLE){
			// Clearing the pending message first restarts the timer: a tap that re-shows the
			// button 2 s into a countdown keeps it visible a full 3000 ms from that tap.
			orderProductVisibleHandler.removeMessages(MESSAGE_HIDE_BUTTON);
			orderProductVisibleHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_BUTTON, BTN_ORDER_PRODUCT_VISIBLE_DURATION);
		}
	}

	@Click(R.id.close)
	private void onCloseClick() {
		// Chooses between returning a result to the caller and launching the main screen.
		final boolean appRunning = getIntent().getBooleanExtra("_for_result", false);

		if (appRunning) {
			final Intent intent = new Intent();
			intent.putExtra("_intent_web_url", productInfoUrl);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Intent intent = IntentBuilder.createMainIntent(getApplicationContext());
			// CLEAR_TOP closes activities above an existing main screen instead of stacking a new
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("_tab_menu", TabMenu.HOME);
			intent.putExtra("_intent_web_url", productInfoUrl);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		if (progress != null) {
			progress.dismiss();
		}
		if (orderProductVisibleHandler != null) {
			// Prevents a queued hide from reaching the button after the activity is destroyed.
			orderProductVisibleHandler.removeMessages(MESSAGE_HIDE_BUTTON);
		}
		super.onDestroy();
	}
}
