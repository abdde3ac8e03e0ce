package hk.braderix.m6.activity.hkversion.constant;

/**
 * Seven play-type codes, 65281 to 65287, equal in value to BallListAction's codes, so an int alone
 * can't show which set it came from.
 */
public interface PlayType {
    int Play_TYPE_DanShi = 65281;
    int Play_TTYPE_FuShi = 65282;
    int Play_TTYPE_DanTuo= 65283;
    int Play_TYPE_XinShui= 65284;
    int Play_TYPE_ChongMin= 65285;
    int Play_TYPE_ChongMin_Brad_Jia= 65286;
    int Play_TYPE_ChongMin_Brad_Jian= 65287;
}
