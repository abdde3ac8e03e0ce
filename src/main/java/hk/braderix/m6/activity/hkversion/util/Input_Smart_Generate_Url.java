package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Smart fill: the server deals lines of six over every number not picked (smart_gen_item
 * [{input, remark}]). The handler gets 99999999 with the reply, or 99999997 when the server can't
 * be reached.
 */
public class Input_Smart_Generate_Url implements urlConnectState {
	Handler handler;
	Context context;

	/** json_form: the install's facts plus the picked numbers, and for the plus/minus fill "Y"/"N". */
	static class SmartFillVo extends RequestBaseVo {
		String input;
		String brad;

		SmartFillVo(Context context, Map picks, String brad) {
			super(context);
			this.input = picked(picks);
			this.brad = brad;
		}
	}

	/** picks: 0-based ball index to anything. */
	public Input_Smart_Generate_Url(Context context, Handler handler, Map picks) {
		this.handler = handler;
		this.context = context;
		post(context, handler, R.string.input_smart_generate, new SmartFillVo(context, picks, null));
	}

	/** Dims the screen, posts json_form to the path and hands the reply on as 99999999, a failure as 99999997. */
	static void post(Context context, Handler handler, int path, RequestBaseVo form) {
		ProgressHudHelper.showDim_background(context);
		DrawServerPost.post(context, path, form, new DrawServerPost.HandlerReply(context, handler, Connect_Success, Connect_ERR, null));
	}

	/** The picked 0-based indices as the ascending 1-based comma list, e.g. {9, 0} gives "1,10". */
	static String picked(Map picks) {
		List<Integer> numbers = new ArrayList<>();
		for (Object index : picks.keySet()) {
			numbers.add((Integer) index + 1);
		}
		Collections.sort(numbers);
		StringBuilder list = new StringBuilder();
		for (int number : numbers) {
			list.append(list.length() == 0 ? "" : ",").append(number);
		}
		return list.toString();
	}
}
