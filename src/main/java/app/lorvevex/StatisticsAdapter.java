/*
 * Shows number statistics from a JSONArray, one row per entry with its number, a value text and a
 * progress bar. The mode fixed at construction chooses which key fills the value text: interval in
 * intervalMode and occurrence in occurrenceMode. In both modes, bar_percent is parsed as a float
 * and drives the BackgroundProgressView.
 */
package app.lorvevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.widget.BackgroundProgressView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder> {

    /**
     * Mode values are compared with mode in onBindViewHolder; any other value leaves valueText as
     * its recycled holder last showed it.
     */
    public static int intervalMode = 1;
    public static int occurrenceMode = 2;

    private Context context;
    private JSONArray items;
    private int mode;

    public StatisticsAdapter(Context context, JSONArray items, int mode){
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public StatisticsAdapter.StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatisticsAdapter.StatisticsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(StatisticsAdapter.StatisticsViewHolder holder, int position) {

        if(items != null){
            try {
                JSONObject obj = items.getJSONObject(position);
                String num = obj.getString("number");



                if(mode == intervalMode){

                    String interval = obj.getString("interval");
                    // interval must be an integer string, since Integer.valueOf throws
                    // NumberFormatException, which the JSONException catch does not handle. "0"
                    // shows the neibu string, and "12" shows 12 as is.
                    if(Integer.valueOf(interval) == 0){
                        holder.valueText.setText(context.getString(R.string.neibu) );
                    }else {
                        holder.valueText.setText(interval);
                    }

                }else if(mode == occurrenceMode){
                    String occur = obj.getString("occurrence");
                    holder.valueText.setText(occur);

                }

                holder.numberText.setText(num );
                // bar_percent such as "42.5" becomes 42.5f. It is read after the value and number
                // are set, so a missing key still leaves those shown.
                holder.progressBar.setProgress(Float.valueOf(obj.getString("bar_percent")));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    class StatisticsViewHolder extends RecyclerView.ViewHolder{

        TextView numberText;
        BackgroundProgressView progressBar;
        TextView valueText;

        public StatisticsViewHolder(View itemView) {
            super(itemView);

            this.numberText = (TextView) itemView.findViewById(R.id.numberText);
            this.progressBar = (BackgroundProgressView) itemView.findViewById(R.id.progressBar);
            this.valueText = (TextView) itemView.findViewById(R.id.valueText);
        }
    }
}
