package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

/**
 * Fetches the draw fixture (lhc_fixture: draw_date, draw_kei, is_jdb of every draw) and stores the
 * reply in the preference lhc_fixture. The handler gets 99999999 with the reply, or 99999997 when
 * the server can't be reached.
 */
public class FIX_Url implements urlConnectState {
	Handler handler;
	Context context;

	public FIX_Url(Context context, Handler handler) {
		this.handler = handler;
		this.context = context;

		// Only a good reply replaces the stored fixture.
		DrawServerPost.post(context, R.string.fix, new RequestBaseVo(context),
				new DrawServerPost.HandlerReply(context, handler, Connect_Success, Connect_ERR, "lhc_fixture"));
	}
}
