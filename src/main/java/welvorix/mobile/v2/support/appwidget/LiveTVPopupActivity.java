/*
 * Shows a two-button dialog that starts the live TV stream from the widget. On Wi-Fi it starts
 * playback at once; otherwise it shows a confirmation message and waits for yes or no. Playback
 * hands a stream URL to a video player activity, closes the dialog and records a tracking event.
 */
package welvorix.mobile.v2.support.appwidget;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welvorix.mocha.core.activity.BaseActivity;
import com.welvorix.mocha.ui.event.Click;
import com.welvorix.mocha.extra.ExtraModule;
import com.welvorix.mocha.util.NetworkUtils;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.support.tracking.Tracker;
import welvorix.mobile.v2.support.tracking.TrackingCode;

import roboguice.inject.InjectView;

public class LiveTVPopupActivity extends BaseActivity {

	/**
	 * RoboGuice fills this after setContentView, so it can only be used once the layout is set in
	 * onCreate.
	 */
	@InjectView(R.id.txt_message)
	private TextView txtMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_two_button);
		// Only Wi-Fi counts here; mobile data or no connection takes the confirmation branch.
		boolean isConnected = NetworkUtils.isWifiConnected(getApplicationContext());
		if (isConnected) {
			playLiveStream();
		} else {
			txtMessage.setText(R.string.network_billing_confirm);
		}
	}

	/**
	 * Runs when the yes button is tapped, and onCreate also calls it directly on Wi-Fi.
	 */
	@Click(R.id.btn_yes)
	private void playLiveStream() {
		// SDK 버전에 따라 HLS 또는 RTSP 스트림 선택
		String url = "rtsp://live.tvstream.example/live/_definst_/channel.sdp";
		// API level 11 and above gets the m3u8 playlist; level 10 and below keeps the rtsp
		// address.
		if (ExtraModule.getSdkVersion() > 10) {
			url = "http://live.tvstream.example/live/_definst_/channel.sdp/playlist.m3u8";
		}

		Intent intent = new Intent("welvorix.intent.action.VIDEO_PLAYER");
		intent.putExtra("_video_url", url);
		intent.putExtra("_video_prdurl", ContentTypes.ContentType.LIVE_TV);
		intent.putExtra("_video_show_control", false);
		intent.putExtra("_video_play_type", "PRD_PLAY");

		startActivity(intent);
		// finish only schedules the close, so the rest of this method, including the tracking
		// call, still runs.
		finish();

		// 위젯 재생 트랙킹
		String widgetType = String.format("%s_%s", "MC", "Widget");
		Tracker.trackEvent(this, "Area_Tracking", widgetType, TrackingCode.TrackingId.LiveTV.getCode());
	}

	@Click(R.id.btn_no)
	private void closePopup() {
		finish();
	}
}
