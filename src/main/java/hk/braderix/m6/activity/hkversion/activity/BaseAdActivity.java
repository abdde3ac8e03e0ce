package hk.braderix.m6.activity.hkversion.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' base: a screen that shows ads calls createAds once its layout is set.
 */
public class BaseAdActivity extends AppCompatActivity {

    protected void createAds(boolean hasAdIds, boolean isPortrait, boolean isBottom) {
    }
}
