package hk.braderix.m6.activity.hkversion.constant;

public interface drawingImage {

    /**
     * All six values also appear in Image_timeing, but in a different order, so indexes do not
     * carry over.
     */
    int[]   Image_drawing =
            {
                    2131231093,
                    2131231096,
                    2131231097,
                    2131231098,
                    2131231100,
                    2131231095
            };
    int[]   Image_timeing =
            {
                    2131231093,2131231096,2131231097,
                    2131231098,2131231099,2131231100,
                    2131231101,2131231102,2131231103,
                    2131231094,2131231095
            };
}
