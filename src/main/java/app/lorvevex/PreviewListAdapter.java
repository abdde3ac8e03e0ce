/*
 * Shows a list of JSON result records as numbered rows and lets the user highlight one of them.
 * Each record's "input" text gets the names of any prizes whose "prize_N_zhu" count is not "0",
 * and its text turns red or black by its "is_bingo" flag. Clicking a row stores its position in
 * selectedPosition and rebinds every row, so only that row gets the highlight colour.
 */
package app.lorvevex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R.array;
import hk.braderix.m6.R.color;
import hk.braderix.m6.R.id;
import hk.braderix.m6.R.layout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.ResultHolder> {
    private Context context;
    private JSONArray items;
    /**
     * The position of the highlighted row; -1 means no row is highlighted until the first click.
     */
    int selectedPosition = -1;

    public PreviewListAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The listener keeps the position it was bound with, and each rebind replaces it with the
     * current one.
     */
    private void setupSelection(ResultHolder holder, int position) {
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // Rebinds all rows so the old highlight is painted white and the new one gets the
                // selection colour.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Both branches are needed because a reused holder keeps the background it had for its
     * previous row.
     */
    private void applySelectedStyle(ResultHolder holder, int position) {
        if (position == selectedPosition) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#9d9D9D9D"));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    // Appends the names of the prizes won to the input and colours the row by its bingo flag
    private void setupTeDengDisplay(ResultHolder holder, String numberStr, JSONObject item) throws JSONException {
        String result = item.getString("input");
        String[] teNames = this.context.getResources().getStringArray(array.array_hongkong_te);

        // Checks the keys prize_1_zhu to prize_7_zhu, so the string array must have at least seven
        // names; for example, prize_3_zhu = "2" appends teNames[2].
        for (int i = 0; i < 7; ++i) {
            String key = "prize_" + (i + 1) + "_zhu";
            if (item.has(key) && !item.getString(key).equals("0")) {
                result = result + "   (" + teNames[i] + ")";
            }
        }

        holder.resultView.setText(result);
        holder.numberView.setText(" " + numberStr);

        // With no "is_bingo" key the text colour is left as the reused view had it.
        if (item.has("is_bingo")) {
            if (item.getString("is_bingo").equals("Y")) {
                holder.resultView.setTextColor(this.context.getResources().getColor(color.red));
            } else {
                holder.resultView.setTextColor(this.context.getResources().getColor(color.black));
            }
        }
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        if (this.items != null) {
            try {
                JSONObject item = this.items.getJSONObject(position);
                // Pads to three digits: position 0 gives "[001]", and position 1234 gives "[1235]"
                // with no cut.
                String numberStr = "[" + String.format("%03d", position + 1) + "]";

                setupTeDengDisplay(holder, numberStr, item);

                applySelectedStyle(holder, position);

                setupSelection(holder, position);

            } catch (JSONException e) {
                // A malformed record is logged, and the row keeps whatever its views showed
                // before.
                System.out.println("Exception-->RecyclerviewYuLanListAdapter" + e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultHolder(LayoutInflater.from(this.context).inflate(layout.item_result_zp, parent, false));
    }

    @Override
    public int getItemCount() {
        // The count is the length of the JSON array given to the constructor.
        return this.items.length();
    }

    class ResultHolder extends RecyclerView.ViewHolder {
        TextView resultView;
        TextView numberView;
        LinearLayout rowLayout;

        public ResultHolder(View view) {
            super(view);
            this.resultView = (TextView)view.findViewById(id.key_result);
            this.numberView = (TextView)view.findViewById(id.key_xuhao);
            this.rowLayout = (LinearLayout)view.findViewById(id.result_layout);
        }
    }
}
