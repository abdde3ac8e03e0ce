/*
 * Shows a list of two-column menu rows built from a JSONArray, one object per row, and reports
 * taps to an optional listener with the row position. Each object must hold menu_item_name_left,
 * menu_item_name_right and menu_item_tag. If a key is missing, that row keeps its previous texts
 * and gets no new tap handler.
 */
package app.lorvevex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private Context context;
    /**
     * Must be non-null by the time the list asks for its size. The constructor is the only place
     * it is set.
     */
    private JSONArray items;
    private MenuClickListener menuClickListener;

    public MenuAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, final int i) {
        JSONArray menuItems = this.items;
        if (menuItems != null) {
            try {
                JSONObject item = menuItems.getJSONObject(i);
                String leftName = item.getString("menu_item_name_left");
                String rightName = item.getString("menu_item_name_right");
                String tag = item.getString("menu_item_tag");
                menuViewHolder.leftText.setText(leftName);
                menuViewHolder.rightText.setText(rightName);
                // The tag is stored on the row view, so a listener can read it from the view
                // passed to onMenuClick.
                menuViewHolder.container.setTag(tag);
                menuViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at tap time, so one set after binding still
                        // receives taps for rows already shown.
                        if (MenuAdapter.this.menuClickListener != null) {
                            MenuAdapter.this.menuClickListener.onMenuClick(view, i);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MenuViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_menu_two_column, viewGroup, false));
    }

    public void setMenuClickListener(MenuClickListener listener) {
        this.menuClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count follows the array's length whenever the list asks, so items added to the
        // same array show after the list is refreshed.
        return this.items.length();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView leftText;
        TextView rightText;

        public MenuViewHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.menu_row);
            this.leftText = (TextView) view.findViewById(R.id.menu_left_text);
            this.rightText = (TextView) view.findViewById(R.id.menu_right_text);
        }
    }

    public interface MenuClickListener {
        void onMenuClick(View view, int i);
    }
}
