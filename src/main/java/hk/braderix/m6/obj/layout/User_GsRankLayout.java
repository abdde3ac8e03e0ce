/*
 * Pairs a user id string with a gsrank item on the base layout.
 */
package hk.braderix.m6.obj.layout;

import model.BaseLayout;

public class User_GsRankLayout extends BaseLayout {
    public String user_id;
    public UserGsRankItem user_gsrank;
}
