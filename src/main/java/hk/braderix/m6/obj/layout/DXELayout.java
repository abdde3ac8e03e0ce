/*
 * Message and last_show strings, where last_show defaults to empty, plus an AdsItem, DrawInfoItem,
 * JinDuoBaoItem, interval list and setting map, all starting null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class DXELayout extends BaseLayout {
    public String msg;
    public String last_show = "";
    public DrawInfoItem lhc_result = null;
    public AdsItem ads = null;
    public JinDuoBaoItem jin_duo_bao = null;
    public List<DrawNumberIntervalItem> draw_number_interval = null;

    public Map<String, String> setting = null;

}
