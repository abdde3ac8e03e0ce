package hk.braderix.m6.activity.hkversion.bets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.model.SaveSelectBallInfoVo;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInput;

/**
 * Test helpers: the cached draw (pref DXAX behind the version gate), screens started with their
 * callers' extras, and taps as the user makes them.
 */
final class Bets {
    static final String NEXT = "24/101";

    private Bets() {
    }

    /** The cached draw: drawKei's result 5,12,23,34,41,49 special 7, nextKei the coming draw. */
    static void draw(String status, String drawKei, String nextKei) {
        StringBuilder intervals = new StringBuilder();
        for (int i = 1; i <= 49; i++) {
            intervals.append(i > 1 ? "," : "").append("{\"special_excluded\":\"").append(i % 9).append("\",\"special_included\":\"").append(i % 7).append("\"}");
        }
        SharedPreferencesUtil.getInstance().putString("DataVersion", "1");
        SharedPreferencesUtil.getInstance().putString("DXAX", "{\"status_code\":\"0\",\"lhc_result\":{\"status\":\"" + status
                + "\",\"draw_kei\":\"" + drawKei + "\",\"draw_date\":\"10/12/2024\",\"next_kei\":\"" + nextKei
                + "\",\"next_date\":\"12/12/2024\",\"next_date_week\":\"Thu\",\"unsort_result\":[5,12,23,34,41,49,7]},"
                + "\"draw_number_interval\":[" + intervals + "],\"setting\":{\"jin_duo_bao_date_kei\":\"12/12/2024 24/999\"}}");
    }

    static void openDraw() {
        draw("NORMAL", "24/100", NEXT);
    }

    /** Saves one bet for the coming draw the way the bet entry does. */
    static void add(String type, String input) throws Exception {
        SaveSelectBallInfoVo vo = new SaveSelectBallInfoVo(RuntimeEnvironment.getApplication());
        vo.setAction("add");
        SaveSelectBallInfoVo.input_list bet = vo.newInput_List();
        bet.setType(type);
        bet.setInput(input);
        bet.setRemark("");
        bet.setIs_duo_kei("N");
        bet.setIs_duo_kei_jin_duo_bao("N");
        bet.setIs_duo_kei_over_prize("N");
        bet.setDuo_kei_over_prize("0");
        vo.getAdd_item().getInput_list().add(bet);
        new ServletInput().add(vo);
    }

    /** Starts a screen with extras given as name, value pairs. */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen that from started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(screen.getSimpleName() + " was not started: " + intent);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, for replies of the draw server stand-in. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 10_000 && !done.getAsBoolean(); waited += 20) {
            Thread.sleep(20);
            idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no reply within 10 s");
        }
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps balls of the 49-ball grid by number. */
    static void pickIn(Activity activity, int grid, int... numbers) {
        RecyclerView balls = activity.findViewById(grid);
        for (int n : numbers) {
            click(balls.findViewHolderForAdapterPosition(n - 1).itemView);
        }
    }

    static void pick(Activity activity, int... numbers) {
        pickIn(activity, R.id.ball_grid, numbers);
    }

    /** The row view at position of a list. */
    static View row(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Binds a row again twice, as scrolling does, and checks that its remark field keeps the
     * watchers it had: one still writes the remark. Gives the field, or null for a row without one.
     */
    static EditText bindAgain(RecyclerView list, int position, int remarkId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        EditText remark = holder.itemView.findViewById(remarkId);
        if (remark != null) {
            int watchers = shadowOf(remark).getWatchers().size();
            list.getAdapter().bindViewHolder(holder, position);
            list.getAdapter().bindViewHolder(holder, position);
            assertEquals(watchers, shadowOf(remark).getWatchers().size());
        }
        return remark;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
