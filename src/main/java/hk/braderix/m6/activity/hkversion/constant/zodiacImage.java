/*
 * Two parallel drawable arrays of 13 entries each: twelve zodiac images from rat to pig at indexes
 * 0 to 11, then zodiac_none at index 12.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface zodiacImage {

    int[]   zodiac_image =

            {
                    R.drawable.zodiac_rat, R.drawable.zodiac_ox, R.drawable.zodiac_tiger,
                    R.drawable.zodiac_rabbit, R.drawable.zodiac_dragon, R.drawable.zodiac_snake,
                    R.drawable.zodiac_horse, R.drawable.zodiac_goat, R.drawable.zodiac_monkey,
                    R.drawable.zodiac_rooster, R.drawable.zodiac_dog, R.drawable.zodiac_pig,
                    R.drawable.zodiac_none
            };

    /**
     * Same order as zodiac_image, so one index picks the matching j image (index 4 →
     * zodiac_j_dragon). Index 12 reuses the same zodiac_none drawable rather than a j version.
     */
    int[]   zodiac_image_j =

            {
                    R.drawable.zodiac_j_rat, R.drawable.zodiac_j_ox, R.drawable.zodiac_j_tiger,
                    R.drawable.zodiac_j_rabbit, R.drawable.zodiac_j_dragon, R.drawable.zodiac_j_snake,
                    R.drawable.zodiac_j_horse, R.drawable.zodiac_j_goat, R.drawable.zodiac_j_monkey,
                    R.drawable.zodiac_j_rooster, R.drawable.zodiac_j_dog, R.drawable.zodiac_j_pig,
                    R.drawable.zodiac_none
            };

}
