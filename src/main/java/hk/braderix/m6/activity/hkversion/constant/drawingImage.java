/*
 * Two ordered drawable sequences. Each steps down through the numbers in its resource names and
 * finishes on drawing_time_end.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface drawingImage {

    int[]   Image_drawing =
            {
                    R.drawable.drawing_time_300,
                    R.drawable.drawing_time_240,
                    R.drawable.drawing_time_180,
                    R.drawable.drawing_time_120,
                    R.drawable.drawing_time_50,
                    R.drawable.drawing_time_end
            };
    /**
     * This array has eleven entries against six in Image_drawing, adding 60, 40, 30, 20 and 10.
     * The same index therefore points at different images: index 4 is drawing_time_50 in
     * Image_drawing but drawing_time_60 here.
     */
    int[]   Image_timeing =
            {
                    R.drawable.drawing_time_300, R.drawable.drawing_time_240,
                    R.drawable.drawing_time_180, R.drawable.drawing_time_120,
                    R.drawable.drawing_time_60, R.drawable.drawing_time_50, R.drawable.drawing_time_40,
                    R.drawable.drawing_time_30, R.drawable.drawing_time_20, R.drawable.drawing_time_10,
                    R.drawable.drawing_time_end
            };
}
