package welvorix.mobile.v2.web.handler;

import android.net.Uri;

import welvorix.mobile.v2.support.tv.VideoParam;

/**
 * 기본 VOD 재생(BASE_PLAY)
 *
 */
public class BaseVodUrlHandler extends LiveTVUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://basevod");
	}

	@Override
	protected VideoParam buildVideoParam(String url) {
		Uri uri = Uri.parse(url);
		VideoParam param = new VideoParam();
		// Null when the link has no url parameter.
		param.videoUrl = uri.getQueryParameter("url");
		param.showController = true;
		param.playType = "BASE_PLAY";

		return param;
	}

}
