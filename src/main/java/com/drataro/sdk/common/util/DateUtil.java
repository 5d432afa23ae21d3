/*
 * Formats the current day and time and does day and time arithmetic on the SDK's text dates. Every
 * call builds its own SimpleDateFormat in Locale.US, so calls from several threads share no
 * formatter.
 */
package com.drataro.sdk.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's dates: days as yyyyMMdd, times of day as HHmmss.
 */
public final class DateUtil {
	private static final String DAY = "yyyyMMdd";

	private DateUtil() {
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date());
	}

	private static Date parse(String value, String pattern) throws ParseException {
		return new SimpleDateFormat(pattern, Locale.US).parse(value);
	}

	public static String getCurrentDate() {
		return now(DAY);
	}

	public static String getCurrentTime() {
		return now("HHmmss");
	}

	public static String getCurrentDateTime() {
		return now("yyyyMMddHHmmss");
	}

	/** Whole days from the first day to the second; 0 when a day does not parse. */
	public static long daysBetween(String from, String to) {
		try {
			// The extra hour keeps a day shortened by a clock change from truncating to one day
			// fewer; e.g. a day two later gives 48 h + 1 h = 49 h, which toDays makes 2.
			return TimeUnit.MILLISECONDS.toDays(parse(to, DAY).getTime() - parse(from, DAY).getTime() + TimeUnit.HOURS.toMillis(1));
		} catch (ParseException e) {
			return 0;
		}
	}

	public static String getNextDay(String day) {
		try {
			Calendar calendar = Calendar.getInstance(Locale.US);
			calendar.setTime(parse(day, DAY));
			// Calendar rolls over the month and year, so the last day of a month gives the first
			// of the next; text that does not parse comes back unchanged.
			calendar.add(Calendar.DATE, 1);
			return new SimpleDateFormat(DAY, Locale.US).format(calendar.getTime());
		} catch (ParseException e) {
			return day;
		}
	}

	/** Seconds from the first time of day to the second, both on the given day; 0 when one does not parse. */
	public static long secondsBetween(String fromTime, String toTime, String day) {
		try {
			String pattern = DAY + "HHmmss";
			// Both times join the day into yyyyMMddHHmmss; e.g. "090000" to "091530" gives 930,
			// and an earlier second time gives a negative count.
			return TimeUnit.MILLISECONDS.toSeconds(parse(day + toTime, pattern).getTime() - parse(day + fromTime, pattern).getTime());
		} catch (ParseException e) {
			return 0;
		}
	}

	/** Whether the second day comes after the first; a day that does not parse throws. */
	public static boolean isDateAfter(String day, String laterDay) throws ParseException {
		return parse(laterDay, DAY).after(parse(day, DAY));
	}
}
