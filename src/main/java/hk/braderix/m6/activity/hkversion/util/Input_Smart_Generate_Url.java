package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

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

	/** Posts json_form to the path and hands the reply on as 99999999, a failure as 99999997. */
	static void post(Context context, final Handler handler, int path, RequestBaseVo form) {
		ProgressHudHelper.showDim_background(context);

		new SV(context);
		String url = "https://" + SV.getsid() + "/" + context.getResources().getString(path);

		OkHttpUtils.post()
				.url(url)
				.addParams("json_form", new Gson().toJson(form))
				.addHeader("Accept-Language", LanguageUtil.getCountryName())
				.addHeader("Accept-Charset", "UTF-8")
				.addHeader("Connection", "close")
				.addParams("p1", "p")
				.addParams("p2", "p")
				.addParams("p3", "p")
				.build()
				.execute(new StringCallback() {

							 @Override
							 public void onError(Call call, Exception e, int id) {
								 Message msg2 = new Message();
								 msg2.arg1 = Connect_ERR;
								 handler.sendMessage(msg2);
							 }

							 @Override
							 public void onResponse(String response, int id) {
								 Message msg2 = new Message();
								 msg2.arg1 = Connect_Success;
								 msg2.obj = response;
								 handler.sendMessage(msg2);
							 }
						 }

				);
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
