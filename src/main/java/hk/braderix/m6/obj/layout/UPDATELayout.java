/*
 * Describes an update notice on the base layout, with its own defaults.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class UPDATELayout extends BaseLayout {
    /**
     * Until assigned, both flags read "N" and the text fields are empty strings, never null.
     */
    public String has_update = "N";
    public String title = "";
    public String body = "";
    public String force_update = "N";
    public String market = "";
    public String url = "";
}
