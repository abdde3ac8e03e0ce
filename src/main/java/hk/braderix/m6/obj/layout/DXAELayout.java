/*
 * Extends BaseLayout with message, is_published, install id and country code strings, a
 * DrawInfoItem, a JinDuoBaoItem, three item lists and a string setting map, all starting null.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class DXAELayout extends BaseLayout {
    public String msg;
    public String is_published;
    public String install_id;
    public String country_code;
    public DrawInfoItem lhc_result = null;
    public JinDuoBaoItem jin_duo_bao = null;
    public List<FixtureItem> lhc_fixture = null;
    public List<HistoryItem> lhc_history = null;
    public List<DrawNumberIntervalItem> draw_number_interval = null;

    public Map<String, String> setting = null;

}
