package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import java.util.Map;

/**
 * The smart-36 preview: the server draws up to 36 different lines of six from the picked numbers
 * (parent_item {input, remark, type} and child_item [{type, remark, input, zhu, prize_1_zhu ..
 * prize_7_zhu, is_bingo}]). The handler gets 99999999 with the reply, or 99999997 when the server
 * can't be reached.
 */
public class YuLan_Smart_Generate_36_Url implements urlConnectState {
	Handler handler;
	Context context;

	/** json_form: the install's facts plus the picked numbers and the chosen combination's label. */
	static class Smart36Vo extends RequestBaseVo {
		String input;
		String action;

		Smart36Vo(Context context, Map picks, String action) {
			super(context);
			this.input = Input_Smart_Generate_Url.picked(picks);
			this.action = action;
		}
	}

	/** picks: 0-based ball index to the number; action: the combination's label, e.g. "8-..." */
	public YuLan_Smart_Generate_36_Url(Context context, Handler handler, Map<Integer, String> picks, String action) {
		this.handler = handler;
		this.context = context;
		Input_Smart_Generate_Url.post(context, handler, R.string.yulan_smart_generate_36, new Smart36Vo(context, picks, action));
	}
}
