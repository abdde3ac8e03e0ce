package hk.braderix.m6.activity.hkversion.screens;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hk.braderix.m6.activity.hkversion.server.StandInServer;
import standin.DrawData;

/** What the screen tests share: the stored preferences, the draw server stand-in and its data, waiting for a reply. */
final class Screens {
    private Screens() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
    }

    /** The stand-in running, and the stored data marked as this version's (the app's version gate). */
    static DrawData server() throws Exception {
        StandInServer.start();
        prefs().edit().putString("DataVersion", "1").commit();
        return DrawData.load(Paths.get("stubs/standin/draws.json"));
    }

    /** Runs the main looper until done holds (a fetch's reply passes OkHttp's thread first). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 10_000 && !done.getAsBoolean(); waited += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no reply within 10 s");
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every row the list's adapter makes, read off the view ids given. */
    static List<String[]> rows(RecyclerView list, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String[] row = new String[ids.length];
            for (int j = 0; j < ids.length; j++) {
                View view = holder.itemView.findViewById(ids[j]);
                row[j] = ((TextView) view).getText().toString();
            }
            rows.add(row);
        }
        return rows;
    }
}
