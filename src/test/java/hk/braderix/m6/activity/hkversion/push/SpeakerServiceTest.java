/*
 * Tests that SpeakerService reads the cached draw aloud. Setup stores one draw in the "hkn6hk"
 * preferences under this build's data version. It also makes every MediaPlayer data source land in
 * `played`. readOut starts the service and waits for the Refresh_SoundButton broadcast that ends a
 * read-out. Each test then compares the clips played with the list that `expected` builds from the
 * sound arrays. A draw stored under another version reads nothing, and a restart with no intent
 * reads the draw again.
 */
package hk.braderix.m6.activity.hkversion.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import hk.braderix.m6.activity.hkversion.constant.sound;
import hk.braderix.m6.activity.hkversion.server.SpeakerService;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import standin.DrawData;

/** The read-out of the cached draw: which raw clips play, in order, and the home screen told at the end. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerServiceTest {
    private Application app;
    /**
     * Every data source the media player asked about, in play order; readOut clears it before each
     * read-out, so one list never mixes two read-outs.
     */
    private final List<DataSource> played = new ArrayList<>();
    private DrawData data;

    /**
     * Runs before each test, so each test starts with the draw cached and clip recording in place.
     */
    @Before
    public void cacheTheDraw() throws Exception {
        app = RuntimeEnvironment.getApplication();
        data = DrawData.load(Paths.get("stubs/standin/draws.json"));
        // DataVersion is set to this build's version so the cached draw counts as current;
        // aDrawCachedByAnotherVersionIsNotRead overwrites it with "0".
        app.getSharedPreferences("hkn6hk", 0).edit()
                .putString("DataVersion", "" + LoaclVersionUtil.getLoaclVersion(app))
                .putString("DXAX", data.drawBody("localhost", Locale.ENGLISH).toString()).commit();
        // a clip is told apart by where it lies in the resource package
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip@" + offset);
        // Each clip reports 100 ms of length and no preparing delay, so it finishes after 100 ms
        // of main-looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /** Year, month and day clips of a dd/MM/yyyy date, from the year, month and day clips of a dialect. */
    private static List<Integer> date(String date, int[][] dialect) {
        // Year clips are indexed from 2016 and month and day clips from 1, so "05/09/2025" picks
        // year index 9, month index 8 and day index 4.
        String[] parts = date.split("/");
        return Arrays.asList(dialect[0][Integer.parseInt(parts[2]) - 2016], dialect[1][Integer.parseInt(parts[1]) - 1],
                dialect[2][Integer.parseInt(parts[0]) - 1]);
    }

    /**
     * The clips of the cached draw in a dialect (its year, month, day, result, special, number and
     * next-draw clips) read in an order (its cue and the numbers).
     */
    private List<DataSource> expected(int[][] dialect, int orderCue, int[] numbers) throws Exception {
        // The order built here is the last draw's date, the result clip, the order cue, the six
        // numbers, the special clip, the seventh number, the next-draw clip and the next draw's
        // date.
        List<Integer> ids = new ArrayList<>(date(data.latest().date, dialect));
        ids.add(dialect[3][0]);
        ids.add(orderCue);
        for (int i = 0; i < 7; i++) {
            if (i == 6) {
                ids.add(dialect[4][0]);
            }
            // Number clips are indexed from ball 1, so ball 23 plays index 22.
            ids.add(dialect[5][numbers[i] - 1]);
        }
        // the draw is over (NORMAL): the next draw's date follows
        ids.add(dialect[6][0]);
        ids.addAll(date(data.next().date, dialect));
        List<DataSource> clips = new ArrayList<>();
        for (int id : ids) {
            // Opening the same raw resource gives the same start offset, so these compare equal to
            // the sources the player recorded.
            AssetFileDescriptor file = app.getResources().openRawResourceFd(id);
            clips.add(DataSource.toDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength()));
        }
        return clips;
    }

    private List<DataSource> readOut(ServiceController<SpeakerService> service, int ballSort) {
        played.clear();
        int told = refreshes();
        // The count taken just before is needed because broadcasts pile up across read-outs in one
        // test.
        service.withIntent(new Intent(app, SpeakerService.class).putExtra("ball_sort", ballSort)).startCommand(0, 1);
        // Idles in 50 ms steps for at most 5 s, stopping as soon as a new refresh broadcast
        // appears.
        for (int i = 0; i < 100 && refreshes() == told; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Exactly one refresh per read-out.
        assertEquals(told + 1, refreshes());
        // Copied so the next readOut's clear does not empty what was returned.
        return new ArrayList<>(played);
    }

    /** How often the home screen was told a read-out ended. */
    private int refreshes() {
        // Counts over all broadcasts the app has sent since the test began, not just the latest
        // one.
        int told = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            told += "android.intent.action.Refresh_SoundButton_RECEIVER".equals(intent.getAction()) ? 1 : 0;
        }
        return told;
    }

    @Test
    public void theDrawIsReadInCantoneseAscendingThenInMandarinInDrawnOrder() throws Exception {
        // One service instance serves both read-outs, so the second read-out also shows that
        // nothing is left over from the first.
        ServiceController<SpeakerService> service = Robolectric.buildService(SpeakerService.class).create();
        // Only the first six are sorted and the special number stays last, so
        // [23,5,15,45,30,13,48] becomes [5,13,15,23,30,45,48].
        int[] sorted = Arrays.copyOf(data.latest().numbers, 7);
        Arrays.sort(sorted, 0, 6);
        // ball_sort 1 with the default dialect is expected to give Cantonese clips, the first
        // small-to-big cue and the sorted numbers.
        assertEquals(expected(new int[][]{sound.sound_guangdong_date_year, sound.sound_guangdong_date_month,
                sound.sound_guangdong_date_day, sound.sound_guangdong_draw_result, sound.sound_guangdong_draw_special,
                sound.sound_guangdong_draw_haoma, sound.sound_guangdong_draw_next_draw},
                sound.sound_guangdong_draw_small2big[0], sorted), readOut(service, 1));

        // a second read-out plays only its own clips
        app.getSharedPreferences("hkn6hk", 0).edit().putString("activity_system_setting_fashengyuyan", "1").commit();
        // With the speech setting at "1" and ball_sort 2, Mandarin clips are expected with the
        // first raw-order cue and the numbers as drawn.
        assertEquals(expected(new int[][]{sound.sound_putong_date_year, sound.sound_putong_date_month,
                sound.sound_putong_date_day, sound.sound_putong_draw_result, sound.sound_putong_draw_special,
                sound.sound_putong_draw_haoma, sound.sound_putong_draw_next_draw},
                sound.sound_putong_draw_raw_order[0], data.latest().numbers), readOut(service, 2));
        // stopped, it closes the clip it read last
        service.destroy();
    }

    @Test
    public void aDrawCachedByAnotherVersionIsNotRead() {
        // A version other than this build's marks the cached draw as out of date.
        app.getSharedPreferences("hkn6hk", 0).edit().putString("DataVersion", "0").commit();
        Robolectric.buildService(SpeakerService.class).create()
                .withIntent(new Intent(app, SpeakerService.class).putExtra("ball_sort", 1)).startCommand(0, 1);
        // Idles as long as readOut's longest wait, so a read-out would have had time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Collections.emptyList(), played);
        assertEquals(0, refreshes());
    }

    @Test
    public void restartedByTheSystemWithNoIntentItReadsTheDrawAgain() {
        // Called directly with a null intent, the way the system restarts a sticky service, so
        // there is no ball_sort extra.
        Robolectric.buildService(SpeakerService.class).create().get().onStartCommand(null, 0, 1);
        for (int i = 0; i < 100 && refreshes() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(1, refreshes());
        // Only checks that something played, since no order was asked for.
        assertFalse(played.isEmpty());
    }
}
