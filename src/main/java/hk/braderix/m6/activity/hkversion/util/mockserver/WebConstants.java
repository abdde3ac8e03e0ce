/*
 * Shared string constants: date-time patterns, the draw statuses checked by AutoCheck and
 * AutoGenDuoKei, input statuses, and input types.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver;

public class WebConstants {

	public static String PATTERN_DRAW_DATE = "dd/MM/yyyy";
	public static String PATTERN_HOUR_MINUTE = "HH:mm";
	public static String PATTERN_DATE_TIME_2_SEC = PATTERN_DRAW_DATE+" "+PATTERN_HOUR_MINUTE+":ss";

	/**
	 * Yields "dd/MM/yyyy HH:mm"; AutoGenDuoKei splits it at the single space into a date part and
	 * a time part.
	 */
	public static String PATTERN_DATE_TIME_2_MINUTE = PATTERN_DRAW_DATE+" "+PATTERN_HOUR_MINUTE;

	public static String DRAW_STATUS_DRAWING = "DRAWING";
	public static String DRAW_STATUS_NORMAL = "NORMAL";
	public static String DRAW_STATUS_FINISHED = "FINISHED";

	public static String INPUT_STATUS_INIT = "INIT";
	public static String INPUT_STATUS_CHECKED = "CHECKED";
	public static String INPUT_STATUS_DELETE = "DELETE";

	public static final String INPUT_HK_SINGLE = "SINGLE";
	public static final String INPUT_HK_MULTIPLE = "MULTIPLE";
	public static final String INPUT_HK_BANKER = "BANKER";

}
