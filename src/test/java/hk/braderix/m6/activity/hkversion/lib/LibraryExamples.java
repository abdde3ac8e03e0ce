/*
 * Prints one short worked run for each library piece instead of asserting. The pieces are: event
 * scheduling with the upload broadcast, telemetry logging through the play-services host, two
 * app-set parcel creators, a half-alpha canvas layer, chained Selector lookups, the notification
 * database, and deleting a directory tree. Each method builds its own inputs from the Robolectric
 * application and prints what the piece returned, so the output can be compared with the
 * assertions in the matching tests.
 */
package hk.braderix.m6.activity.hkversion.lib;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.appset.zzc;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graphics.CanvasUtil;
import app.parcel.ParcelWriter;
import app.query.Selector;
import hk.braderix.m6.activity.hkversion.util.DatabaseHelper;
import hk.braderix.m6.activity.hkversion.util.DeleteDirectory;
import parcelable.ContextBackendFactory;
import parcelable.StringIntCreator;
import parcelable.StringPairCreator;
import persistence.EventStore;
import playservices.PlayServicesHost;
import scheduling.BackendFactory;
import scheduling.EventScheduler;
import scheduling.EventSchedulerFactory;
import scheduling.StoreProviderFactory;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import telemetry.TelemetryClient;
import transport.EventInternal;
import transport.TransportContext;
import upload.UploadPolicy;
import upload.Uploader;

/**
 * One short example for each library piece; each prints its result. Kept out of the normal test
 * run by its name: mvn -B test -Dtest=LibraryExamples (or -Dtest=LibraryExamples#scheduling).
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExamples {
    /**
     * The Robolectric application is the context for receivers, alarms, telemetry, parcels and the
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** An event the example can print. */
    private static final class Event implements EventInternal {
        /**
         * This text is what the scheduling example prints for the event.
         */
        final String text;

        Event(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    @Test
    public void scheduling() {
        // The store prints each persisted event. It reports a next call time of 0, so the upload
        // is not held back for the backend.
        EventStore store = new EventStore() {
            @Override
            public void persist(TransportContext transportContext, EventInternal event) {
                System.out.println("scheduling: stored '" + event + "' for " + transportContext.getBackendName());
            }

            @Override
            public long getNextCallTime(TransportContext transportContext) {
                return 0;
            }
        };
        // Receives the upload broadcast that fires once the alarm goes off. The receiver is not
        // exported, so it only sees broadcasts from this app.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("scheduling: upload of " + intent.getStringExtra(Uploader.EXTRA_BACKEND_NAME)
                        + ", attempt " + intent.getIntExtra(Uploader.EXTRA_ATTEMPT_NUMBER, 0));
            }
        }, new IntentFilter(Uploader.ACTION_UPLOAD), Context.RECEIVER_NOT_EXPORTED);
        // The policy and uploader both use the wall clock; the uploader gets the store and policy
        // through suppliers, as the factories expect.
        UploadPolicy policy = StoreProviderFactory.create(() -> System::currentTimeMillis).get();
        Uploader uploader = BackendFactory.create(() -> app, () -> store, () -> policy, () -> System::currentTimeMillis).get();
        // The executor runs each task inline, the backend lookup returns a decorator only for
        // "cct", and the critical section runs directly, so send finishes before it returns.
        EventScheduler scheduler = EventSchedulerFactory.create(() -> Runnable::run,
                () -> name -> "cct".equals(name) ? event -> new Event(event + ", decorated by cct") : null,
                () -> uploader, () -> store, () -> SynchronizationGuard.CriticalSection::execute).get();

        EventInternal event = new Event("draw 24/101 opened");
        // The "cct" event is stored decorated and reports a null exception. The unknown backend is
        // reported with an exception and nothing is stored.
        scheduler.send(() -> "cct", event, e -> System.out.println("scheduling: cct reported " + e));
        scheduler.send(() -> "unknown", event, e -> System.out.println("scheduling: unknown reported " + e));

        // Firing the pending upload alarm and idling the main looper delivers the upload
        // broadcast, so the receiver above prints the backend and attempt number.
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void telemetry() {
        // One telemetry record holding a single method invocation.
        TelemetryData data = new TelemetryData(1, List.of(
                new MethodInvocation(270, 0, 12, 1_000L, 1_250L, "log", "telemetry", 0)));
        Task<Void> task = new TelemetryClient(app, TelemetryLoggingOptions.builder().setApi("example").build()).b(data);
        // The host keeps what its service logged, so the example reads back the first entry.
        TelemetryData logged = PlayServicesHost.telemetry().logged().get(0);
        System.out.println("telemetry: task successful " + task.isSuccessful() + "; the host's service logged config version "
                + logged.zaa() + " with " + logged.zab().size() + " method invocation(s)");
    }

    @Test
    public void parcelable() {
        // An object header, fields 1 and 2, then finishHeader, which fills in the size. The
        // position is reset to 0 so the creator reads from the header.
        Parcel pair = Parcel.obtain();
        int start = ParcelWriter.beginHeader(pair);
        ParcelWriter.writeString(pair, 1, "app-set-id", false);
        ParcelWriter.writeString(pair, 2, "hk.braderix.m6", false);
        ParcelWriter.finishHeader(pair, start);
        pair.setDataPosition(0);
        Object readPair = new StringPairCreator().createFromParcel(pair);

        Parcel idAndScope = Parcel.obtain();
        start = ParcelWriter.beginHeader(idAndScope);
        ParcelWriter.writeString(idAndScope, 1, "app-set-id", false);
        // The long field sits between the known fields to show that the reader skips it by its
        // size.
        ParcelWriter.writeLong(idAndScope, 3, 99L); // unknown to the reader: skipped
        ParcelWriter.writeInt(idAndScope, 2, 1);
        ParcelWriter.finishHeader(idAndScope, start);
        idAndScope.setDataPosition(0);
        zzc read = (zzc) new StringIntCreator().createFromParcel(idAndScope);

        // Prints the sizes and what was read, plus the package of the context the backend factory
        // keeps.
        System.out.println("parcelable: " + pair.dataSize() + " bytes read as " + readPair.getClass().getName()
                + "; " + idAndScope.dataSize() + " bytes read as id '" + read.zzb() + "', scope " + read.zza()
                + "; backend for " + ContextBackendFactory.create(app).getContext().getPackageName());
    }

    @Test
    public void canvasUtil() {
        // An 8 by 8 ARGB bitmap gives the canvas something to draw into.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        CanvasUtil.Painter painter = c -> c.drawColor(Color.RED);
        // Alpha 128 is about half of 255; the returned count is what restoreToCount below takes to
        // drop the layer again.
        int saveCount = CanvasUtil.saveLayerAlphaCompat(canvas, 0, 0, 8, 8, 128);
        painter.draw(canvas);
        System.out.println("canvasUtil: half-alpha layer at save count " + saveCount + ", depth " + canvas.getSaveCount());
        canvas.restoreToCount(saveCount);
        System.out.println("canvasUtil: restored to depth " + canvas.getSaveCount());
    }

    /** A node of a menu tree; selecting a Child request gives the child node, so selects chain. */
    private static final class Node implements Selector.Result {
        /**
         * The name is also the key the parent stores this node under.
         */
        final String name;
        /**
         * A LinkedHashMap keeps the children in the order they were passed.
         */
        final Map<String, Node> children = new LinkedHashMap<>();

        Node(String name, Node... children) {
            this.name = name;
            for (Node child : children) {
                this.children.put(child.name, child);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E extends Selector.Result> E select(Selector.Request<E> request) {
            // Only Child requests are expected; an unknown name gives null, so a later select on
            // that result would fail.
            return (E) children.get(((Child) request).name);
        }
    }

    private static final class Child implements Selector.Request<Node> {
        final String name;

        Child(String name) {
            this.name = name;
        }
    }

    @Test
    public void selector() {
        // The menu tree has two levels: statistics holds frequency, and records has no children.
        Node menu = new Node("menu", new Node("statistics", new Node("frequency")), new Node("records"));
        // Each select returns the child node, so the calls chain down the tree.
        Node selected = menu.select(new Child("statistics")).select(new Child("frequency"));
        System.out.println("selector: menu > statistics > " + selected.name);
    }

    @Test
    public void databaseHelper() {
        // The helper opens "notifications.db" in the app's storage. The insert below relies on the
        // helper having created the Notification table.
        DatabaseHelper helper = new DatabaseHelper(app, "notifications.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("ContentTitle", "New draw");
        values.put("ContentText", "Draw 24/101 results are out");
        db.insert("Notification", null, values);
        // The try-with-resources block closes the cursor; moveToFirst places it on the single
        // inserted row.
        try (Cursor cursor = db.rawQuery("select ContentTitle, ContentText from Notification", null)) {
            cursor.moveToFirst();
            System.out.println("databaseHelper: version " + db.getVersion() + ", notification '"
                    + cursor.getString(0) + ": " + cursor.getString(1) + "'");
        }
        helper.close();
    }

    @Test
    public void deleteDirectory() throws Exception {
        // Builds a temporary tree a/b/c.txt to delete.
        File root = Files.createTempDirectory("tree").toFile();
        new File(root, "a/b").mkdirs();
        Files.writeString(new File(root, "a/b/c.txt").toPath(), "c");
        // Prints the result together with whether the root still exists afterwards.
        boolean deleted = DeleteDirectory.deleteDirWithOutDir(root);
        System.out.println("deleteDirectory: deleted " + deleted + ", still there " + root.exists());
    }
}
