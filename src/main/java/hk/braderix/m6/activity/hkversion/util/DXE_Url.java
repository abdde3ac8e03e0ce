/*
 * Posts the install's request data to the dxe endpoint, with SV.getsid() as the host, as soon as
 * an instance is constructed. On a status_code of "0" it caches the response and selected settings
 * in the "hkn6hk" preferences, then runs _autoGenDuoKei and AutoCheck, and either can post a
 * notification. The caller's Handler gets Connect_ERR on a request failure and otherwise
 * Connect_Success with the raw response. Unlike DEXE_Url, there is no fallback domain.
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
import hk.braderix.m6.activity.hkversion.server.DrawingCommon;
import hk.braderix.m6.activity.hkversion.socket.cim.CIMPushManagerUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoCheck;
import hk.braderix.m6.activity.hkversion.util.mockserver.utils.AutoGenDuoKei;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import common.ErrorLogger;

public class DXE_Url implements urlConnectState {
	Handler handler;
	Context context;
	
	public DXE_Url(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;

		CIMPushManagerUtil.CoutsomCheckAndReConnect(context);

		RequestBaseJosnFormVo jsonform = new RequestBaseJosnFormVo();
		RequestBaseVo requestBaseVo = new RequestBaseVo(context);

		jsonform.setJson_form(requestBaseVo);

		new SV(context);

		String domain = "https://" + SV.getsid() +"/";
		String url = domain + context.getResources().getString(R.string.dxe);

		ErrorLogger.log("DXE http--->", url);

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

								 // No retry here; obj is left unset, so the handler gets only the
								 // Connect_ERR code.
								 Message msg = new Message();
								 msg.arg1 = Connect_ERR;
								 handler.sendMessage(msg);

							 }

							 @Override
							 public void onResponse(String response, int id) {

								 try {
									 String status = (String) new JSONObject(response).get("status_code");
									 if (status.equals("0")) {
										 SharedPreferences sharepreference = context
												 .getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
										 SharedPreferences.Editor preferencesEditor = sharepreference
												 .edit();
										 preferencesEditor.putString("DataVersion",
												 LoaclVersionUtil.getLoaclVersion(context) + "");
										 preferencesEditor.putString("DXAX",
												 response);

										 // A missing key stops the remaining puts, but
										 // DataVersion, DXAX and any earlier settings are still
										 // committed below.
										 try {

											 preferencesEditor.putString("hkm6_install_last_time_date", new JSONObject(response).getString("last_connect_date"));

											 preferencesEditor.putString("hkm6_install_SV",new JSONObject(response).getJSONObject("setting").getString("https_hk_draw_domain"));

											 preferencesEditor.putString("hk_drawing_domain", new JSONObject(response).getJSONObject("setting").getString("hk_drawing_domain"));

											 preferencesEditor.putString("timestamp", new JSONObject(response).getJSONObject("lhc_result").getString("timestamp"));
											 preferencesEditor.putString("seq", new JSONObject(response).getJSONObject("lhc_result").getString("seq"));

										 } catch (JSONException e) {
											 e.printStackTrace();
										 }

										 preferencesEditor.commit();

										 // Generation and the auto check each have their own
										 // catch, so a failure in one stops neither the other nor
										 // the success message.
										 try{
											 _autoGenDuoKei(response);
										 } catch (Exception e) {
											 ErrorLogger.error("auto gen duo kei error @ dxe_url", e, this);
										 }

										 AutoCheck autoChecker = new AutoCheck();
										 try {
											 // A true result from autoCheck() triggers the
											 // notification built from the auto-check-fail title
											 // and content strings.
											 if(autoChecker.autoCheck()) {
												 new DrawingCommon("[DXE_Url autoCheck]").sendNotification(context, context.getString(R.string.jin_duo_bao_auto_check_fail_title),context.getString(R.string.jin_duo_bao_auto_check_fail_content));
											 }
										 } catch (Exception e) {
											 ErrorLogger.error("auto check error @ dxe_url", e, this);
										 }
									 }

								 } catch (Exception e) {

								 }

								 // This is sent after the try, so Connect_Success with the raw
								 // response reaches the handler even when status_code is not "0"
								 // or the body fails to parse; the handler must check the body
								 // itself.
								 Message msg = new Message();
								 msg.arg1 = Connect_Success;
								 msg.obj = response;
								 handler.sendMessage(msg);
							 }
						 }

				);

	}

	/**
	 * Missing keys throw JSONException to the caller's catch. A jin_duo_bao_date_kei value without
	 * a space makes prizePool[1] throw, and the caller catches that too.
	 */
	private void _autoGenDuoKei(String response) throws JSONException {

		JSONObject jsonObject = new JSONObject(response);

		JSONObject lhc_result = jsonObject.getJSONObject("lhc_result");

		JSONObject setting = jsonObject.getJSONObject("setting");

		String nextKei = lhc_result.getString("next_kei");
		String nextDate = lhc_result.getString("next_date");
		String nextPrizeStr = lhc_result.getString("next_prize");

		String[] prizePool = setting.getString("jin_duo_bao_date_kei").split(" ");

		String prizePoolDate = prizePool[0];
		String prizePoolKei = prizePool[1];

		// The flag is Y when next_kei equals the kei half of the setting, and it becomes the
		// boolean passed to autoGen.
		String isPrizePoolChange = nextKei.equals(prizePoolKei) ? "Y" : "N";

		AutoGenDuoKei autoGenDuoKeik = new AutoGenDuoKei();

		double firstPrize = 8000000.0;

		try{
			// Dollar signs, commas and spaces are stripped first, so "$12,000,000" parses to
			// 1.2E7; anything still non-numeric keeps the 8000000.0 default.
			nextPrizeStr = nextPrizeStr.replaceAll("[$, ]", "");
			firstPrize = Double.parseDouble(nextPrizeStr);
		} catch (Exception e){
			ErrorLogger.error("parse first prize error "+ nextPrizeStr, e, this);
		}

		boolean success = false;
		try {
			// An exception from autoGen leaves success false, so no notification is sent.
			success = autoGenDuoKeik.autoGen(false, nextKei, nextDate, firstPrize, "Y".equals(isPrizePoolChange) ? true : false, null);
		} catch (Exception e){
			ErrorLogger.error("autoGenDuoKei.autoGen error", e, this);
		}

		if (success){

			new DrawingCommon("[DXE_Url autoGenDuoKei]").sendNotification(context, context.getString(R.string.jin_duo_bao_auto_gen_duo_kei_success_title),context.getString(R.string.jin_duo_bao_auto_gen_duo_kei_success_content));

		}

	}
	
}
