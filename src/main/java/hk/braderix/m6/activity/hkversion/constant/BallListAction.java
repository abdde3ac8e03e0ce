/*
 * Seven consecutive int action codes, 65281 to 65287; PlayType and SelectBallListType reuse these
 * same values.
 */
package hk.braderix.m6.activity.hkversion.constant;

public interface BallListAction {

    int Delete_item = 65281;
    int Delete_num = 65282;
    int Delete_num_dan = 65283;
    int Delete_num_jiao = 65284;

    int Set_state_dan = 65285;
    int Set_state_jiao = 65286;
    int coll_keyboard = 65287;
}
