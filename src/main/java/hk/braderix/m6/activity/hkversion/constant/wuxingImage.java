package hk.braderix.m6.activity.hkversion.constant;

public interface wuxingImage {

    /**
     * Six entries, so an index must be 0 to 5.
     */
    int[]   wuxing_image =
            {
                    2131231091,2131231218,2131231281,2131231056,2131231315,2131231375
            };

}
