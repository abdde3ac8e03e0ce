/*
 * Parses and formats dates with a new SimpleDateFormat on every call, so no formatter is shared
 * between calls. Each method first turns a "YYYY" pattern into "yyyy". Parse failures print the
 * stack trace and yield null, or the current time in convert2DateNow. The Hong Kong variants set
 * the formatter's zone to "Hongkong".
 */
package hk.braderix.m6.activity.hkversion.util.mockserver.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
    // 香港時區+0800
    public static String GMT_HK = "+0800";

    // 當前時間
    private Calendar getCurrentCalendar()
    {
        return getCurrentCalendar("GMT");
    }

    /**
     * In SimpleDateFormat, Y is the week year, which can differ from the calendar year near New
     * Year, so YYYY is rewritten as yyyy. A null pattern comes back unchanged.
     */
    private String toLowerYYYY(String dateFormatStr) {
        if(dateFormatStr == null) {
            return dateFormatStr;
        }

        if(dateFormatStr.contains("YYYY")) {
            dateFormatStr = dateFormatStr.replaceAll("YYYY", "yyyy");
        }

        return dateFormatStr;
    }

    /**
     * 轉換為Date，解析失敗時返回當前時間
     */
    public Date convert2DateNow(String dateStr, String dateFormatStr)
    {
        Date date = convert2DateNull(dateStr, dateFormatStr);
        return date == null ? Calendar.getInstance().getTime() : date;
    }
    /**
     * 轉換為Date，解析失敗時返回null
     */
    public Date convert2DateNull(String dateStr, String dateFormatStr)
    {
        // The formatter uses the JVM default zone. It is built outside the try, so a null pattern
        // throws here, while a bad date string returns null.
        dateFormatStr = toLowerYYYY(dateFormatStr);

        Date date = null;
        DateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
        try
        {
            date = dateFormat.parse(dateStr);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 轉換為香港時區Date
     */
    public Date convert2HongKongDateNull(String dateStr, String dateFormatStr) {
        dateFormatStr = toLowerYYYY(dateFormatStr);

        Date date = null;
        // Building the formatter inside the try means a null pattern also returns null.
        try {
            DateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
            dateFormat.setTimeZone(TimeZone.getTimeZone("Hongkong"));
            date = dateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
    /**
     * 轉換為String
     */
    public String convert2String(Date date, String dateFormatStr) {
        dateFormatStr = toLowerYYYY(dateFormatStr);

        return new SimpleDateFormat(dateFormatStr).format(date);
    }

    /**
     * 獲取當前時間 +8小時
     */
    public Date getCurrentDateHongKong()
    {
        // Adds eight hours to the instant itself, so the returned Date is eight hours after now
        // rather than now shown in another zone.
        Calendar calendar = getCurrentCalendar();
        calendar.add(Calendar.HOUR_OF_DAY, 8);
        return calendar.getTime();
    }

    public String getHongKongTimeStr(Date date, String dateFormatStr) {
        return getTimeZoneStr(date, toLowerYYYY(dateFormatStr), "Hongkong");
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an unrecognised id.
     */
    public String getTimeZoneStr(Date date, String dateFormatStr, String timeZoneStr) {
        dateFormatStr = toLowerYYYY(dateFormatStr);

        DateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
        dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneStr));

        return dateFormat.format(date);
    }

    /**
     * 獲取當前時間（時區參數不會套用到Calendar）
     * @param timeZone GMT、Asia/Hong_Kong等
     */
    private Calendar getCurrentCalendar(String timeZone)
    {
        TimeZone.getTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance();
        return calendar;
    }
}
