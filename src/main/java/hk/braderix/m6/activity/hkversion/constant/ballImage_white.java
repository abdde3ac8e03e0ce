/*
 * Holds the white ball drawables, 49 IDs in ascending ball order, matching the grey array position
 * for position.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface ballImage_white {

    /**
     * Ball n maps to index n-1 (ball 7 → index 6 → ball_white_7), so the valid range is 0 to 48. A
     * ball number of 0 gives index -1, which throws. The field is spelled ballImage_write_image,
     * and lookups must use that exact name. Like the other interface arrays, its contents can be
     * overwritten at runtime.
     */
    int[]   ballImage_write_image =
            {
                    R.drawable.ball_white_1, R.drawable.ball_white_2, R.drawable.ball_white_3,
                    R.drawable.ball_white_4, R.drawable.ball_white_5, R.drawable.ball_white_6,
                    R.drawable.ball_white_7, R.drawable.ball_white_8, R.drawable.ball_white_9,
                    R.drawable.ball_white_10, R.drawable.ball_white_11, R.drawable.ball_white_12,
                    R.drawable.ball_white_13, R.drawable.ball_white_14, R.drawable.ball_white_15,
                    R.drawable.ball_white_16, R.drawable.ball_white_17, R.drawable.ball_white_18,
                    R.drawable.ball_white_19, R.drawable.ball_white_20, R.drawable.ball_white_21,
                    R.drawable.ball_white_22, R.drawable.ball_white_23, R.drawable.ball_white_24,
                    R.drawable.ball_white_25, R.drawable.ball_white_26, R.drawable.ball_white_27,
                    R.drawable.ball_white_28, R.drawable.ball_white_29, R.drawable.ball_white_30,
                    R.drawable.ball_white_31, R.drawable.ball_white_32, R.drawable.ball_white_33,
                    R.drawable.ball_white_34, R.drawable.ball_white_35, R.drawable.ball_white_36,
                    R.drawable.ball_white_37, R.drawable.ball_white_38, R.drawable.ball_white_39,
                    R.drawable.ball_white_40, R.drawable.ball_white_41, R.drawable.ball_white_42,
                    R.drawable.ball_white_43, R.drawable.ball_white_44, R.drawable.ball_white_45,
                    R.drawable.ball_white_46, R.drawable.ball_white_47, R.drawable.ball_white_48,
                    R.drawable.ball_white_49
            };
}
