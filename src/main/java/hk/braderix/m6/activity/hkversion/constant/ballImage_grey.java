/*
 * Holds the grey ball drawables as a 49-entry ID array. They follow the same numeric order as
 * ballImage.ballImage_image, but there is no placeholder entry.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface ballImage_grey {

    /**
     * Ball n is at index n-1, so valid indexes run from 0 to 48 (ball 49 → index 48 →
     * ball_grey_49). There is no ball_none slot here. Index 49 reaches ball_none in
     * ballImage_image but throws ArrayIndexOutOfBoundsException on this array, so an index shared
     * between the two needs a bounds check first.
     */
    int[]   ballImage_grey_image =
            {
                    R.drawable.ball_grey_1, R.drawable.ball_grey_2, R.drawable.ball_grey_3,
                    R.drawable.ball_grey_4, R.drawable.ball_grey_5, R.drawable.ball_grey_6,
                    R.drawable.ball_grey_7, R.drawable.ball_grey_8, R.drawable.ball_grey_9,
                    R.drawable.ball_grey_10, R.drawable.ball_grey_11, R.drawable.ball_grey_12,
                    R.drawable.ball_grey_13, R.drawable.ball_grey_14, R.drawable.ball_grey_15,
                    R.drawable.ball_grey_16, R.drawable.ball_grey_17, R.drawable.ball_grey_18,
                    R.drawable.ball_grey_19, R.drawable.ball_grey_20, R.drawable.ball_grey_21,
                    R.drawable.ball_grey_22, R.drawable.ball_grey_23, R.drawable.ball_grey_24,
                    R.drawable.ball_grey_25, R.drawable.ball_grey_26, R.drawable.ball_grey_27,
                    R.drawable.ball_grey_28, R.drawable.ball_grey_29, R.drawable.ball_grey_30,
                    R.drawable.ball_grey_31, R.drawable.ball_grey_32, R.drawable.ball_grey_33,
                    R.drawable.ball_grey_34, R.drawable.ball_grey_35, R.drawable.ball_grey_36,
                    R.drawable.ball_grey_37, R.drawable.ball_grey_38, R.drawable.ball_grey_39,
                    R.drawable.ball_grey_40, R.drawable.ball_grey_41, R.drawable.ball_grey_42,
                    R.drawable.ball_grey_43, R.drawable.ball_grey_44, R.drawable.ball_grey_45,
                    R.drawable.ball_grey_46, R.drawable.ball_grey_47, R.drawable.ball_grey_48,
                    R.drawable.ball_grey_49
            };
}
