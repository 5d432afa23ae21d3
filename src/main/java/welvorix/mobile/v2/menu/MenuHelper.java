/*
 * setUpMenu inflates the tab bar at the bottom of the activity's content frame, wires each tab to
 * openTab and marks the tab named by the intent's "_tab_menu" extra. openTab starts the tab's
 * screen with that same extra, so the new screen marks its own tab in turn.
 */
package welvorix.mobile.v2.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvorix.mocha.core.intent.IntentBuilder;

import welvorix.mobile.v2.ContentTypes;
import welvorix.mobile.v2.R;
import welvorix.mobile.v2.setting.SettingActivity;
import welvorix.mobile.v2.web.CategoryWebActivity;

/**
 * The tab bar at the bottom of a screen: each tab opens its screen, and the screen's own tab is
 * marked.
 */
public final class MenuHelper {
	/**
	 * The index order matches the TabMenu values: HOME is 0, CATEGORY 1 and MYSHOP 2.
	 */
	private static final int[] TAB_IDS = { R.id.tab_home, R.id.tab_category, R.id.tab_myshop };

	private MenuHelper() {
	}

	public static void setUpMenu(final Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Inflated against the content frame without attaching it, then added with explicit
		// bottom-aligned layout parameters.
		View menu = activity.getLayoutInflater().inflate(R.layout.tab_menu, content, false);
		content.addView(menu, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				activity.getResources().getDimensionPixelSize(R.dimen.tab_menu_height), Gravity.BOTTOM));
		for (int tab = 0; tab < TAB_IDS.length; tab++) {
			final int selected = tab;
			menu.findViewById(TAB_IDS[tab]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					openTab(activity, selected);
				}
			});
		}
		select(activity, TabMenu.fromIntent(activity.getIntent()));
	}

	public static void select(Activity activity, int tab) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			View view = activity.findViewById(TAB_IDS[i]);
			if (view != null) {
				// Tabs missing from the current layout are skipped.
				view.setSelected(i == tab);
			}
		}
	}

	/**
	 * tab must be 0 to 2, or the array access throws.
	 */
	public static boolean isSelected(Activity activity, int tab) {
		View view = activity.findViewById(TAB_IDS[tab]);
		return view != null && view.isSelected();
	}

	static void openTab(Activity activity, int tab) {
		// Tapping the tab that is already marked does nothing.
		if (isSelected(activity, tab)) {
			return;
		}
		Intent intent;
		if (tab == TabMenu.HOME) {
			intent = IntentBuilder.createMainIntent(activity);
		} else if (tab == TabMenu.CATEGORY) {
			intent = new Intent(activity, CategoryWebActivity.class);
			intent.putExtra("_intent_web_url", ContentTypes.ContentType.CATEGORY);
		} else {
			intent = new Intent(activity, SettingActivity.class);
		}
		intent.putExtra("_tab_menu", tab);
		intent.putExtra("_from_tab_menu", true);
		// CLEAR_TOP brings back an existing instance of the target screen in the task and closes
		// the screens above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
