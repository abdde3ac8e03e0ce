/*
 * Adds no fields to the base layout, only an explicit empty constructor.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class User_GetVerifyCodeLayout extends BaseLayout {

    public User_GetVerifyCodeLayout() {
    }
}
