/*
 * Token and is_expired strings, both defaulting to empty rather than null.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class PushSettingLayout extends BaseLayout {
    public String token = "";
    public String is_expired = "";

}
