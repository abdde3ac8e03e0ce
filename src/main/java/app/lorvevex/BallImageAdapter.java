/*
 * Shows a grid of ball images, each with a count text under it, for a fixed number of cells given
 * at construction. The cell at position i uses image i from either the grey table or the normal
 * table, depending on whether greyedItems has the key i. When data is set, the object at the same
 * position supplies the count text, and a stored preference picks which of its two fields is
 * shown. Taps go to an optional listener with the bound position. None of the setters notify the
 * adapter, so the caller must refresh the list after changing data or greyed items.
 */
package app.lorvevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.ballImage;
import hk.braderix.m6.activity.hkversion.constant.ballImage_grey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BallImageAdapter extends RecyclerView.Adapter<BallImageAdapter.BallViewHolder> implements ballImage, ballImage_grey {
    /**
     * getItemCount returns this, not data.length(). If data holds fewer objects than this count,
     * getJSONObject throws for the later cells, so they get no text and no tap handling.
     */
    int itemCount = 1;
    List items = new ArrayList();
    private Context context;
    private JSONArray data;
    private ItemClickListener itemClickListener;
    private Map tagMap = new HashMap();
    /**
     * Keys are boxed Integer positions. Only the presence of a key matters here; the values are
     * never read.
     */
    HashMap greyedItems;

    public BallImageAdapter(Context context, HashMap greyedItems, JSONArray data, int count) {
        this.context = context;
        this.data = data;
        this.itemCount = count;
        this.greyedItems = greyedItems;
        for (int i = 0; i < count; i++) {
        }
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public void onBindViewHolder(BallViewHolder ballViewHolder, final int i) {
        // Both image tables are indexed directly by position, so itemCount must not exceed the
        // length of either table.
        if (this.greyedItems.containsKey(Integer.valueOf(i))) {
            ballViewHolder.icon.setImageResource(ballImage_grey.ballImage_grey_image[i]);
        } else {
            ballViewHolder.icon.setImageResource(ballImage.ballImage_image[i]);
        }
        if (this.data != null) {
            try {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
                this.context.getResources().getStringArray(R.array.array_haomaxianggechuxiancishu);
                // Mode "2" blanks the count and "1" shows special_excluded. Any other value,
                // including the default "0", shows special_included.
                String countMode = sharedPreferences.getString("activity_system_setting_haomaxianggechuxiancishu", "0");
                JSONObject item = this.data.getJSONObject(i);
                // Both keys are read before the mode is checked. If either is missing, the cell
                // keeps the text a reused holder had and gets no new tap handler.
                String excluded = item.getString("special_excluded");
                String included = item.getString("special_included");
                if (countMode.equals("2")) {
                    ballViewHolder.text.setText("");
                } else if (countMode.equals("1")) {
                    ballViewHolder.text.setText(excluded);
                } else {
                    ballViewHolder.text.setText(included);
                }
                ballViewHolder.text.setVisibility(View.VISIBLE);
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps. The position passed on is the one captured when the cell was
                // bound.
                ballViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (BallImageAdapter.this.itemClickListener != null) {
                            BallImageAdapter.this.itemClickListener.onItemClick(view, i);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public BallViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BallViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_ball_cell, viewGroup, false));
    }

    public void setGreyedItems(HashMap greyedItems) {
        this.greyedItems = greyedItems;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(JSONArray data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    class BallViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView text;

        public BallViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.ball_cell);
            this.text = (TextView) view.findViewById(R.id.ball_cell_count);
            this.icon = (ImageView) view.findViewById(R.id.ball_cell_image);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }
}
