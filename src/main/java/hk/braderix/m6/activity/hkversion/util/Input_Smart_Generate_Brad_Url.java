package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;

import java.util.Map;

/**
 * Smart plus ("Y": every line holds the picked numbers, at most five) or smart minus ("N": no line
 * holds them) fill, answered like Input_Smart_Generate_Url: 99999999 with smart_gen_item
 * [{input, remark}], or 99999997 when the server can't be reached.
 */
public class Input_Smart_Generate_Brad_Url implements urlConnectState {
	Handler handler;
	Context context;

	/** picks: 0-based ball index to anything; brad "Y" or "N". */
	public Input_Smart_Generate_Brad_Url(Context context, Handler handler, Map picks, String brad) {
		this.handler = handler;
		this.context = context;
		Input_Smart_Generate_Url.post(context, handler, R.string.input_smart_generate_brad,
				new Input_Smart_Generate_Url.SmartFillVo(context, picks, brad));
	}
}
