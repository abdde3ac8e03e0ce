/*
 * Lists ball drawable IDs in ascending numeric order, so a ball number picks its image by
 * position, followed by one trailing ball_none entry.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface ballImage {

    /**
     * Ball n sits at index n-1, so ball 12 → index 11 → ball_12. Index 49 is ball_none, giving 50
     * entries. The interface field is final but its elements are not, so writing into it changes
     * what every reader sees.
     */
    int[]   ballImage_image =
            {
                    R.drawable.ball_1, R.drawable.ball_2, R.drawable.ball_3, R.drawable.ball_4,
                    R.drawable.ball_5, R.drawable.ball_6, R.drawable.ball_7, R.drawable.ball_8,
                    R.drawable.ball_9, R.drawable.ball_10, R.drawable.ball_11, R.drawable.ball_12,
                    R.drawable.ball_13, R.drawable.ball_14, R.drawable.ball_15, R.drawable.ball_16,
                    R.drawable.ball_17, R.drawable.ball_18, R.drawable.ball_19, R.drawable.ball_20,
                    R.drawable.ball_21, R.drawable.ball_22, R.drawable.ball_23, R.drawable.ball_24,
                    R.drawable.ball_25, R.drawable.ball_26, R.drawable.ball_27, R.drawable.ball_28,
                    R.drawable.ball_29, R.drawable.ball_30, R.drawable.ball_31, R.drawable.ball_32,
                    R.drawable.ball_33, R.drawable.ball_34, R.drawable.ball_35, R.drawable.ball_36,
                    R.drawable.ball_37, R.drawable.ball_38, R.drawable.ball_39, R.drawable.ball_40,
                    R.drawable.ball_41, R.drawable.ball_42, R.drawable.ball_43, R.drawable.ball_44,
                    R.drawable.ball_45, R.drawable.ball_46, R.drawable.ball_47, R.drawable.ball_48,
                    R.drawable.ball_49, R.drawable.ball_none
            };
}
