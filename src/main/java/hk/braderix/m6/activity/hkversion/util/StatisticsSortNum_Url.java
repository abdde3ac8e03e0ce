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

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Fetches the number statistics of one type, "interval" (draws since each number came out) or
 * "occurrence" (how often it came out), and stores the reply in the preference of that name. The
 * handler gets 99999999 with the reply, or 99999997 when the server can't be reached.
 */
public class StatisticsSortNum_Url implements urlConnectState {
	Handler handler;
	Context context;

	/** json_form: the install's facts plus the statistics type. */
	static class StatisticsVo extends RequestBaseVo {
		String type;

		StatisticsVo(Context context, String type) {
			super(context);
			this.type = type;
		}
	}

	public StatisticsSortNum_Url(final Context context, Handler handler, final String type) {
		this.handler = handler;
		this.context = context;

		ProgressHudHelper.showDim_background(context);

		new SV(context);
		String url = "https://" + SV.getsid() + "/" + context.getResources().getString(R.string.statistics_sort_num);

		OkHttpUtils.post()
				.url(url)
				.addParams("json_form", new Gson().toJson(new StatisticsVo(context, type)))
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
								 try {
									 if ("0".equals(new JSONObject(response).get("status_code"))) {
										 context.getSharedPreferences("hkn6hk", 0).edit()
												 .putString(type, response).commit();
									 }
								 } catch (Exception e) {
									 System.out.println("Exception--> StatisticsSortNum onResponse " + e);
								 }
								 Message msg2 = new Message();
								 msg2.arg1 = Connect_Success;
								 msg2.obj = response;
								 handler.sendMessage(msg2);
							 }
						 }

				);
	}
}
