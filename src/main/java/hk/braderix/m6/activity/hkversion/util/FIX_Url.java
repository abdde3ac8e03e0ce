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
 * Fetches the draw fixture (lhc_fixture: draw_date, draw_kei, is_jdb of every draw) and stores the
 * reply in the preference lhc_fixture. The handler gets 99999999 with the reply, or 99999997 when
 * the server can't be reached.
 */
public class FIX_Url implements urlConnectState {
	Handler handler;
	Context context;

	public FIX_Url(final Context context, Handler handler) {
		this.handler = handler;
		this.context = context;

		RequestBaseVo requestBaseVo = new RequestBaseVo(context);

		new SV(context);
		String url = "https://" + SV.getsid() + "/" + context.getResources().getString(R.string.fix);

		OkHttpUtils.post()
				.url(url)
				.addParams("json_form", new Gson().toJson(requestBaseVo))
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
									 // Only a good reply replaces the stored fixture.
									 if ("0".equals(new JSONObject(response).get("status_code"))) {
										 context.getSharedPreferences("hkn6hk", 0).edit()
												 .putString("lhc_fixture", response).commit();
									 }
								 } catch (Exception e) {
									 System.out.println("Exception--> FIX onResponse " + e);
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
