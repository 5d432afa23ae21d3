/*
 * Holds the shop's page addresses in public static fields, which stay null until init runs, so
 * init must be called before any screen reads them. Each call rebuilds every address from the
 * current web_root resource.
 */
package welvorix.mobile.v2;

import android.content.Context;

/**
 * The shop's web pages. Their addresses are built on the web root setting (R.string.web_root) when
 * the app starts.
 */
public final class ContentTypes {

	private ContentTypes() {
	}

	public static final class ContentType {
		public static String HOME;
		public static String CATEGORY;
		public static String SEARCH;
		public static String LOGIN;
		public static String REVIEW;
		public static String LIVE_TV;
		public static String SMART_CART;
		public static String ORDER;
		public static String MEMBER_LEAVE;
		public static String PROVISION;
		public static String COMPANY;
		public static String BEACON_PROVISION_SAVE;

		private ContentType() {
		}
	}

	public static void init(Context context) {
		// The root is joined with no separator check, so a root ending in "/" gives addresses such
		// as root + "/" + "/category.gs".
		String root = context.getString(R.string.web_root);
		ContentType.HOME = root + "/";
		ContentType.CATEGORY = root + "/category.gs";
		ContentType.SEARCH = root + "/search.gs";
		ContentType.LOGIN = root + "/member/logIn.gs";
		ContentType.REVIEW = root + "/review.gs";
		// The only address that carries a fixed query string.
		ContentType.LIVE_TV = root + "/tv/live.gs?mseq=app";
		ContentType.SMART_CART = root + "/cart.gs";
		ContentType.ORDER = root + "/order.gs";
		ContentType.MEMBER_LEAVE = root + "/member/leave.gs";
		ContentType.PROVISION = root + "/provision.gs";
		ContentType.COMPANY = root + "/company.gs";
		ContentType.BEACON_PROVISION_SAVE = root + "/beacon/provision/save.gs";
	}
}
