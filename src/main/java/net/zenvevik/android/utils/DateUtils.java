package net.zenvevik.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class DateUtils {

	public static Date toDate(Calendar calendar) {
		if (calendar != null) {
			return calendar.getTime();
		}
		return null;
	}

	public static Calendar toCalendar(Date date) {
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			return calendar;
		}
		return null;
	}

	/**
	 * Milliseconds are reset to zero first, so two calls with the same date compare equal; month
	 * is zero-based as in Calendar.
	 */
	public static Calendar toCalendar(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Hour, minute and second are not set here, so they stay cleared, giving midnight in
		// the default time zone.
		calendar.set(year, month, day);
		return calendar;
	}

	/**
	 * @param format
	 *            The <a href="http://developer.android.com/reference/java/text/SimpleDateFormat.html">Date/Time pattern</a>
	 *            to be used for formatting this object.
	 */
	public static String calendarToString(Calendar calendar, String format) {
		if (calendar != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.format(toDate(calendar));
		}
		return null;
	}

	/**
	 * @param format
	 *            The <a href="http://developer.android.com/reference/java/text/SimpleDateFormat.html">Date/Time pattern</a>
	 *            to be used for formatting this date/time.
	 */
	public static String dateToString(long date, String format) {
		// date is milliseconds since the epoch.
		Date dt = new Date(date);

		if (dt != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.format(dt);
		}

		return null;
	}

	/**
	 * @param format
	 *            The <a href="http://developer.android.com/reference/java/text/SimpleDateFormat.html">Date/Time pattern</a>
	 *            to be used for formatting this date/time.
	 */
	public static String dateToString(Date date, String format) {
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(format);
			return dateFormat.format(date);
		}

		return null;
	}

	public static Calendar getCurrentDateTime() {
		// Uses the default time zone and locale.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		return c;
	}

	/**
	 * Today with the time part dropped, built from year, month and day of the current moment.
	 */
	public static Calendar getCurrentDate() {
		Calendar cd = getCurrentDateTime();
		int year = cd.get(Calendar.YEAR);
		int month = cd.get(Calendar.MONTH);
		int day = cd.get(Calendar.DAY_OF_MONTH);
		return toCalendar(year, month, day);
	}

}
