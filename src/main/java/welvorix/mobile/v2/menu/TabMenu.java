/*
 * The tab ints also serve as indexes into MenuHelper's tab id array, and the helpers here read the
 * extras that openTab writes.
 */
package welvorix.mobile.v2.menu;

import android.content.Intent;

/**
 * The tabs of the tab bar, as the ints that screens pass on as the "_tab_menu" extra.
 */
public final class TabMenu {
	public static final int HOME = 0;
	public static final int CATEGORY = 1;
	public static final int MYSHOP = 2;

	private TabMenu() {
	}

	public static int fromIntent(Intent intent) {
		// Defaults to HOME when the extra is absent.
		return intent.getIntExtra("_tab_menu", HOME);
	}

	public static boolean isOpenedFromTabMenu(Intent intent) {
		return intent.getBooleanExtra("_from_tab_menu", false);
	}
}
