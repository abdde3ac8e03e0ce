/*
 * Turns one bet-slip JSON object into a single RecyclerView list with four row kinds. The
 * constructor flattens the arrays under single_item, multiple_item, banker_item and
 * smart36_parent_item into items, and stores each row's kind at the same index in itemTypes.
 * getItemViewType and onCreateViewHolder pick the holder and layout from that kind, and
 * onBindViewHolder runs a row binder and then a remark binder for it. Rows draw their numbers as
 * ball images in GridViews, a delete button drops the row from both lists, and each remark
 * EditText writes its text back into the row's own JSONObject, so getItems returns objects that
 * carry the edited remarks.
 */
package app.lorvevex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.YuLanActivity;
import hk.braderix.m6.activity.hkversion.constant.ballImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ballImage_image, used by every row binder, comes from the implemented ballImage type. A number n
 * selects ballImage_image[n-1], so 1 picks the first image, while 0 or a number past the table's
 * length throws ArrayIndexOutOfBoundsException.
 */
public class BetSlipAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ballImage
{

    /**
     * The adapter fires this only from delete buttons, always with action 1, and only after the
     * row has been removed, so position is the row's old index.
     */
    public interface OnItemActionListener {
        void onItemAction(View v, int position, int action);
    }

    /**
     * Row kinds serve both as RecyclerView view types and as the values stored in itemTypes, so
     * onCreateViewHolder and onBindViewHolder both compare against these fields.
     */
    public int typeSingle = 1;
    public int typeMultiple = 2;
    public int typeBanker = 3;
    public int typeSmart36 = 4;

    private Context context;

    private OnItemActionListener listener;

    /**
     * items and itemTypes are parallel: index i of each describes the same row, and removeItem
     * deletes from both to keep them aligned. items holds the JSONObjects taken from the
     * constructor's argument, so remark edits land in those same objects.
     */
    List items = new ArrayList();
    List itemTypes = new ArrayList();

    private Map extras = new HashMap();

    JSONArray singleItems;
    JSONArray multipleItems;
    JSONArray bankerItems;
    JSONArray smart36Items;

    /**
     * All four getJSONArray calls run before any row is added, and each throws JSONException when
     * its key is missing or is not an array, so the catch leaves both lists empty. Rows are then
     * appended in fixed order (singles, multiples, bankers, smart36), e.g. 2 singles and 1 banker
     * give itemTypes [1, 1, 3].
     */
    public BetSlipAdapter2(Context context, JSONObject arr)
    {
        this.context = context;

        int i;
        try {
            singleItems = arr.getJSONArray("single_item");
            multipleItems = arr.getJSONArray("multiple_item");
            bankerItems = arr.getJSONArray("banker_item");
            smart36Items = arr.getJSONArray("smart36_parent_item");

            if(singleItems != null){
                for(i=0; i<singleItems.length(); i++){
                    items.add((JSONObject) singleItems.get(i));
                    itemTypes.add(typeSingle);
                }
                for(i=0; i<multipleItems.length(); i++){
                    items.add((JSONObject) multipleItems.get(i));
                    itemTypes.add(typeMultiple);
                }
                for(i=0; i<bankerItems.length(); i++){
                    items.add((JSONObject) bankerItems.get(i));
                    itemTypes.add(typeBanker);
                }
                for(i=0; i<smart36Items.length(); i++) {
                    items.add((JSONObject) smart36Items.get(i));
                    itemTypes.add(typeSmart36);
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the list itself, not a copy, so rows removed by delete buttons are already gone and
     * remarks typed into the rows are already stored.
     */
    public List getItems()
    {
        return this.items;
    }

    public void setItemActionListener(OnItemActionListener listener){
        this.listener = listener;
    }


    /**
     * Single and multiple rows share MultipleViewHolder and the item_bet_slip_single layout,
     * smart36 rows use SingleViewHolder with item_bet_slip_single2, and banker rows have their own
     * layout. Each binder casts the holder by the same kind, so both mappings must stay in step.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { // 类似原生态的 Adapter 中 getView
        RecyclerView.ViewHolder holder = null;
        if(viewType == typeSingle || viewType == typeMultiple){
            holder = new MultipleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bet_slip_single, parent, false));
        } else if(viewType == typeBanker){
            holder = new BankerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bet_slip_banker, parent, false));
        } else if(viewType == typeSmart36){
            holder = new SingleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bet_slip_single2, parent, false));
        }
        return holder;
    }

    /**
     * Shows the stored remark, or clears the field and shows the hint when it is empty, then
     * installs a watcher that copies edits back. A row without a remark key throws at getString,
     * so the field keeps the text from the holder's previous binding.
     */
    private void bindMultipleRemark(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final MultipleViewHolder holder = (MultipleViewHolder) viewHolder;
        final EditText remarkEdit = holder.remarkEdit;
        JSONObject obj = (JSONObject) items.get(position);

        String remarkVal;
        try {
            remarkVal = obj.getString("remark");
            if(!remarkVal.equals("")){
                holder.remarkEdit.setText(obj.getString("remark"));
            }else{
                holder.remarkEdit.setText("");
                holder.remarkEdit.setHint(R.string.edit_remark_hint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The watcher of the holder's last binding goes, so one watcher writes the row's remark.
        holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
        holder.remarkEdit.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The guard uses the bind position, but the lookup below uses getAdapterPosition,
                // so after rows above are removed the watcher still writes into the object the
                // holder currently shows.
                if(position >= items.size()){return;}
                int adapterPosition = viewHolder.getAdapterPosition();
                JSONObject obj = (JSONObject) items.get(adapterPosition);
                if(remarkEdit.getTextSize() > 0){
                    try {
                        // This put changes the JSONObject held in items, which is how getItems
                        // reports the remark.
                        obj.put("remark",remarkEdit.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Fills a banker row with an index of position+1, the zhu amount, and two ball grids split
     * from input. input must contain an x with numbers on both sides; without an x, indexOf
     * returns -1 and substring throws.
     */
    private void bindBankerRow(final RecyclerView.ViewHolder holder, final int position)
    {
        int i;
        final BankerViewHolder mHolder = (BankerViewHolder) holder;
        mHolder.indexText.setText(String.valueOf(position+1));

        JSONObject obj = (JSONObject) items.get(position);
        String input = "", amount = "";
        try {
            input =  (String) obj.get("input");
            amount = obj.getString("zhu");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // input has the form "dan numbers x other numbers"
        String dan_string = input.substring(0, input.indexOf("x"));
        String ball_string =input.substring(input.indexOf("x"), input.length());
        String dan_arr[] = dan_string.split(",");
        // Example: input "3,7x12,25,40" gives dan_arr ["3","7"] and ball_arr ["12","25","40"],
        // with the x skipped because the second part starts at indexOf+1.
        String ball_arr[] = input.substring(input.indexOf("x")+1, input.length()).split(",");

        ArrayList<Map<String, Object>> mData_list = new ArrayList<Map<String, Object>>();
        ArrayList<Map<String, Object>> mData_dan_list = new ArrayList<Map<String, Object>>();
        for (i = 0; i < ball_arr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            // "12" picks ballImage_image[11]. An input ending in x leaves an empty second part,
            // which splits to [""] and makes Integer.valueOf throw NumberFormatException.
            map.put("ball_num_image", ballImage_image[Integer.valueOf(ball_arr[i])-1]);
            mData_list.add(map);
        }
        for (i = 0; i < dan_arr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ball_num_dan_list", ballImage_image[Integer.valueOf(dan_arr[i])-1]);
            mData_dan_list.add(map);
        }

        // The getView override only calls super, so SimpleAdapter binds each map's ball_num_image
        // value into the ball_num_image view of item_ball_list2.
        SimpleAdapter adapter = new SimpleAdapter(context,
                mData_list, R.layout.item_ball_list2, new String[] { "ball_num_image" },
                new int[] { R.id.ball_num_image }) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                return v;
            }
        };

        // Dan balls reuse the same cell layout and view id; only the map key differs, and it just
        // has to match the from array.
        SimpleAdapter adapter_dan = new SimpleAdapter(context,
                mData_dan_list, R.layout.item_ball_list2, new String[] { "ball_num_dan_list" },
                new int[] { R.id.ball_num_image });

        GridView grid_view = mHolder.firstGrid;
        grid_view.setAdapter(adapter);
        // A transparent selector keeps a tapped ball cell from showing the default highlight.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        grid_view.setSelector(d);

        GridView grid_view_dan = mHolder.secondGrid;
        grid_view_dan.setAdapter(adapter_dan);
        Drawable d_dan = new ColorDrawable(Color.TRANSPARENT);
        grid_view_dan.setSelector(d_dan);

        ((mHolder)).noteText.setText(amount + context.getString(R.string.still_unclear_hongbao));
        ((mHolder)).deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal happens only while a listener is set. removeItem's range refresh rebinds
                // later rows, so their captured positions and index numbers follow the shift.
                if(listener != null){
                    int p = position;
                    removeItem(p);
                    listener.onItemAction(v, p, 1);
                }
            }
        });
    }

    /**
     * Handles the remark in the same way as bindMultipleRemark but on BankerViewHolder's fields.
     */
    private void bindBankerRemark(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final BankerViewHolder holder = (BankerViewHolder) viewHolder;
        final EditText remarkEdit = holder.remarkEdit;
        JSONObject obj = (JSONObject) items.get(position);

        String remarkVal;
        try {
            remarkVal = obj.getString("remark");
            if(!remarkVal.equals("")){
                holder.remarkEdit.setText(obj.getString("remark"));
            }else{
                holder.remarkEdit.setText("");
                holder.remarkEdit.setHint(R.string.edit_remark_hint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The watcher of the holder's last binding goes, so one watcher writes the row's remark.
        holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
        holder.remarkEdit.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(position >= items.size()){return;}

                int adapterPosition = viewHolder.getAdapterPosition();
                JSONObject obj = (JSONObject) items.get(adapterPosition);
                if(remarkEdit.getTextSize() > 0){
                    try {
                        obj.put("remark",remarkEdit.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Fills a smart36 row from input, zhu and type. A missing input key leaves ball_arr null and
     * returns early, skipping the grid, texts and delete button; a missing zhu or type only leaves
     * that string empty.
     */
    private void bindSmartRow(final RecyclerView.ViewHolder holder, final int position)
    {
        final SingleViewHolder mHolder = (SingleViewHolder) holder;
        mHolder.indexText.setText(String.valueOf(position+1));

        JSONObject obj = (JSONObject) items.get(position);

        String amount = "";
        String type = "";
        String ball_arr[] = null;
        try {
            ball_arr = obj.getString("input").split(",");
            amount = obj.getString("zhu");
            type = obj.getString("type");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(ball_arr == null)
            return;

        ArrayList<Map<String, Object>> mData_list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < ball_arr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ball_num_image", ballImage_image[Integer.valueOf(ball_arr[i])-1]);
            mData_list.add(map);
        }


        SimpleAdapter list_adapter = new SimpleAdapter(context, mData_list, R.layout.item_ball_list2, new String[] { "ball_num_image" }, new int[] { R.id.ball_num_image }) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                return v;
            }
        };
        GridView grid_view = mHolder.ballGrid;
        grid_view.setAdapter(list_adapter);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        grid_view.setSelector(d);

        // typeText joins type, two spaces, the yudingbili string, the amount and the
        // still_unclear_hongbao string.
        mHolder.typeText.setText(type + "  "+context.getString(R.string.yudingbili) +amount+ context.getString(R.string.still_unclear_hongbao));

        mHolder.amountText.setText(amount + context.getString(R.string.still_unclear_hongbao));

        (mHolder).deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    int p = position;
                    removeItem(p);
                    listener.onItemAction(v, p, 1);
                }
            }
        });
    }

    /**
     * Also wires previewText to open YuLanActivity with the row's JSON as the MyRecordActionData
     * extra. obj is serialized at click time, so a remark typed before the click already appears
     * in the extra.
     */
    private void bindSmartRemark(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final SingleViewHolder holder = (SingleViewHolder) viewHolder;
        final EditText remarkEdit = holder.remarkEdit;
        JSONObject obj = (JSONObject) items.get(position);

        String remarkVal;
        try {
            remarkVal = obj.getString("remark");
            if(!remarkVal.equals("")){
                holder.remarkEdit.setText(obj.getString("remark"));
            }else{
                holder.remarkEdit.setText("");
                holder.remarkEdit.setHint(R.string.edit_remark_hint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent intent = new Intent(context, YuLanActivity.class);
                    intent.putExtra("MyRecordActionData", obj.toString());
                    context.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // The watcher of the holder's last binding goes, so one watcher writes the row's remark.
        holder.remarkEdit.removeTextChangedListener(holder.remarkWatcher);
        holder.remarkEdit.addTextChangedListener(holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(position >= items.size()){return;}

                int adapterPosition = viewHolder.getAdapterPosition();
                JSONObject obj = (JSONObject) items.get(adapterPosition);
                if(remarkEdit.getTextSize() > 0){
                    try {
                        obj.put("remark",remarkEdit.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Fills a single or multiple row with its index, one ball grid from comma-separated input, and
     * the zhu amount. Example: input "5,18,33" shows ballImage_image[4], [17] and [32]. A missing
     * input returns early.
     */
    public void bindMultipleRow(RecyclerView.ViewHolder holder, final int position)
    {
        final MultipleViewHolder mHolder = (MultipleViewHolder) holder;
        mHolder.indexText.setText(String.valueOf(position+1));

        JSONObject obj = (JSONObject) items.get(position);

        String amount = "";
        String ball_arr[] = null;
        try {
            ball_arr = obj.getString("input").split(",");
            amount = obj.getString("zhu");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(ball_arr == null)
            return;

        ArrayList<Map<String, Object>> mData_list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < ball_arr.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ball_num_image", ballImage_image[Integer.valueOf(ball_arr[i])-1]);
            mData_list.add(map);
        }


        SimpleAdapter list_adapter = new SimpleAdapter(context, mData_list, R.layout.item_ball_list2, new String[] { "ball_num_image" }, new int[] { R.id.ball_num_image }) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                return v;
            }
        };
        GridView grid_view = mHolder.ballGrid;
        grid_view.setAdapter(list_adapter);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        grid_view.setSelector(d);

        mHolder.noteText.setText(amount + context.getString(R.string.still_unclear_hongbao));

        (mHolder).deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    int p = position;
                    removeItem(p);
                    listener.onItemAction(v, p, 1);
                }
            }
        });
    }


    /**
     * Deletes the row from both lists and notifies RecyclerView. When the row was not last, the
     * rows after it are marked changed so they rebind with new index numbers and captured
     * positions: removing index 1 of 5 leaves 4 rows and refreshes 3 rows starting at index 1.
     */
    private void removeItem(int position){
        items.remove(position);
        itemTypes.remove(position);
        notifyItemRemoved(position);
        if (position != items.size()) {
            notifyItemRangeChanged(position, (items.size() - position));
        }
    }


    /**
     * The type read here must match the holder class made in onCreateViewHolder, since each binder
     * casts the holder to its own class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) { // 数据和 View 绑定
        int type = (int) itemTypes.get(position);
        if(type ==typeSingle || type ==typeMultiple){
            bindMultipleRow(holder, position);
            bindMultipleRemark(holder, position);
        }
        if(type == typeBanker){
            bindBankerRow(holder, position);
            bindBankerRemark(holder, position);
        }
        if(type == typeSmart36){
            bindSmartRow(holder, position);
            bindSmartRemark(holder, position);
        }
    }

    /**
     * With no rows it returns typeSingle instead of indexing an empty list.
     */
    @Override
    public int getItemViewType(int position) {
        if(itemTypes.size() == 0){
            return typeSingle;
        }

        return (int) itemTypes.get(position);
    }

    /**
     * removeItem keeps itemTypes the same length as items.
     */
    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    /**
     * Holder for smart36 rows built on item_bet_slip_single2. remarkWatcher keeps the watcher last
     * added to remarkEdit so that a rebind can remove it.
     */
    class  SingleViewHolder extends RecyclerView.ViewHolder
    {
        TextView indexText;
        EditText remarkEdit;
        TextWatcher remarkWatcher;
        ImageView iconView;
        GridView ballGrid;
        TextView amountText;
        ImageButton deleteButton;
        CheckBox firstCheckBox;
        CheckBox secondCheckBox;
        CheckBox thirdCheckBox;
        TextView summaryText;
        TextView detailText;
        TextView subtotalText;
        ImageView arrowIcon;
        LinearLayout remarkRow;
        LinearLayout ballRow;
        LinearLayout actionRow;
        TextView previewText;
        TextView typeText;

        public SingleViewHolder(View itemView)
        {
            super(itemView);

            this.amountText = ((TextView) itemView.findViewById(R.id.amountText));
            this.remarkEdit = ((EditText) itemView.findViewById(R.id.editRemark));
            this.iconView = ((ImageView) itemView.findViewById(R.id.tickIcon));
            this.indexText = ((TextView) itemView.findViewById(R.id.indexText));
            this.ballGrid = ((GridView) itemView.findViewById(R.id.ball_grid_view));
            this.deleteButton = ((ImageButton) itemView.findViewById(R.id.deleteButton));
            this.firstCheckBox = ((CheckBox) itemView.findViewById(R.id.checkBox1));
            this.secondCheckBox = ((CheckBox) itemView.findViewById(R.id.checkBox2));
            this.thirdCheckBox = ((CheckBox) itemView.findViewById(R.id.checkBox3));
            this.summaryText = ((TextView) itemView.findViewById(R.id.summaryText));
            this.detailText = ((TextView) itemView.findViewById(R.id.detailText));
            this.subtotalText = ((TextView) itemView.findViewById(R.id.subtotalText));
            this.arrowIcon = ((ImageView) itemView.findViewById(R.id.arrowIcon));
            this.remarkRow = ((LinearLayout) itemView.findViewById(R.id.remarkRow));
            this.ballRow = ((LinearLayout) itemView.findViewById(R.id.ballRow));
            this.actionRow = ((LinearLayout) itemView.findViewById(R.id.actionRow));
            this.previewText = ((TextView) itemView.findViewById(R.id.previewText));
            this.typeText = ((TextView) itemView.findViewById(R.id.typeText));
        }

    }

    /**
     * Holder shared by single and multiple rows; noteText is the view with id amountText.
     */
    class MultipleViewHolder extends RecyclerView.ViewHolder
    {
        TextView indexText;
        EditText remarkEdit;
        TextWatcher remarkWatcher;
        GridView ballGrid;
        TextView noteText;
        ImageButton deleteButton;

        public MultipleViewHolder(View itemView)
        {
            super(itemView);

            this.indexText = ((TextView)itemView.findViewById(R.id.indexText));
            this.ballGrid = ((GridView) itemView.findViewById(R.id.ball_grid_view));
            this.deleteButton = ((ImageButton) itemView.findViewById(R.id.deleteButton));
            this.noteText = ((TextView) itemView.findViewById(R.id.amountText));
            this.remarkEdit = ((EditText) itemView.findViewById(R.id.editRemark));
        }

    }

    /**
     * firstGrid (ball_grid_view2) gets the balls after the x, and secondGrid (ball_dan_grid_view)
     * gets the dan balls before it.
     */
    class BankerViewHolder extends RecyclerView.ViewHolder
    {
        TextView indexText;
        GridView secondGrid;
        GridView firstGrid;
        ImageButton deleteButton;
        TextView noteText;
        EditText remarkEdit;
        TextWatcher remarkWatcher;

        public BankerViewHolder(View itemView)
        {
            super(itemView);
            this.indexText = ((TextView)itemView.findViewById(R.id.indexText));
            this.secondGrid= ((GridView) itemView.findViewById(R.id.ball_dan_grid_view));
            this.firstGrid= ((GridView) itemView.findViewById(R.id.ball_grid_view2));
            this.deleteButton= ((ImageButton) itemView.findViewById(R.id.deleteButton));
            this.noteText = ((TextView) itemView.findViewById(R.id.amountText));
            this.remarkEdit = ((EditText) itemView.findViewById(R.id.editRemark));
        }
    }
}
