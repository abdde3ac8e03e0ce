package hk.braderix.m6.activity.hkversion.constant;

public interface zodiacImage {

    /**
     * Thirteen entries in each array, and both share the same final value.
     */
    int[]   zodiac_image =

            {
                    2131231278,2131231223,2131231053,2131231317,2131230915,2131231275,2131231122,
                    2131231379,2131231050,2131231086,2131231247,2131231384,2131231277
            };

    int[]   zodiac_image_j =

            {
                    2131231279,2131231224,2131231054,2131231316,2131231109,2131231276,2131231123,
                    2131231380,2131231051,2131231087,2131231248,2131231385,2131231277
            };

}
