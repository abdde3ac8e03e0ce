/*
 * Carries a title and a content string on top of the base layout, with no behaviour.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class SHARELayout extends BaseLayout {
    public String title;
    public String content;
}
