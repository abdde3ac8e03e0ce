package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.os.Handler;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.urlConnectState;
import hk.braderix.m6.activity.hkversion.model.RequestBaseVo;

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

	public StatisticsSortNum_Url(Context context, Handler handler, String type) {
		this.handler = handler;
		this.context = context;

		ProgressHudHelper.showDim_background(context);

		DrawServerPost.post(context, R.string.statistics_sort_num, new StatisticsVo(context, type),
				new DrawServerPost.HandlerReply(context, handler, Connect_Success, Connect_ERR, type));
	}
}
