/*
 * A message plus two null-initialised maps: string settings and LotteryInfoItemBase values keyed
 * by string.
 */
package hk.braderix.m6.obj.layout;

import java.util.Map;

import model.BaseLayout;

public class DXE_Lotto_Layout extends BaseLayout {
    public String msg;

    public Map<String, String> setting = null;
    public Map<String, LotteryInfoItemBase> tw_lot_result = null;

}
