/*
 * Posts the install's request data to the dexe endpoint as soon as an instance is constructed, and
 * reports the outcome to the caller's Handler through Message.arg1. The first POST goes to the
 * primary domain, dev or production as AppConfig.useDevServer selects, and a failure triggers one
 * retry against the secondary domain. On either attempt, a status_code of "0" makes saveData store
 * the response in the "hkn6hk" preferences before Connect_Success is sent with the response. Any
 * other status, a parse failure or a second failure sends DEXE_Connect_ERR.
 */
package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseJosnFormVo;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import common.AppConfig;

public class DEXE_Url implements urlConnectState {

	/**
	 * Kept in fields so the asynchronous callbacks and saveData can use them after the constructor
	 * returns.
	 */
	Handler handler;
	Context context;

	public DEXE_Url(final Context context, Handler handler) {

		ProgressHudHelper.showDim_background(context);

		this.handler = handler;
		this.context = context;

		RequestBaseJosnFormVo jsonform = new RequestBaseJosnFormVo();
		RequestBaseVo requestBaseVo = new RequestBaseVo(context);

		jsonform.setJson_form(requestBaseVo);


		String hk6_domain_domian;
		if (AppConfig.useDevServer) {
			hk6_domain_domian = context.getResources().getString(R.string.domain_domian_dev);
		} else {
			hk6_domain_domian = context.getResources().getString(R.string.domain_domian);
		}

		String url = hk6_domain_domian + context.getResources().getString(R.string.dexe);

		// json_form carries requestBaseVo serialized by Gson; p1 to p3 are sent with fixed values.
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

							 // Runs when the first request fails; a successful reply whose
							 // status_code is not "0" reaches onResponse instead.
							 @Override
							 public void onError(Call call, Exception e, int id) {

								 System.out.println("Exception:" + e.toString());

								 // fall back to the secondary domain
								 String domain_domian;
								 if (AppConfig.useDevServer) {
									 domain_domian = context.getResources().getString(R.string.domain_domian_s_dev);
								 } else {
									 domain_domian = context.getResources().getString(R.string.domain_domian_s);
								 }

								 String url = domain_domian + context.getResources().getString(R.string.dexe);

								 // The retry sends the same body but a fixed zh-CN Accept-Language
								 // in place of LanguageUtil's value.
								 OkHttpUtils.post()
										 .url(url)
										 .addParams("json_form", new Gson().toJson(requestBaseVo))
										 .addHeader("Accept-Language", "zh-CN")
										 .addHeader("Accept-Charset", "UTF-8")
										 .addHeader("Connection", "close")
										 .addParams("p1", "p")
										 .addParams("p2", "p")
										 .addParams("p3", "p")
										 .build()
										 .execute(new StringCallback() {

													  // There is no further retry: this failure reaches
													  // the handler as DEXE_Connect_ERR with the exception
													  // text as obj, while the response-side errors carry
													  // the raw response.
													  @Override
													  public void onError(Call call, Exception e, int id) {

														  System.out.println("Exception3:" + e.toString());

														  Message msg = new Message();
														  msg.arg1 = DEXE_Connect_ERR;
														  msg.obj = e.toString();
														  handler.sendMessage(msg);
													  }

													  @Override
													  public void onResponse(String response, int id) {

														  try {
															  // status_code must be a JSON string. A numeric value
															  // fails the cast and lands in the catch below, which
															  // tells the handler of the failure.
															  String status = (String) new JSONObject(response).get("status_code");
															  if (status.equals("0")) {

																  // saveData commits before the handler hears of
																  // success, so a handler that reads the preferences
																  // sees the new values.
																  saveData(response);

																  Message msg = new Message();
																  msg.arg1 = Connect_Success;
																  msg.obj = response;
																  handler.sendMessage(msg);

															  } else {

																  Message msg = new Message();
																  msg.arg1 = DEXE_Connect_ERR;
																  msg.obj = response;
																  handler.sendMessage(msg);
															  }

														  } catch (Exception e) {
															  System.out.println("Exception--> DEXE onResponse");
															  Message msg = new Message();
															  msg.arg1 = DEXE_Connect_ERR;
															  msg.obj = response;
															  handler.sendMessage(msg);
														  }
													  }
												  }

										 );


							 }

							 // Same status handling as the retry's onResponse.
							 @Override
							 public void onResponse(String response, int id) {

								 try {
									 String status = (String) new JSONObject(response).get("status_code");
									 if (status.equals("0")) {

										 saveData(response);

										 Message msg = new Message();
										 msg.arg1 = Connect_Success;
										 msg.obj = response;
										 handler.sendMessage(msg);

									 } else {

										 Message msg = new Message();
										 msg.arg1 = DEXE_Connect_ERR;
										 msg.obj = response;
										 handler.sendMessage(msg);
									 }

								 } catch (Exception e) {
									 // A parse failure here is told to the handler as a failure.
									 System.out.println("Exception--> DEXE onResponse");
									 Message msg = new Message();
									 msg.arg1 = DEXE_Connect_ERR;
									 msg.obj = response;
									 handler.sendMessage(msg);
								 }
							 }
						 }

				);
		
	}
	
	/**
	 * The local version and the full response are stored first. The extracted settings follow
	 * inside one try, so a missing key stops the remaining puts, but everything put before it is
	 * still committed.
	 */
	public void saveData(String response) {
		SharedPreferences sharepreference = context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = sharepreference.edit();
		preferencesEditor.putString("DataVersion", LoaclVersionUtil.getLoaclVersion(context) + "");
		preferencesEditor.putString("DXAX", response);
		try {
			preferencesEditor.putString("hk_drawing_domain", new JSONObject(response).getJSONObject("setting").getString("hk_drawing_domain"));

			preferencesEditor.putString("hkm6_install_id",new JSONObject(response).getString("install_id"));

			preferencesEditor.putString("hkm6_install_SV",new JSONObject(response).getJSONObject("setting").getString("https_hk_draw_domain"));

			preferencesEditor.putString("hkm6_install_country_code", new JSONObject(response).getString("country_code"));

			preferencesEditor.putString("hkm6_install_last_time_date", new JSONObject(response).getString("last_connect_date"));

			preferencesEditor.putString("timestamp", new JSONObject(response).getJSONObject("lhc_result").getString("timestamp"));
			preferencesEditor.putString("seq", new JSONObject(response).getJSONObject("lhc_result").getString("seq"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// commit writes synchronously, so the values are stored when saveData returns.
		preferencesEditor.commit();
	}


}
