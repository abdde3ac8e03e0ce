/*
 * Six drawable IDs: five element images at indexes 0 to 4, then wuxing_none at index 5.
 */
package hk.braderix.m6.activity.hkversion.constant;

import hk.braderix.m6.R;

public interface wuxingImage {

    int[]   wuxing_image =
            {
                    R.drawable.wuxing_metal, R.drawable.wuxing_wood, R.drawable.wuxing_water,
                    R.drawable.wuxing_fire, R.drawable.wuxing_earth, R.drawable.wuxing_none
            };

}
