/*
 * Checks the splash screen's timed hand-off: it starts MainActivity and finishes itself only once
 * the main looper's clock passes its delay. Frames are paused so that only the looper's clock
 * drives what runs.
 */
package hk.braderix.m6.activity.hkversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import hk.braderix.m6.activity.hkversion.activity.MainActivity;
import hk.braderix.m6.activity.hkversion.activity.NaviPageActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theSplashOpensTheTabScreenAfter300msAndCloses() {
        // Frame callbacks then run only as the looper's clock is moved on, so nothing fires ahead
        // of the idleFor calls.
        ShadowChoreographer.setPaused(true);
        NaviPageActivity splash = Robolectric.buildActivity(NaviPageActivity.class).setup().get();
        // At 299 ms the delay has not yet passed: nothing has been started and the splash is still
        // open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        // This moves the clock to 319 ms, so the delay falls between 299 and 319 ms, and both the
        // start of MainActivity and the finish must have happened by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
