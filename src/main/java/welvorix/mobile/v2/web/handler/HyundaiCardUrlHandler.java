/*
 * Reuses GeneralCardUrlHandler's card-payment handling for two more URL prefixes.
 */
package welvorix.mobile.v2.web.handler;

/**
 * 현대카드 결제 처리
 * 
 * 
 */
public class HyundaiCardUrlHandler extends GeneralCardUrlHandler {

	@Override
	public boolean match(String url) {
		return url.startsWith("smhyundaiansimclick://") || url.startsWith("droidxantivirus:");
	}
}
