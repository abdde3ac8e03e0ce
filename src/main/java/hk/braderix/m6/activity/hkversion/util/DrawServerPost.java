package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The request every fetch of this package sends: json_form posted to a path of the draw server
 * (the SV host, over https) with the language, charset and connection headers and p1..p3.
 */
class DrawServerPost {

	/** Posts the form, as json_form, to the path (a string resource) and hands the reply to the callback. */
	static void post(Context context, int path, RequestBaseVo form, StringCallback callback) {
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
				.execute(callback);
	}

	/**
	 * Hands a reply on to the handler: the success code with the reply as obj, or the error code
	 * when the server can't be reached. With a preference name, a good reply (status_code "0") is
	 * first stored under it.
	 */
	static class HandlerReply extends StringCallback {
		final Context context;
		final Handler handler;
		final int success;
		final int error;
		final String preference;

		HandlerReply(Context context, Handler handler, int success, int error, String preference) {
			this.context = context;
			this.handler = handler;
			this.success = success;
			this.error = error;
			this.preference = preference;
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			Message msg = new Message();
			msg.arg1 = error;
			handler.sendMessage(msg);
		}

		@Override
		public void onResponse(String response, int id) {
			if (preference != null) {
				try {
					if ("0".equals(new JSONObject(response).get("status_code"))) {
						context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE).edit()
								.putString(preference, response).commit();
					}
				} catch (Exception e) {
					System.out.println("Exception--> storing " + preference + " onResponse " + e);
				}
			}
			Message msg = new Message();
			msg.arg1 = success;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}
}
