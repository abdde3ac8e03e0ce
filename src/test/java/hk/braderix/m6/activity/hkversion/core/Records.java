package hk.braderix.m6.activity.hkversion.core;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import hk.braderix.m6.activity.hkversion.model.QueryMyRecordListVo;
import hk.braderix.m6.activity.hkversion.model.SaveSelectBallInfoVo;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;
import hk.braderix.m6.activity.hkversion.util.mockserver.exception.MyException;
import hk.braderix.m6.obj.layout.INPUT_HK_listLayout;

/**
 * Test helpers: a cached draw answer (pref DXAX) written by hand, and requests built the way the
 * screens build them.
 */
final class Records {
    static final String NEXT = "24/101";

    private Records() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The draw answer: last draw drawKei with result 5,12,23,34,41,49 special 7. */
    static void draw(String status, String drawKei, String nextKei, String nextDate) {
        SharedPreferencesUtil.getInstance().putString("DXAX", "{\"status_code\":\"0\",\"lhc_result\":{"
                + "\"status\":\"" + status + "\",\"draw_kei\":\"" + drawKei + "\",\"draw_date\":\"10/12/2024\","
                + "\"next_kei\":\"" + nextKei + "\",\"next_date\":\"" + nextDate + "\",\"next_prize\":\"$8,000,000\","
                + "\"unsort_result\":[5,12,23,34,41,49,7]},"
                + "\"setting\":{\"jin_duo_bao_date_kei\":\"12/12/2024 24/999\"}}");
    }

    static void openDraw() {
        draw("NORMAL", "24/100", NEXT, "12/12/2024");
    }

    /** Adds one bet; duoKei and jdb are "Y" or "N", overPrize the threshold text. */
    static boolean add(String type, String input, String duoKei, String jdb, String overPrize) throws MyException {
        SaveSelectBallInfoVo vo = new SaveSelectBallInfoVo(context());
        vo.setAction("add");
        vo.getAdd_item().setDraw_kei(NEXT);
        SaveSelectBallInfoVo.input_list bet = vo.newInput_List();
        bet.setType(type);
        bet.setInput(input);
        bet.setRemark("");
        bet.setIs_duo_kei(duoKei);
        bet.setIs_duo_kei_jin_duo_bao(jdb);
        bet.setIs_duo_kei_over_prize("0".equals(overPrize) ? "N" : "Y");
        bet.setDuo_kei_over_prize(overPrize);
        vo.getAdd_item().getInput_list().add(bet);
        return new ServletInput().add(vo);
    }

    static boolean add(String type, String input) throws MyException {
        return add(type, input, "N", "N", "0");
    }

    /** The records of a draw, or of the coming one for a null kei. */
    static INPUT_HK_listLayout list(String kei, String date) {
        QueryMyRecordListVo vo = new QueryMyRecordListVo(context());
        vo.setAction("list");
        vo.getList_item().setDraw_kei(kei);
        vo.getList_item().setDraw_date(date);
        return new ServletInput().list(context(), vo);
    }
}
