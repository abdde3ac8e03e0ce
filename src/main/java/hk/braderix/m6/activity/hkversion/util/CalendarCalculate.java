/*
 * Static helpers that parse dd/MM/yyyy strings with a new SimpleDateFormat per call and answer
 * date questions through Calendar. They cover ordering, day gaps, month length, month spans, a
 * month offset formatted as MM/yyyy, the weekday, and whether two dates share a day, month or
 * year. The methods share no state. Among the methods that take strings, only getMonthSpace lets
 * ParseException out; getMonthCalculate returns null on it, and the rest carry on with whatever
 * they already hold.
 */
package hk.braderix.m6.activity.hkversion.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarCalculate {
	/**
	 * 比較兩個時間用
	 * 
	 * @Param date1
	 * @Param date2
	 * @return 0:相同 -1:較早 1:較晚
	 */
	public static int big0rSmall(String date1, String date2) {
		// One try covers both parses. If date1 fails, date2 is not parsed, and each calendar left
		// unset keeps the time it was created with.
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df.parse(date1));
			calendar2.setTime(df.parse(date2));
		} catch (ParseException e) {
		}
		int result = calendar1.compareTo(calendar2);
		if (result == 0)
			return 0;
		else if (result < 0)
			return -1;
		else
			return 1;
	}

	/**
	 * 計算 兩日之差別
	 * 
	 * @Param date1
	 * @Param date2
	 * @return 相差幾天
	 */
	public static final int daysBetween(Date date1, Date date2) {
		// Hours, minutes and seconds are zeroed on both calendars so only the calendar day counts:
		// 23:00 on one day to 01:00 two days later gives 2.
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		cal1.setTime(date1);
		cal2.setTime(date2);
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		// The gap is taken in whole seconds and divided by 86400 with integer division, so it is
		// positive when date2 is later and negative when it is earlier.
		int betweenDays = (int) ((cal2.getTime().getTime() / 1000) - (int) (cal1.getTime().getTime() / 1000))
				/ 3600 / 24;
		return betweenDays;
	}

	/**
	 * 取得當月有幾天
	 * 
	 * @Param time
	 * @return 當月天數
	 */
	public static int getDaysOfMonth(String time) {
		DateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
		Date date = null;
		try {
			date = format1.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// getActualMaximum on DATE is the length of the parsed date's month, so any day of a
		// leap-year February gives 29.
		return calendar.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 取得兩個月份之間相差幾個月
	 * 
	 * @Param d1
	 * @Param d2
	 * @return 小於1都回傳象等於
	 */
	public static int getMonth(String d1, String d2) {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Date date1 = null;
		Date date2 = null;
		try {
			date1 = df.parse(d1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		try {
			date2 = df.parse(d2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Swapping puts the earlier date in date1, so month below is never negative.
		if (date1.after(date2)) {
			Date temp = date2;
			date2 = date1;
			date1 = temp;
		}
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date1);
		Calendar later = Calendar.getInstance();
		later.setTime(date2);

		Calendar c2 = Calendar.getInstance();
		c2.setTime(date2);

		// Only c2 is shifted one day ahead, so its DAY_OF_MONTH being 1 means the later date was
		// the last day of its month. later keeps the unshifted date for the month count.
		c2.add(Calendar.DAY_OF_MONTH, 1);

		int year = later.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
		int month = year * 12 + later.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
		// A start on the 1st and an end on its month's last day (c2 rolled over to the 1st) add
		// one month: the 1st of month 3 to the 31st of month 5 of one year gives 2 + 1 = 3. With
		// one such end or none, month is returned as is.
		if (c1.get(Calendar.DAY_OF_MONTH) == 1
				&& c2.get(Calendar.DAY_OF_MONTH) == 1) {
			return month + 1;
		} else if (c1.get(Calendar.DAY_OF_MONTH) != 1
				&& c2.get(Calendar.DAY_OF_MONTH) == 1) {
			return month;
		} else if (c1.get(Calendar.DAY_OF_MONTH) == 1
				&& c2.get(Calendar.DAY_OF_MONTH) != 1) {
			return month;
		} else {
			month = month - 1 < 0 ? 0 : month;

		}
		return month;
	}

	/**
	 * 取得xx月yyyy年
	 * 
	 * @Param d1
	 * @Param m
	 * @return dd/MM/yyyy -> MM/yyyy
	 */
	public static String getMonthCalculate(String d1, int m) {

		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		Date date2 = null;

		Calendar c2 = Calendar.getInstance();
		try {
			date2 = df.parse(d1);
			c2.setTime(date2);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}

		// add rolls the year over, so month 11 plus 3 gives month 2 of the next year.
		c2.add(Calendar.MONTH, m);

		// MONTH is zero-based: values 0 to 8 are months 1 to 9 and get a leading zero, so the
		// example above yields 02/yyyy.
		return (c2.get(Calendar.MONTH) < 9) ? "0" + (c2.get(Calendar.MONTH) + 1) + "/"
				+ c2.get(Calendar.YEAR) : (c2.get(Calendar.MONTH) + 1) + "/"
				+ c2.get(Calendar.YEAR);
	}

	/**
	 * 取得兩個月份之間相差幾個月
	 * 
	 * @Param d1
	 * @Param d2
	 */
	public static int getMonthSpace(String d1, String d2) throws ParseException {

		int result = 0;

		DateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();

		c1.setTime(format1.parse(d1));
		c2.setTime(format1.parse(d2));

		result = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);

		int y1 = c1.get(Calendar.YEAR);
		int y2 = c2.get(Calendar.YEAR);

		// Within one year the span counts both ends, so months 3 and 5 give 3 and the same month
		// gives 1.
		if (y1 == y2) {
			result = (result == 0 ? 1 : Math.abs(result) + 1);
		} else {
			// Across years the sign of the year gap is dropped and 12 months per year are added to
			// the month difference: month 11 to month 2 of the next year gives -9 + 12 = 3.
			int yearDiff = y1 - y2;
			if (Math.abs(yearDiff) == 1) {
				result += 12;
			} else {
				result += Math.abs(yearDiff * 12);
			}
		}

		return result;
	}

	/**
	 * 取得當前星期幾
	 *
	 * @param date
	 */
	public static String getWeekOfDate(Date date) {
		// Index 0 is Sunday and 6 is Saturday, matching DAY_OF_WEEK 1 to 7 minus one;
		// getWeekOfDateInt returns the same index.
		String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekOfDays[w];
	}

	/**
	 * 取得當前星期幾(整數)
	 * 
	 * @Param date
	 * @return 0~6
	 */
	public static int getWeekOfDateInt(String date) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Date date2 = null;
		try {
			date2 = df.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date2);
		int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return w;
	}

	/**
	 * 比較是否同一天
	 * 
	 * @Param date1
	 * @Param date2
	 */
	public static boolean isSameDay(String date1, String date2) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df.parse(date1));
			calendar2.setTime(df.parse(date2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only DAY_OF_MONTH is compared, so the 5th of any month matches the 5th of any other.
		return calendar2.get(Calendar.DAY_OF_MONTH) == calendar1
				.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 比較是否同一月
	 * 
	 * @Param date1
	 * @Param date2
	 */
	public static boolean isSameMonth(String date1, String date2) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df.parse(date1));
			calendar2.setTime(df.parse(date2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Only MONTH is compared, so the same month in different years matches; isSameMonthYear
		// also checks the year.
		return calendar2.get(Calendar.MONTH) == calendar1
				.get(Calendar.MONTH);
	}

	/**
	 * 比較是否同一年月
	 * 
	 * @Param date1
	 * @Param date2
	 */
	public static boolean isSameMonthYear(String date1, String date2) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df.parse(date1));
			calendar2.setTime(df.parse(date2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
				&& calendar2.get(Calendar.MONTH) == calendar1
						.get(Calendar.MONTH);
	}

	/**
	 * 比較是否同年
	 * 
	 * @Param date1
	 * @Param date2
	 */
	public static boolean isSameYear(String date1, String date2) {
		DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		Calendar calendar1 = Calendar.getInstance();
		Calendar calendar2 = Calendar.getInstance();
		try {
			calendar1.setTime(df.parse(date1));
			calendar2.setTime(df.parse(date2));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return calendar2.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR);
	}

	public static void main(String[] args) {
	}

}
