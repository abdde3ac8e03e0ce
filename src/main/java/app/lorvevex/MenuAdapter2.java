/*
 * Shows a JSONArray of menu entries as rows of icon and title, and reports taps to a listener.
 * onBindViewHolder reads menu_item_name and image_id from the entry at the row's position and
 * passes image_id to setImageResource as a drawable resource id. It then sets a click handler on
 * the container that forwards the view and bound position to OnMenuClickListener.
 */
package app.lorvevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.MenuViewHolder>{

    private Context context;
    private JSONArray items;
    private OnMenuClickListener listener;

    public interface OnMenuClickListener{
        void onItemClick(View v, int position);
    }

    public MenuAdapter2(Context context, JSONArray items){
        this.context = context;
        this.items = items;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener){
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuAdapter2.MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_common, parent, false));
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final int position) {
        // A missing key or a non-integer image_id throws JSONException before any view is set, so
        // the row keeps its recycled holder's icon, title and click handler.
        if(items != null){
            try {
                JSONObject obj = items.getJSONObject(position);
                String title = obj.getString("menu_item_name");
                int imageId = obj.getInt("image_id");

                holder.iconView.setImageResource(imageId);
                holder.titleText.setText(title);

                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so it can be set after binding; taps
                        // are dropped while it is null.
                        if(listener != null){
                            listener.onItemClick(v, position);
                        }
                    }
                });



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the length of the array passed to the constructor.
        return items.length();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout container;
        TextView titleText;
        ImageView iconView;
        public MenuViewHolder(View itemView){
            super(itemView);

            this.container = ((LinearLayout) itemView.findViewById(R.id.container));
            this.titleText = ((TextView) itemView.findViewById(R.id.titleText));
            this.iconView = ((ImageView) itemView.findViewById(R.id.iconView));
        }
    }

}
