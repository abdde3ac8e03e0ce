package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.PlayType;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Asks the server how many bets ("zhu") the bet items hold. The handler gets 99999993 with the
 * reply (zhu), or 99999991 when the server can't be reached.
 */
public class JI_SHUAN_ZHU_SHU_Url implements urlConnectState {
	Handler handler;
	Context context;

	/** json_form: the install's facts plus the bets, each {type, input} as they are saved. */
	static class BetCountVo extends RequestBaseVo {
		List<HashMap<String, String>> input_list = new ArrayList<>();

		BetCountVo(Context context) {
			super(context);
		}
	}

	/**
	 * Each item holds item_type (65281 single, 65282 multiple, 65283 banker; playType when absent)
	 * and 0-based ball_num_list, banker items also ball_num_dan_list; a banker bet is sent as
	 * "dan x tuo", e.g. "3x10,20,21,22,23,24".
	 */
	public JI_SHUAN_ZHU_SHU_Url(Context context, Handler handler, int playType, List<HashMap> items) {
		this.handler = handler;
		this.context = context;

		BetCountVo betCountVo = new BetCountVo(context);
		for (HashMap item : items) {
			int itemType = item.get("item_type") instanceof Integer ? (Integer) item.get("item_type") : playType;
			HashMap<String, String> bet = new HashMap<>();
			String input = numbers((List) item.get("ball_num_list"));
			if (itemType == PlayType.Play_TTYPE_DanTuo) {
				bet.put("type", "BANKER");
				input = numbers((List) item.get("ball_num_dan_list")) + "x" + input;
			} else {
				bet.put("type", itemType == PlayType.Play_TTYPE_FuShi ? "MULTIPLE" : "SINGLE");
			}
			bet.put("input", input);
			betCountVo.input_list.add(bet);
		}

		DrawServerPost.post(context, R.string.ji_shuan_zhu_shu, betCountVo,
				new DrawServerPost.HandlerReply(context, handler, Ji_Shu_Zhu_Shu_Success, Ji_Shu_Zhu_Shu_ERR, null));
	}

	/** 0-based indices as the 1-based comma list of the numbers, e.g. [0,9] gives "1,10". */
	static String numbers(List indices) {
		StringBuilder list = new StringBuilder();
		if (indices != null) {
			for (Object index : indices) {
				list.append(list.length() == 0 ? "" : ",").append(((Integer) index) + 1);
			}
		}
		return list.toString();
	}
}
