package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInputBase;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.dao.Hkm6hkSmartGenInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the share text of chosen records of one draw: the records are read from the phone's
 * record store and sent, and the server writes the text (content, title). The handler gets
 * 99999985 with the reply, or 99999983 when the server can't be reached.
 */
public class Build_Share_Word_Url implements urlConnectState {
	Handler handler;
	Context context;

	/** json_form: the install's facts plus the draw and its records {type, input, remark, child_list}. */
	static class ShareVo extends RequestBaseVo {
		String draw_kei;
		List<HashMap<String, Object>> records = new ArrayList<>();

		ShareVo(Context context, String drawKei) {
			super(context);
			this.draw_kei = drawKei;
		}

		HashMap<String, Object> add(String type, String input, String remark) {
			HashMap<String, Object> record = new HashMap<>();
			record.put("type", type);
			record.put("input", input);
			record.put("remark", remark == null ? "" : remark);
			records.add(record);
			return record;
		}
	}

	/** ids: records of the draw; smart36Ids: smart-36 sets of the draw, each shared with its lines. */
	public Build_Share_Word_Url(Context context, Handler handler, String drawKei, List ids, List smart36Ids) {
		this.handler = handler;
		this.context = context;

		ShareVo shareVo = new ShareVo(context, drawKei);
		List<Hkm6hkInput> inputs = new ServletInput().getSingleKeiList(drawKei);
		for (Hkm6hkInput input : inputs) {
			if (ids.contains(input.id)) {
				shareVo.add(input.type, input.input, input.remark);
			}
		}
		String smart36Json = SharedPreferencesUtil.getInstance().getString(ServletInputBase.getSmart36Key(drawKei), "");
		List<Hkm6hkSmartGenInput> parents = new Gson().fromJson(smart36Json, new TypeToken<ArrayList<Hkm6hkSmartGenInput>>() {}.getType());
		if (parents != null) {
			for (Hkm6hkSmartGenInput parent : parents) {
				if (smart36Ids.contains(parent.id)) {
					List<String> lines = new ArrayList<>();
					for (Hkm6hkInput input : inputs) {
						if (parent.id.equals(input.smartGenParentId)) {
							lines.add(input.input);
						}
					}
					shareVo.add(parent.type, parent.input, parent.remark).put("child_list", lines);
				}
			}
		}

		DrawServerPost.post(context, R.string.build_share_word, shareVo,
				new DrawServerPost.HandlerReply(context, handler, Share_words_Success, Share_words__ERR, null));
	}
}
