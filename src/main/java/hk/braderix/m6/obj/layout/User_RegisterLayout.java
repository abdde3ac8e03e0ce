/*
 * Carries a user id string on the base layout, plus an explicit empty constructor.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class User_RegisterLayout extends BaseLayout {

    public User_RegisterLayout() {
    }

    public String user_id;
}
