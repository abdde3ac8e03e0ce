/*
 * Game and draw description strings, with the draw kei in full, short and very short forms, plus
 * INPUT_TW_item lists grouped under string keys and null until set.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;
import java.util.Map;

import model.BaseLayout;

public class INPUT_TW_listLayout extends BaseLayout {
    public String game_name;
    public String type;
    public String input_type;
    public String draw_kei;
    public String draw_kei_short;
    public String draw_kei_very_short;
    public String draw_date;
    public String draw_date_week;

    public Map<String, List<INPUT_TW_item>> input_item = null;
}
