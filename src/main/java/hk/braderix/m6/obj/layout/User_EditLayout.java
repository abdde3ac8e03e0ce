/*
 * Pairs a user id string with a user profile item on the base layout.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class User_EditLayout extends BaseLayout {
    public String user_id;
    public UserProfileItem user_profile;
}
