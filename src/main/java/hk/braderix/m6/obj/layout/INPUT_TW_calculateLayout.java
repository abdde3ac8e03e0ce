/*
 * Game name, type and input type strings, plus an options map of strings that is null until set.
 */
package hk.braderix.m6.obj.layout;

import java.util.Map;

import model.BaseLayout;

public class INPUT_TW_calculateLayout extends BaseLayout {
    public String game_name;
    public String type;
    public String input_type;
    public Map<String, String> options = null;
}
