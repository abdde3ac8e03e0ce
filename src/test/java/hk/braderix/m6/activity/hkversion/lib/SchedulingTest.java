/*
 * Checks the event scheduling pipeline built from its factories. send looks up the backend by
 * name, lets it decorate the event, and stores the result. Then an upload alarm is scheduled, and
 * when it fires it broadcasts the upload intent. Every outcome reaches the callback exactly once:
 * null on success, the exception otherwise. The tests share their fake store, backend map and step
 * log through fields, and the last test checks the retry delays of the upload policy.
 */
package hk.braderix.m6.activity.hkversion.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backends.TransportBackend;
import persistence.EventStore;
import scheduling.BackendFactory;
import scheduling.EventScheduler;
import scheduling.EventSchedulerFactory;
import scheduling.StoreProviderFactory;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import transport.EventInternal;
import transport.TransportContext;
import upload.UploadPolicy;
import upload.Uploader;

@RunWith(RobolectricTestRunner.class)
public class SchedulingTest {
    /**
     * A fixed clock, so alarm trigger times can be compared exactly.
     */
    private static final long NOW = 1_700_000_000_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Records persists and upload broadcasts in the order they happened.
     */
    private final List<String> steps = new ArrayList<>();
    /**
     * The backend lookup is backends::get, so a name not put here gives null.
     */
    private final Map<String, TransportBackend> backends = new HashMap<>();
    /**
     * The value the store gives as the backend's next call time; it stays 0 unless a test sets it.
     */
    private long nextCallTime;
    /**
     * When set, persist throws this exception instead of storing the event.
     */
    private RuntimeException storeFailure;
    private final EventStore store = new EventStore() {
        @Override
        public void persist(TransportContext transportContext, EventInternal event) {
            if (storeFailure != null) {
                throw storeFailure;
            }
            steps.add("persist " + transportContext.getBackendName() + " " + event);
        }

        @Override
        public long getNextCallTime(TransportContext transportContext) {
            return nextCallTime;
        }
    };
    /**
     * The last exception passed to the callback, and how many times the callback was called.
     */
    private Exception reported;
    private int reports;

    /** Built as the factories build it; the executor runs at once and the guard runs the section. */
    private EventScheduler scheduler() {
        // Each call builds a new scheduler, but all of them share this test's store, backend map
        // and clock.
        UploadPolicy policy = StoreProviderFactory.create(() -> () -> NOW).get();
        Uploader uploader = BackendFactory.create(() -> app, () -> store, () -> policy, () -> () -> NOW).get();
        return EventSchedulerFactory.create(() -> Runnable::run, () -> backends::get, () -> uploader,
                () -> store, () -> SynchronizationGuard.CriticalSection::execute).get();
    }

    private void send(String backendName, EventInternal event) {
        scheduler().send(() -> backendName, event, exception -> {
            reported = exception;
            reports++;
        });
    }

    private ShadowAlarmManager alarms() {
        return Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aScheduledEventIsStoredDecoratedThenItsUploadIsBroadcast() {
        // The decorator appends "+network", so the step log shows that the stored event is the
        // decorated one.
        backends.put("cct", event -> new Named(event + "+network"));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                steps.add("upload " + intent.getStringExtra(Uploader.EXTRA_BACKEND_NAME)
                        + " attempt " + intent.getIntExtra(Uploader.EXTRA_ATTEMPT_NUMBER, 0));
            }
        }, new IntentFilter(Uploader.ACTION_UPLOAD), Context.RECEIVER_NOT_EXPORTED);

        send("cct", new Named("draw"));

        assertEquals(1, reports);
        // On success the callback is still called, once, with null.
        assertNull(reported);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Attempt 1 has no delay and the next call time is 0, so the alarm is set for NOW.
        assertEquals(NOW, alarm.getTriggerAtMs());
        alarms().fireAlarm(alarm);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The event is persisted before its upload is broadcast, and the first upload is attempt
        // 1.
        assertEquals(List.of("persist cct draw+network", "upload cct attempt 1"), steps);
    }

    @Test
    public void anUnknownBackendIsReportedAndNothingIsStored() {
        send("missing", new Named("draw"));

        assertEquals(1, reports);
        assertTrue(reported instanceof IllegalArgumentException);
        // The lookup gave null for "missing", so send reports an IllegalArgumentException that
        // names the backend, and neither stores nor schedules anything.
        assertEquals("Transport backend 'missing' is not registered", reported.getMessage());
        assertTrue(steps.isEmpty());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void aStoreFailureIsReportedAndNoUploadStarts() {
        backends.put("cct", event -> event);
        storeFailure = new IllegalStateException("disk full");

        send("cct", new Named("draw"));

        assertEquals(1, reports);
        // The store's own exception is reported unchanged, and no upload alarm is set.
        assertSame(storeFailure, reported);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void retriesBackOffDoublingUpToADayAndWaitForTheBackendsNextCallTime() {
        UploadPolicy policy = StoreProviderFactory.providePolicy(() -> NOW);
        // The delay doubles from 30,000 ms at attempt 2: 60,000 at attempt 3, and so on up to a
        // cap of 86,400,000 ms, one day, reached well before attempt 40.
        assertEquals(0, policy.getDelay(1, 0));
        assertEquals(30_000, policy.getDelay(2, 0));
        assertEquals(60_000, policy.getDelay(3, 0));
        assertEquals(24 * 60 * 60 * 1000L, policy.getDelay(40, 0));
        // A next call time 90,000 ms ahead gives a 90,000 ms delay instead of 30,000.
        assertEquals(90_000, policy.getDelay(2, NOW + 90_000));

        nextCallTime = NOW + 5_000;
        // Attempt 1 adds no delay of its own, so the alarm waits only for the store's next call
        // time, NOW + 5,000.
        BackendFactory.newInstance(app, store, policy, () -> NOW).upload(() -> "cct", 1);
        assertEquals(NOW + 5_000, alarms().getNextScheduledAlarm().getTriggerAtMs());
    }

    /** An event the test can name. */
    private static final class Named implements EventInternal {
        /**
         * The name is what toString returns, so it appears in the step log.
         */
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
