package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zhy.http.okhttp.callback.StringCallback;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Asks the draw server whether a newer version is out, and opens this app's store page.
 */
public class UpdateManager {
	Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Stores the server's answer in the preferences: has_update ("Y"/"N") and has_update_jsonObject
	 * (body, title, has_update, force_update, url, market). A failed request leaves both as they were.
	 */
	public void checkUpdate() {
		DrawServerPost.post(context, R.string.check_update, new RequestBaseVo(context), new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				System.out.println("Exception--> UpdateManager " + e);
			}

			@Override
			public void onResponse(String response, int id) {
				try {
					JSONObject reply = new JSONObject(response);
					if (!"0".equals(reply.get("status_code"))) {
						return;
					}
					JSONObject notice = new JSONObject();
					for (String key : new String[]{"body", "title", "has_update", "force_update", "url", "market"}) {
						notice.put(key, reply.getString(key));
					}
					context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE).edit()
							.putString("has_update", notice.getString("has_update"))
							.putString("has_update_jsonObject", notice.toString())
							.commit();
				} catch (Exception e) {
					System.out.println("Exception--> UpdateManager onResponse " + e);
				}
			}
		});
	}

	/** Opens this app's page in the store app, or on the store's web site when no store app is there. */
	public static void openAppRating(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_store_link) + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setData(Uri.parse(context.getString(R.string.app_store_web_link) + context.getPackageName()));
		}
		context.startActivity(intent);
	}
}
