/*
 * Fills a 42-cell month grid for a month given as text, with the month number before the first
 * slash and the year after the last slash. Each bind first blanks the holder. It then places the
 * day number from the offset of the 1st, marks the cell if its day matches the next unplaced draw,
 * and highlights the current date. Draw cells carry their kei and date as view tags. Tapping such
 * a cell opens MyRecordActivity with those values and then tells the optional listener. Tapping a
 * cell without a draw does nothing.
 */
package app.lorvevex;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.util.CalendarCalculate;
import hk.braderix.m6.activity.hkversion.util.SharedPreferencesUtil;
import hk.braderix.m6.activity.hkversion.util.mockserver.ServletInputBase;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lays out one month in a fixed grid. recordIndex is a cursor into draws that moves forward from
 * cell 0. Draws must be ordered by day, and cells must bind in ascending position for each draw to
 * land on its day.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.DayViewHolder> {
    /**
     * When not null, this is added to the record screen's intent under ActivityName.
     */
    String activityName;
    private Map cache = new HashMap();
    private Context context;
    private DayClickListener dayClickListener;
    /**
     * Parsed once in the constructor. Each entry is read for draw_date, draw_kei, is_jdb and
     * has_record.
     */
    private JSONArray draws;
    /**
     * Index of the next draw not yet placed on the grid. It moves forward only when a cell's day
     * matches that draw.
     */
    int recordIndex = 0;
    private String yearMonth;

    public CalendarAdapter(Context context, String drawsJson, String yearMonth, String activityName) {
        this.context = context;
        this.yearMonth = yearMonth;
        this.activityName = activityName;
        try {
            this.draws = new JSONArray(drawsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final DayViewHolder dayViewHolder, int i) {
        // A full binding runs from cell 0, so the cursor starts again at the first draw.
        if (i == 0) {
            this.recordIndex = 0;
        }
        // A reused holder keeps nothing of the cell it showed before.
        dayViewHolder.dayNumber.setText("");
        dayViewHolder.dayNumber.setTextColor(0xFF212121); // the layout's colour
        dayViewHolder.keiLabel.setText("");
        dayViewHolder.keiLabel.setTag(null);
        dayViewHolder.cell.setTag(null);
        dayViewHolder.cell.setBackground(null);
        dayViewHolder.recordIcon.setVisibility(View.GONE);
        dayViewHolder.todayIcon.setVisibility(View.GONE);
        // The offset is the cell index of day 1. For example, with an offset of 3 and a 30-day
        // month, cells 3 to 32 hold days 1 to 30 and every other cell stays blank.
        int weekOfDateInt = CalendarCalculate.getWeekOfDateInt("01/" + this.yearMonth);
        int daysOfMonth = CalendarCalculate.getDaysOfMonth("01/" + this.yearMonth);
        if (i >= weekOfDateInt && i < daysOfMonth + weekOfDateInt) {
            int day = (i - weekOfDateInt) + 1;
            dayViewHolder.dayNumber.setText(String.valueOf(day));
            try {
                // Once the cursor is past the last draw, getJSONObject throws and the empty catch
                // leaves the cell with its day number only.
                String drawDate = this.draws.getJSONObject(this.recordIndex).getString("draw_date");
                // The day is the number before the first slash of draw_date, so "7/..." matches
                // the cell for day 7. On a mismatch the cursor stays on the same draw for later
                // cells.
                if (Integer.valueOf(drawDate.substring(0, drawDate.indexOf("/"))).intValue() == day) {
                    String drawKei = this.draws.getJSONObject(this.recordIndex).getString("draw_kei");
                    String isJdb = this.draws.getJSONObject(this.recordIndex).getString("is_jdb");
                    // A draw without has_record throws here. Its cell then keeps only the day
                    // number, and the cursor does not advance past it.
                    this.draws.getJSONObject(this.recordIndex).getString("has_record");
                    // The label keeps the text after the kei's first slash, so "A/12" shows as
                    // "12期". The full kei goes into the tag for the tap handler.
                    dayViewHolder.keiLabel.setText(drawKei.substring(drawKei.indexOf("/") + 1, drawKei.length()) + "期");
                    dayViewHolder.keiLabel.setTag(drawKei);
                    dayViewHolder.cell.setTag(drawDate);
                    if (isJdb.equals("Y")) {
                        dayViewHolder.cell.setBackgroundColor(this.context.getResources().getColor(R.color.calendar_jackpot_day));
                    } else {
                        dayViewHolder.cell.setBackgroundColor(this.context.getResources().getColor(R.color.calendar_draw_day));
                    }
                    // The record icon shows only when stored preferences already hold the key
                    // derived from this kei.
                    if (SharedPreferencesUtil.getInstance().exists(ServletInputBase.getSingleKeiKey(drawKei))) {
                        dayViewHolder.recordIcon.setVisibility(View.VISIBLE);
                    } else {
                        dayViewHolder.recordIcon.setVisibility(View.GONE);
                    }
                    this.recordIndex++;
                }
            } catch (JSONException e) {
            }
            Calendar instance = Calendar.getInstance();
            // MONTH counts from 0, hence the +1 below.
            int currentYear = instance.get(Calendar.YEAR);
            int currentMonth = instance.get(Calendar.MONTH);
            int currentDay = instance.get(Calendar.DAY_OF_MONTH);
            // The year and month text are compared with the device clock on every bind, so the
            // highlight follows the current date whenever cells rebind.
            String year = this.yearMonth.substring(this.yearMonth.lastIndexOf("/") + 1, this.yearMonth.length());
            String month = this.yearMonth.substring(0, this.yearMonth.indexOf("/"));
            if (String.valueOf(currentYear).equals(year) && Integer.valueOf(currentMonth + 1) == Integer.valueOf(month) && day == currentDay) {
                dayViewHolder.dayNumber.setTextColor(this.context.getResources().getColor(R.color.calendar_today_text));
                dayViewHolder.todayIcon.setVisibility(View.VISIBLE);
            }
        }
        // Every cell gets a handler, blank ones included. The tags cleared at the start of the
        // bind decide whether a tap does anything.
        dayViewHolder.cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayViewHolder.keiLabel.getTag() == null) {
                    return;
                }
                Intent intent = new Intent(CalendarAdapter.this.context, MyRecordActivity.class);
                String drawKei = dayViewHolder.keiLabel.getTag() != null ? (String) dayViewHolder.keiLabel.getTag() : null;
                String drawDate = dayViewHolder.cell.getTag() != null ? (String) dayViewHolder.cell.getTag() : null;
                intent.putExtra("draw_kei", drawKei);
                intent.putExtra("draw_date", drawDate);
                intent.putExtra("goback", "Y");
                String name = CalendarAdapter.this.activityName;
                if (name != null) {
                    intent.putExtra("ActivityName", name);
                }
                CalendarAdapter.this.context.startActivity(intent);
                // The listener is told after the activity has been started. It always receives the
                // same fixed value, so it cannot tell from it which cell was tapped.
                if (CalendarAdapter.this.dayClickListener != null) {
                    CalendarAdapter.this.dayClickListener.onDayClick(view, 99999);
                }
            }
        });
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_calendar_day, viewGroup, false));
    }

    public void setDayClickListener(DayClickListener listener) {
        this.dayClickListener = listener;
    }

    // Six weeks of seven days
    @Override
    public int getItemCount() {
        return 42;
    }

    class DayViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cell;
        TextView dayNumber;
        TextView keiLabel;
        ImageView recordIcon;
        ImageView todayIcon;

        public DayViewHolder(View view) {
            super(view);
            this.dayNumber = (TextView) view.findViewById(R.id.day_number_text);
            this.keiLabel = (TextView) view.findViewById(R.id.day_kei_text);
            this.recordIcon = (ImageView) view.findViewById(R.id.day_record_icon);
            this.cell = (RelativeLayout) view.findViewById(R.id.day_cell);
            this.todayIcon = (ImageView) view.findViewById(R.id.day_today_icon);
        }
    }

    public interface DayClickListener {
        void onDayClick(View view, int i);
    }
}
