/*
 * Feeds a RecyclerView from a list of HashMap rows, choosing a ball layout, a dan layout or a
 * title layout for each row from its "item_type" value. onCreateViewHolder inflates the layout for
 * a type. onBindViewHolder fills ball and dan rows in two steps: the grids first, then the option
 * controls, whose clicks and text edits write flags and the remark straight back into the row's
 * map. Delete, dan-state and keyboard actions go out through the one OnBallActionListener.
 * itemTypes is kept apart from the rows, so refreshItemTypes must run after rows are added,
 * removed or retyped.
 */
package app.lorvevex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.constant.BallListAction;
import hk.braderix.m6.activity.hkversion.constant.SelectBallListType;
import hk.braderix.m6.activity.hkversion.constant.ballImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three implemented interfaces supply the ballImage_image drawable table, the TYPE_ row types
 * and the action codes used unqualified below.
 */
public class BallAdapter  extends RecyclerView.Adapter <RecyclerView.ViewHolder> implements ballImage, SelectBallListType, BallListAction {

    /**
     * Receives every outgoing action and may stay null; each sender checks for null before calling
     * it.
     */
    private BallAdapter.OnBallActionListener clickListener;

    Context context;
    /**
     * This is the caller's list itself, not a copy, so the maps changed by the handlers below are
     * the caller's rows.
     */
    List <HashMap> items;
    /**
     * Holds one entry per row, read from "item_type" when built; it does not follow later changes
     * to items by itself. onBindViewHolder unboxes each entry to int, so each must be a non-null
     * Integer.
     */
    List itemTypes = new ArrayList<Integer>(); // item type of each row
    private Map cache = new HashMap<Integer, View>();

    /**
     * Fills itemTypes in row order so that itemTypes.get(i) matches items.get(i).
     */
    public BallAdapter(Context context, List<HashMap> items ) {
        this.context = context;
        this.items = items;
        for(int i=0;i<items.size();i++) {
            HashMap itemMap = items.get(i);
            this.itemTypes.add(itemMap.get("item_type"));
        }
    }

    // rebuilds the item type list from the current items
    public void refreshItemTypes() {
        // Clearing first keeps the list at items.size(); for example, 3 rows refreshed twice still
        // give 3 types, not 6.
        this.itemTypes.clear();
        for(int i=0;i<items.size();i++) {
            HashMap itemMap = items.get(i);

            this.itemTypes.add(itemMap.get("item_type"));
        }
    }

    /**
     * Shows the row's number and its balls, and wires the delete button; bindBallOptions binds the
     * option controls separately.
     */
    public void bindBallRow (RecyclerView.ViewHolder holder, int position ) {
        BallHolder ballHolder = (BallHolder) holder ;
        // Positions start at 0, so the first row shows "1".
        ballHolder.indexText.setText(String.valueOf(position+1));

        HashMap map = items.get(position);
        // Each entry must be a valid index into ballImage_image, because it picks the drawable
        // shown for that ball.
        List<Integer> ballNumList = (List<Integer>) map.get("ball_num_list");

        List <Map<String,Integer>> ballList = new ArrayList();

        // Turns each number into a one-key map for SimpleAdapter: ball 7 gives {"ball_num_image":
        // ballImage_image[7]}, which is bound to the view with id ball_num_image.
        for(int i=0;i<ballNumList.size();i++) {
            HashMap <String,Integer> hash = new HashMap<>();
            hash.put("ball_num_image", ballImage_image[ballNumList.get(i).intValue()]);
            ballList.add(hash);
        }


        // A new grid adapter is built on every bind, so a recycled holder shows only the balls of
        // the row it is bound to now.
        SimpleAdapter ballGridAdapter = new SimpleAdapter(context, ballList,
                R.layout.d3_instant_keno_item_ball,
                new String[]{"ball_num_image"},
                new int[] {R.id.ball_num_image} ) {

            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };


        ballHolder.ballGrid.setAdapter(ballGridAdapter);
        ballHolder.ballGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // switch off selector



        // Reports Delete_item with the position this bind was given, and only when a listener is
        // set.
        ballHolder.addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (BallAdapter.this.clickListener!=null) {
                    BallAdapter.this.clickListener.onBallAction(v,position,Delete_item);
                }

            }
        });


    }

    /**
     * Copies the row's flags and remark into the option controls, then installs handlers that
     * write user changes back into the same map.
     */
    private void bindBallOptions (RecyclerView.ViewHolder holder, final int position){
        final BallHolder ballHolder = (BallHolder) holder ;

        // Held in final locals so the handlers below refer to this holder's views.
        final CheckBox duoKeiCheck = ballHolder.duoKeiCheck;
        final CheckBox duoKeiJinDuoBaoCheck = ballHolder.duoKeiJinDuoBaoCheck;
        final EditText remarkEdit = ballHolder.remarkEdit ;

        HashMap<String, Object> map = items.get(position);

        // A missing key or any value other than "Y" leaves the box unchecked, so a recycled holder
        // does not keep the tick of its previous row.
        if (map.containsKey("is_duo_kei")&& map.get("is_duo_kei").equals("Y") ) {
            duoKeiCheck.setChecked(true);
        } else {
            duoKeiCheck.setChecked(false);
        }

        if (map.containsKey("is_duo_kei_jin_duo_bao")&& map.get("is_duo_kei_jin_duo_bao").equals("Y") ) {
            duoKeiJinDuoBaoCheck.setChecked(true);
        } else {
            duoKeiJinDuoBaoCheck.setChecked(false);
        }

        // Without a stored remark the field is emptied and shows the reply hint instead.
        if (map.containsKey("remark")) {
            ballHolder.remarkEdit.setText(map.get("remark").toString());
        } else {
            ballHolder.remarkEdit.setText("");
            ballHolder.remarkEdit.setHint(R.string.forum_reply_hint);
        }

        // The amount is shown only when the flag is "Y", and "duo_kei_over_prize" must then be
        // present for toString to work.
        if (map.containsKey("is_duo_kei_over_prize")&& map.get("is_duo_kei_over_prize").equals("Y") ) {
            ballHolder.overPrizeText.setText(map.get("duo_kei_over_prize").toString());
        } else {
            ballHolder.overPrizeText.setText(context.getString(R.string.option_not_set) );
        }



        // Unticking duo kei also clears what depends on it: the jin duo bao flag, the over-prize
        // flag and the amount, both in the map and on screen. Ticking sets only is_duo_kei.
        ballHolder.duoKeiCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Uses the position captured at bind time, while the remark watcher below looks
                // the row up when the text changes.
                HashMap<String, Object> map = items.get(position);

                if(duoKeiCheck.isChecked()) {

                    map.put("is_duo_kei", "Y");

                } else {
                    map.put("is_duo_kei", "N"); // clear is_duo_kei_jin_duo_bao
                    map.put("is_duo_kei_jin_duo_bao", "N");

                    map.put("is_duo_kei_over_prize", "N");
                    map.put("duo_kei_over_prize", "0");

                    ballHolder.duoKeiJinDuoBaoCheck.setChecked(false);
                    ballHolder.overPrizeText.setText(context.getString(R.string.option_not_set) );
                }
            }
        });

        // Ticking jin duo bao forces is_duo_kei to "Y" and ticks its box, keeping the rule that
        // jin duo bao implies duo kei. Unticking it leaves duo kei as it is.
        ballHolder.duoKeiJinDuoBaoCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = items.get(position);
                if(duoKeiJinDuoBaoCheck.isChecked()) {

                    map.put("is_duo_kei_jin_duo_bao", "Y");
                    map.put("is_duo_kei", "Y"); // set is_duo_kei also

                    duoKeiCheck.setChecked(true);
                } else {
                    map.put("is_duo_kei_jin_duo_bao", "N");
                }
            }
        });

        // Any focus gain on the remark field sends coll_keyboard with position 0, whichever row
        // the field belongs to.
        ballHolder.remarkEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View vi, boolean hasFocus) {
                if(hasFocus && BallAdapter.this.clickListener!=null) {
                    BallAdapter.this.clickListener.onBallAction(vi, 0, coll_keyboard);
                }
            }

        });

        // The watcher of the holder's last binding goes, so one watcher writes the row's remark.
        ballHolder.remarkEdit.removeTextChangedListener(ballHolder.remarkWatcher);
        // The watcher is stored on the holder so the next bind can remove it. It writes into the
        // row the holder occupies when the text changes, found through getAdapterPosition.
        ballHolder.remarkEdit.addTextChangedListener(ballHolder.remarkWatcher = new TextWatcher() {
            public  void afterTextChanged(Editable s) {
                if(position>=BallAdapter.this.items.size()) {
                    // the bound position lies beyond the current list
                    return;
                }

                HashMap<String, Object> map = items.get(holder.getAdapterPosition()) ; // current position of the row

                if(remarkEdit.getTextSize()>0) {
                    map.put("remark", remarkEdit.getText().toString());
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // The same holder goes in twice: the opener uses the first to find the row's current
        // position and the second to reach the row's views.
        ballHolder.rowLayout.setOnClickListener(new OverPrizeOpener(this, holder, holder));


    }

    /**
     * Fills the two grids of a dan row, with ball_num_list in ballGrid and ball_num_dan_list in
     * danGrid. Sets the single or multiple radio from the list sizes and wires the delete button
     * and both radios.
     */
    private void bindDanRow (RecyclerView.ViewHolder holder, final int position ) {
        final DanHolder danHolder = (DanHolder) holder ;

        HashMap map = items.get(position);
        List<Integer> ballNumList = (List<Integer>) map.get("ball_num_list");
        // Both lists must be present and hold valid indices into ballImage_image.
        List<Integer> danNumList = (List<Integer>) map.get("ball_num_dan_list");

        List <Map<String,Integer>> ballList = new ArrayList();
        List <Map<String,Integer>> danList = new ArrayList();

        for(int i=0;i<ballNumList.size();i++) {
            HashMap <String,Integer> hash = new HashMap<>();
            hash.put("ball_num_image", ballImage.ballImage_image[ballNumList.get(i).intValue()]);
            ballList.add(hash);
        }

        for(int i=0;i<danNumList.size();i++) {
            HashMap <String,Integer> hash = new HashMap<>();
            // The dan maps use the key "ball_num_dan_list", which danGridAdapter below binds to
            // the same ball_num_image view the ball grid uses.
            hash.put("ball_num_dan_list", ballImage.ballImage_image[danNumList.get(i).intValue()]);
            danList.add(hash);
        }


        SimpleAdapter ballGridAdapter = new SimpleAdapter(context, ballList,
                R.layout.d3_instant_keno_item_ball,
                new String[]{"ball_num_image"},
                new int[] {R.id.ball_num_image} ) {

            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };

        SimpleAdapter danGridAdapter = new SimpleAdapter(context, danList,
                R.layout.d3_instant_keno_item_ball,
                new String[]{"ball_num_dan_list"},
                new int[] {R.id.ball_num_image} );


        danHolder.ballGrid.setAdapter(ballGridAdapter);
        danHolder.ballGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // switch off selector

        danHolder.danGrid.setAdapter(danGridAdapter);
        danHolder.danGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // switch off selector

        // Five or more dan entries mark the row as multiple; for example, 6 dan numbers tick
        // multiDanRadio and untick singleDanRadio.
        if(danList.size()>=5) {
            danHolder.multiDanRadio.setChecked(true);
            danHolder.singleDanRadio.setChecked(false);
        }

        // Exactly one dan and no other balls marks it single. The two tests cannot both hold. When
        // neither does (say 2 dan numbers and 3 balls), the radios keep whatever state the holder
        // already had.
        if(danList.size()==1 && ballList.size()==0) {
            danHolder.multiDanRadio.setChecked(false);
            danHolder.singleDanRadio.setChecked(true);
        }

        danHolder.addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (BallAdapter.this.clickListener!=null) {
                    BallAdapter.this.clickListener.onBallAction(v,position,Delete_item);
                }

            }
        });

        // Picking single reports Set_state_dan and unticks multiple directly; with no listener
        // set, neither happens.
        danHolder.singleDanRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (BallAdapter.this.clickListener!=null) {
                    BallAdapter.this.clickListener.onBallAction(v,position,Set_state_dan);
                    danHolder.multiDanRadio.setChecked(false);
                }

            }
        });

        // Picking multiple reports Set_state_jiao and unticks single, again only when a listener
        // is set.
        danHolder.multiDanRadio.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (BallAdapter.this.clickListener!=null) {
                    BallAdapter.this.clickListener.onBallAction(v,position,Set_state_jiao);
                    danHolder.singleDanRadio.setChecked(false);
                }

            }
        });



    }

    /**
     * Does for a dan row what bindBallOptions does: it shows the flags and remark, writes changes
     * back to the row's map, and opens DanOverPrizeOpener from the row layout.
     */
    private void bindDanOptions (RecyclerView.ViewHolder holder, final int position){
        final DanHolder danHolder = (DanHolder) holder ;

        final CheckBox duoKeiCheck = danHolder.duoKeiCheck;
        final CheckBox duoKeiJinDuoBaoCheck = danHolder.duoKeiJinDuoBaoCheck;
        final EditText remarkEdit = danHolder.remarkEdit ;

        HashMap<String, Object> map = items.get(position);

        if (map.containsKey("is_duo_kei")&& map.get("is_duo_kei").equals("Y") ) {
            duoKeiCheck.setChecked(true);
        } else {
            duoKeiCheck.setChecked(false);
        }

        if (map.containsKey("is_duo_kei_jin_duo_bao")&& map.get("is_duo_kei_jin_duo_bao").equals("Y") ) {
            duoKeiJinDuoBaoCheck.setChecked(true);
        } else {
            duoKeiJinDuoBaoCheck.setChecked(false);
        }

        if (map.containsKey("remark")) {
            danHolder.remarkEdit.setText(map.get("remark").toString());
        } else {
            danHolder.remarkEdit.setText("");
            danHolder.remarkEdit.setHint(R.string.forum_reply_hint);
        }

        if (map.containsKey("is_duo_kei_over_prize")&& map.get("is_duo_kei_over_prize").equals("Y") ) {
            danHolder.overPrizeText.setText(map.get("duo_kei_over_prize").toString());
        } else {
            danHolder.overPrizeText.setText(context.getString(R.string.option_not_set) );
        }



        danHolder.duoKeiCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = items.get(position);

                if(duoKeiCheck.isChecked()) {

                    map.put("is_duo_kei", "Y");

                } else {
                    map.put("is_duo_kei", "N"); // clear is_duo_kei_jin_duo_bao
                    map.put("is_duo_kei_jin_duo_bao", "N");

                    map.put("is_duo_kei_over_prize", "N");
                    map.put("duo_kei_over_prize", "0");
                    danHolder.duoKeiJinDuoBaoCheck.setChecked(false);

                    danHolder.overPrizeText.setText(context.getString(R.string.option_not_set) );
                }
            }
        });

        // Also sets the jin duo bao box to match; as in the ball row, ticking it forces duo kei
        // on.
        danHolder.duoKeiJinDuoBaoCheck.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                HashMap<String, Object> map = items.get(position);
                if(duoKeiJinDuoBaoCheck.isChecked()) {

                    map.put("is_duo_kei_jin_duo_bao", "Y");
                    map.put("is_duo_kei", "Y"); // set is_duo_kei also

                    duoKeiCheck.setChecked(true);
                    danHolder.duoKeiJinDuoBaoCheck.setChecked(true);
                } else {
                    map.put("is_duo_kei_jin_duo_bao", "N");
                    danHolder.duoKeiJinDuoBaoCheck.setChecked(false);
                }
            }
        });

        danHolder.remarkEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View vi, boolean hasFocus) {
                if(hasFocus && BallAdapter.this.clickListener!=null) {
                    BallAdapter.this.clickListener.onBallAction(vi, 0, coll_keyboard);
                }
            }

        });

        // The watcher of the holder's last binding goes, so one watcher writes the row's remark.
        danHolder.remarkEdit.removeTextChangedListener(danHolder.remarkWatcher);
        // Replaces the previous binding's watcher as the ball row does and writes the remark into
        // the row the holder currently occupies.
        danHolder.remarkEdit.addTextChangedListener(danHolder.remarkWatcher = new TextWatcher() {
            public  void afterTextChanged(Editable s) {
                if(position>=BallAdapter.this.items.size()) {
                    // the bound position lies beyond the current list
                    return;
                }

                HashMap<String, Object> map = items.get(holder.getAdapterPosition()) ; // current position of the row

                if(remarkEdit.getTextSize()>0) {
                    map.put("remark", remarkEdit.getText().toString());
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


        // The holder is passed twice as in the ball row; DanOverPrizeItemListener casts the second
        // one to DanHolder.
        danHolder.rowLayout.setOnClickListener(new DanOverPrizeOpener(this, holder, holder));


    }

    /**
     * Replaces any earlier listener; passing null silences every action.
     */
    public void setClickListener(BallAdapter.OnBallActionListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * action is one of the codes sent above: Delete_item, Set_state_dan or Set_state_jiao with the
     * row position, or coll_keyboard with position 0.
     */
    public interface OnBallActionListener {
        void onBallAction(View view, int position, int action);
    }





    /**
     * Holder for every row type the adapter does not bind; onBindViewHolder leaves its text as
     * inflated.
     */
    class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textView);
        }
    }

    /**
     * Looks up a ball row's views once at creation so every bind reuses them; remarkWatcher keeps
     * the last installed watcher so the next bind can remove it.
     */
    class BallHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout ;
        TextView indexText;
        GridView ballGrid ;
        ImageButton addButton;

        CheckBox duoKeiCheck;
        CheckBox duoKeiJinDuoBaoCheck;
        EditText remarkEdit;
        TextWatcher remarkWatcher;
        TextView overPrizeText;

        public BallHolder(View itemView) {
            super(itemView);
            indexText = (TextView) itemView.findViewById(R.id.index_text);
            ballGrid = (GridView) itemView.findViewById(R.id.d3_instant_keno_item_ball_grid);
            addButton = (ImageButton) itemView.findViewById(R.id.view_ticket_add_btn_img);

            duoKeiCheck = (CheckBox) itemView.findViewById(R.id.duo_kei_checkbox);
            duoKeiJinDuoBaoCheck =(CheckBox) itemView.findViewById(R.id.duo_kei_jin_duo_bao_checkbox);
            overPrizeText = (TextView) itemView.findViewById(R.id.over_prize_text);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.enable_over_prize);

            remarkEdit = (EditText) itemView.findViewById(R.id.remark_edit);
        }
    }

    /**
     * Plays the same role as BallHolder for a dan row, with a second grid for dan numbers and the
     * two radios.
     */
    class DanHolder extends RecyclerView.ViewHolder {


        GridView danGrid ;
        GridView ballGrid ;
        ImageButton addButton;
        RadioButton singleDanRadio;
        RadioButton multiDanRadio;

        CheckBox duoKeiCheck;
        CheckBox duoKeiJinDuoBaoCheck;
        EditText remarkEdit;
        TextWatcher remarkWatcher;
        TextView overPrizeText;

        LinearLayout rowLayout ;

        public DanHolder(View itemView) {
            super(itemView);
            danGrid = (GridView) itemView.findViewById(R.id.d16_dan_keno_dan_detail_dan_grid);
            ballGrid = (GridView) itemView.findViewById(R.id.d3_f11k_winner_pp_detail_grid);
            addButton = (ImageButton) itemView.findViewById(R.id.view_ticket_add_btn_img);
            singleDanRadio = (RadioButton) itemView.findViewById(R.id.radioButton);
            multiDanRadio = (RadioButton) itemView.findViewById(R.id.radioButton2);

            duoKeiCheck = (CheckBox) itemView.findViewById(R.id.duo_kei_checkbox);
            duoKeiJinDuoBaoCheck =(CheckBox) itemView.findViewById(R.id.duo_kei_jin_duo_bao_checkbox);
            overPrizeText = (TextView) itemView.findViewById(R.id.over_prize_text);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.enable_over_prize);

            remarkEdit = (EditText) itemView.findViewById(R.id.remark_edit);
        }

    }



    // total number of rows
    @Override
    public int getItemCount() {
        // Counts items, not itemTypes, so the two lists must stay the same length for the lookup
        // in onBindViewHolder.
        return items.size();
    }

    /**
     * Returns the stored type for the row, or 0 while itemTypes is empty.
     */
    @Override
    public int getItemViewType(int position) {

        if(itemTypes.size()==0) {
            return 0; // no item types yet: the row is created as a title row
        } else {
            return (int) itemTypes.get(position);
        }

    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder ;

        // DanShi and FuShi share the ball layout and holder, DanTuo gets the dan layout, and any
        // other value inflates the title layout.
        if(viewType == TYPE_DanShi || viewType == TYPE_FuShi ) {

            holder = new BallHolder(LayoutInflater.from(context).inflate(R.layout.d3_instant_keno_item_ball_list_row3, parent, false));

        }   else if (viewType == TYPE_DanTuo) {

            holder = new DanHolder(LayoutInflater.from(context).inflate(R.layout.d3_f11k_winner_pp_detail_item_dan_list_row5, parent, false));

        } else {

            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.basic_title_layout_decoration, parent, false));
        }

        return holder;

    }


    /**
     * Reads the type from itemTypes, not from the row map, so a retyped row binds with its old
     * type until refreshItemTypes runs. The casts in the bind methods rely on the holder having
     * been created for that same type. Title rows get no binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        int viewType = (int) this.itemTypes.get(position);

        if( viewType ==  TYPE_DanShi || viewType ==  TYPE_FuShi ) {

            this.bindBallRow(holder, position );
            this.bindBallOptions(holder, position );

        } else if (viewType ==  TYPE_DanTuo) {

            this.bindDanRow(holder, position );
            this.bindDanOptions(holder, position );

        }

        return;

    }


}
