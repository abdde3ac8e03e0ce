/*
 * A BaseLayout subclass that adds one zhu string, null until set.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class INPUT_HK_calculateLayout extends BaseLayout {
    public String zhu;
}
