/*
 * Uses the default time zone and the default locale.
 */
package welvorix.mobile.v2.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today, or a day from today, in a given pattern.
 */
public final class DateUtil {

	private DateUtil() {
	}

	public static String getDate(String pattern) {
		return getDate(pattern, 0);
	}

	public static String getDate(String pattern, int days) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.add rolls over month and year. For example, on 31 January a days value of 1
		// gives 1 February, and negative days go back.
		calendar.add(Calendar.DATE, days);
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
	}
}
