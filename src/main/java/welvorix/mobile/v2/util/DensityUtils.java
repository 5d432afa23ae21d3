/*
 * Groups a dp-to-pixel conversion and an empty-string test.
 */
package welvorix.mobile.v2.util;

import android.content.Context;
import android.text.TextUtils;

public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel. For example, 10 dp at density 2.625 is 26.25, which gives
		// 26 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static boolean isNotEmpty(String value) {
		return !TextUtils.isEmpty(value);
	}
}
