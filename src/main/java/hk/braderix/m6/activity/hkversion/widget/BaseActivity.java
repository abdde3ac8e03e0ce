/*
 * Subclass screens slide sideways on opening and on closing. Each override calls the platform
 * method first and then replaces the queued transition with the slide pair, unless a subclass
 * overrides the hooks.
 */
package hk.braderix.m6.activity.hkversion.widget;

import android.os.Bundle;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.BaseAdActivity;

public abstract class BaseActivity extends BaseAdActivity {

    @Override
    public void finish() {
        super.finish();
        // This must run after super.finish so the exit slide replaces the transition the platform
        // has just queued.
        overridePendingTransitionExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransitionEnter();
    }

    protected void overridePendingTransitionEnter() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
    }

    protected void overridePendingTransitionExit() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
