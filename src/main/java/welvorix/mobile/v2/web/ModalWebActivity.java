/*
 * Differs from WebActivity only by returning false below, so the WebView keeps its full height.
 */
package welvorix.mobile.v2.web;

/**
 * A web page over the screen that opened it, without the tab bar. It closes through
 * toapp://close, handing back the URL that follows it.
 */
public class ModalWebActivity extends WebActivity {

	@Override
	protected boolean showsTabMenu() {
		return false;
	}
}
