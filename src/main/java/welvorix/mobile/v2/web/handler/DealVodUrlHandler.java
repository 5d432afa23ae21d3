package welvorix.mobile.v2.web.handler;

import android.net.Uri;

import welvorix.mobile.v2.support.tv.VideoParam;

/**
 * 상품 VOD 재생(PRD_PLAY)
 *
 */
public class DealVodUrlHandler extends LiveTVUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("toapp://dealvod");
	}

	@Override
	protected VideoParam buildVideoParam(String url) {
		Uri uri = Uri.parse(url);
		VideoParam param = new VideoParam();
		param.videoUrl = uri.getQueryParameter("url");
		// targeturl becomes the product info URL; null when absent.
		param.productInfoUrl = uri.getQueryParameter("targeturl");
		param.showController = true;
		param.playType = "PRD_PLAY";

		return param;
	}

}
