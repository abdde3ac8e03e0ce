/*
 * Holds one page of user profiles on the base layout, with string paging values beside the list.
 */
package hk.braderix.m6.obj.layout;

import java.util.List;

import model.BaseLayout;

public class User_UserListLayout extends BaseLayout {
    public String size_per_page;
    public String total_page;
    public List<UserProfileItem> user_list;
}
