package hk.braderix.m6.activity.hkversion.push;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import hk.braderix.m6.activity.hkversion.model.SaveSelectBallInfoVo;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;

/** Bets kept on the phone, entered as the bet screen enters them. */
final class Bets {
    private Bets() {
    }

    /** One single bet of a draw; multiDraw "Y" makes it a multi-draw bet for every draw. */
    static void add(String kei, String input, String multiDraw) throws Exception {
        SaveSelectBallInfoVo vo = new SaveSelectBallInfoVo(RuntimeEnvironment.getApplication());
        vo.setAction("add");
        vo.getAdd_item().setDraw_kei(kei);
        SaveSelectBallInfoVo.input_list bet = vo.newInput_List();
        bet.setType("SINGLE");
        bet.setInput(input);
        bet.setRemark("");
        bet.setIs_duo_kei(multiDraw);
        bet.setIs_duo_kei_jin_duo_bao("N");
        bet.setIs_duo_kei_over_prize("N");
        bet.setDuo_kei_over_prize("0");
        vo.getAdd_item().getInput_list().add(bet);
        assertTrue(new ServletInput().add(vo));
    }
}
