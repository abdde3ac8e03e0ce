/*
 * Extends BaseLayout with message, install id and country code strings, a setting map, and
 * string-keyed maps of LotteryInfoItemBase and LotteryInfoHistoryItemBase lists.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class DXAE_Lotto_Layout extends BaseLayout {
    public String msg;
    public String install_id;
    public String country_code;

    public Map<String, String> setting = null;
    public Map<String, LotteryInfoItemBase> tw_lot_result = null;
    public Map<String, List<LotteryInfoHistoryItemBase>> tw_lot_history = null;

}
