/*
 * Carries only a post id string on top of the base layout.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class Topic_PostNewLayout extends BaseLayout {
    public String post_id;
}
