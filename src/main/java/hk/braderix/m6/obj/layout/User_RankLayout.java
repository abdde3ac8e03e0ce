/*
 * Pairs a user id string with a user rank item on the base layout.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class User_RankLayout extends BaseLayout {
    public String user_id;
    public UserRankItem user_rank;
}
