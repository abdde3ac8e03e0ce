/*
 * Shared base for mock server input handling. Static helpers build the SharedPreferences keys that
 * AutoCheck reads and writes; the single-kei key embeds the draw kei, so each draw has its own
 * list, while the duo kei key is one fixed entry. Instance helpers make random ids, treat empty or
 * "(null)" text as empty, test "Y" flags, map a date to a weekday label and strip separators from
 * typed numbers.
 */
package hk.braderix.m6.activity.hkversion.util.mockserver;

import android.content.Context;

import com.google.gson.Gson;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.util.ResourcesUtils;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.DateUtils;

import hk.braderix.m6.activity.hkversion.util.Device.StringUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class ServletInputBase {

	public static final String dummy_ip = "0.0.0.0";
	public static final int dummy_user_id = 99999;
	public static final String dummy_install_id = "dummy";

	protected Gson gson = new Gson();
	protected DateUtils dateUtils = new DateUtils();
	protected ResourcesUtils resourcesUtils = new ResourcesUtils();

	public synchronized static String convert2key(String input, String type, String drawKei){

		// Joins the three parts with hyphens, e.g. "1,2", "SINGLE", "K" gives "1,2-SINGLE-K"; a
		// null part shows as "null".
		return input+"-"+type+"-"+drawKei;
	}

	public synchronized static String getSmart36Key(String drawKei){
		return "smart36_" + drawKei;
	}

	public synchronized static String getSingleKeiKey(String drawKei){
		return "single_kei_" + drawKei;
	}

	public synchronized static String getDuoKeiKey(){
		return "duo_kei_key";
	}

	protected String getId(){
		return UUID.randomUUID().toString();
	}

	protected boolean isEmpty(String str){
		if (StringUtils.isEmpty(str))
			return true;

		// The literal "(null)", in any letter case, counts as empty too.
		if ("(null)".equalsIgnoreCase(str))
			return true;

		return false;
	}

	public boolean isYes(String str){
		return "Y".equalsIgnoreCase(str);
	}

	protected String toWeekTxt(Context context, Date date){

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the index is 0 to 6 and the array
		// needs seven entries.
		int weekIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// string array resource holding the weekday labels, Sunday first
		String[] weekDays = context.getResources().getStringArray(R.array.week_days);
		return weekDays[weekIndex];
	}

	protected String trimInput(String input){

		String trimInput = input;
		// All spaces go first. Then at most one trailing "/", ",", ":" and "x"/"X" are cut, in
		// that order, then the same for leading ones. E.g. " 1,2,3, " becomes "1,2,3", but "1,2/,"
		// keeps its "/" because "/" is tested before ",". Null input throws.
		trimInput = trimInput.replaceAll(" ", "");

		if (trimInput.endsWith("/")){
			trimInput = trimInput.substring(0, trimInput.length()-1);
		}

		if (trimInput.endsWith(",")){
			trimInput = trimInput.substring(0, trimInput.length()-1);
		}

		if (trimInput.endsWith(":")){
			trimInput = trimInput.substring(0, trimInput.length()-1);
		}

		if (trimInput.endsWith("x") || trimInput.endsWith("X")){
			trimInput = trimInput.substring(0, trimInput.length()-1);
		}

		if (trimInput.startsWith("/")){
			trimInput = trimInput.substring(1);
		}

		if (trimInput.startsWith(",")){
			trimInput = trimInput.substring(1);
		}

		if (trimInput.startsWith(":")){
			trimInput = trimInput.substring(1);
		}

		if (trimInput.startsWith("x") || trimInput.startsWith("X")){
			trimInput = trimInput.substring(1);
		}

		return trimInput;
	}

}
