package welvorix.mobile.v2.web.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.welvorix.mocha.util.NetworkUtils;
import com.welvorix.mocha.extra.ExtraModule;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.support.dialog.DialogActions;
import welvorix.mobile.v2.support.dialog.DialogBuilder;
import welvorix.mobile.v2.support.tv.VideoParam;

/**
 * 실시간보기(LIVE/PRD_PLAY)
 * 
 */
public class LiveTVUrlHandler implements WebUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("rtsp://");
	}

	@Override
	public boolean handle(Activity activity, WebView webview, String url) {
		boolean wifiConnected = NetworkUtils.isWifiConnected(activity.getApplicationContext());

		if (wifiConnected) {
			playVideo(activity, buildVideoParam(url));
		} else {
			confirmNetworkBilling(activity, url);
		}

		return true;
	}

	private void playVideo(Activity activity, VideoParam param) {
		// BASE_PLAY selects the base player action; every other play type, PRD_PLAY included, goes
		// to the general video player.
		Intent intent = param != null && "BASE_PLAY".equals(param.playType) ? new Intent(
				"welvorix.intent.action.VIDEO_BASE_PLAYER") : new Intent("welvorix.intent.action.VIDEO_PLAYER");
		intent.putExtra("_video_url", param.videoUrl);
		intent.putExtra("_video_prdurl", param.productInfoUrl);
		intent.putExtra("_video_show_control", param.showController);
		intent.putExtra("_video_play_type", param.playType);

		intent.putExtra("_for_result", true);
		activity.startActivityForResult(intent, 4104);
	}

	private void confirmNetworkBilling(final Activity activity, final String url) {
		Dialog dialog = new DialogBuilder(activity).setMessage(R.string.network_billing_confirm).setPositiveButton(
				new DialogActions.ClickListener() {

					@Override
					public void onClick(Dialog dialog) {
						// The param is built inside the click, so declining builds nothing, and a
						// subclass's buildVideoParam override still applies here.
						playVideo(activity, buildVideoParam(url));
						dialog.dismiss();
					}
				}).setNegativeButton(DialogActions.DISMISS);
		dialog.show();
	}

	protected VideoParam buildVideoParam(String url) {
		VideoParam param = new VideoParam();
        // The url argument is not read, so every matched rtsp link plays the same fixed live
        // stream. Above SDK 10 it uses the HTTP playlist address; at 10 or below it uses the RTSP
        // one.
        if (ExtraModule.getSdkVersion() > 10) {
            param.videoUrl = "http://live.shop.example/live/_definst_/stream.sdp/playlist.m3u8";
        } else {
            param.videoUrl = "rtsp://live.shop.example/live/_definst_/stream.sdp";
        }
		param.productInfoUrl = ContentTypes.ContentType.LIVE_TV;
		param.showController = false;
		param.playType = "PRD_PLAY";

		return param;
	}

}
