/*
 * Holds int constants that name string resources for action bar, menu shortcut, search view, share
 * and toolbar texts; code passes them to Android resource lookups to get localized text. The class
 * has only static final fields and cannot be instantiated.
 */
package androidx.appcompat;

public final class R$string
{
    /**
     * Static final ints set from literals are compile-time constants, so the compiler copies their
     * values into calling code; changing a value here leaves already compiled callers using the
     * old one.
     */
    public static final int abc_action_bar_home_description = 2131886155;
    public static final int abc_action_bar_up_description = 2131886156;
    public static final int abc_action_menu_overflow_description = 2131886157;
    public static final int abc_action_mode_done = 2131886158;
    public static final int abc_activity_chooser_view_see_all = 2131886159;
    public static final int abc_activitychooserview_choose_application = 2131886160;
    public static final int abc_capital_off = 2131886161;
    public static final int abc_capital_on = 2131886162;
    public static final int abc_menu_alt_shortcut_label = 2131886163;
    public static final int abc_menu_ctrl_shortcut_label = 2131886164;
    public static final int abc_menu_delete_shortcut_label = 2131886165;
    public static final int abc_menu_enter_shortcut_label = 2131886166;
    public static final int abc_menu_function_shortcut_label = 2131886167;
    public static final int abc_menu_meta_shortcut_label = 2131886168;
    public static final int abc_menu_shift_shortcut_label = 2131886169;
    public static final int abc_menu_space_shortcut_label = 2131886170;
    public static final int abc_menu_sym_shortcut_label = 2131886171;
    public static final int abc_prepend_shortcut_label = 2131886172;
    public static final int abc_search_hint = 2131886173;
    public static final int abc_searchview_description_clear = 2131886174;
    public static final int abc_searchview_description_query = 2131886175;
    public static final int abc_searchview_description_search = 2131886176;
    public static final int abc_searchview_description_submit = 2131886177;
    public static final int abc_searchview_description_voice = 2131886178;
    public static final int abc_shareactionprovider_share_with = 2131886179;
    public static final int abc_shareactionprovider_share_with_application = 2131886180;
    public static final int abc_toolbar_collapse_description = 2131886181;
    /**
     * This ID stands apart from the consecutive run above; each value must match its entry in the
     * compiled resource table, or a lookup returns another string or fails.
     */
    public static final int search_menu_title = 2131886667;
    
    /**
     * The private constructor stops instances, since the class only holds constants.
     */
    private R$string() {
    }
}
