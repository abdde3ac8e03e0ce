package hk.braderix.m6.activity.hkversion.constant;

/**
 * Six list-type codes, 65281 to 65286, overlapping the values used in BallListAction and PlayType.
 */
public interface SelectBallListType {

    int TYPE_DanShi = 65281;
    int TYPE_FuShi = 65282;
    int TYPE_DanTuo= 65283;
    int TYPE_DanShi_Detail= 65284;
    int TYPE_FuShi_Detail = 65285;
    int TYPE__DanTuo_Detail= 65286;
}
