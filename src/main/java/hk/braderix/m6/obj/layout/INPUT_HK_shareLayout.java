/*
 * Carries a content string and a title string alongside BaseLayout's fields.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class INPUT_HK_shareLayout extends BaseLayout {
    public String content;
    public String title;
}
