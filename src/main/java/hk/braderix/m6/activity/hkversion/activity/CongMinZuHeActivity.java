/*
 * Builds the smart combination menu from a string-array resource plus two fixed fill rows, and
 * routes each tap by its position. onCreate adds the rows in the order of actions followed by the
 * two fill rows, and onItemClick relies on that order. A position below actions.length indexes
 * actions. Any later position indexes selectBallNames after actions.length is subtracted.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.MenuAdapter2;
import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The smart combination menu. Each "N-name" combination opens the number picker for N numbers;
 * the last two entries open the bet entry in its two smart fill modes.
 */
public class CongMinZuHeActivity extends BaseActivity implements MenuAdapter2.OnMenuClickListener {
    /**
     * Filled in onCreate from smart_combination_actions. It must be set before any tap, since
     * onItemClick measures positions against its length.
     */
    String[] actions;
    /** The launch names SelectBallActivity reads to lock its play type. */
    String[] selectBallNames = {"cong_min_zu_he_balaifute9zhu_button", "cong_min_zu_he_rehaobrad_button"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cong_min_zu_he);
        setSupportActionBar((Toolbar) findViewById(R.id.header_toolbar));
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.smart_menu_title));
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each entry keeps its full text, prefix included, because that full string is what the
        // Action extra carries.
        actions = getResources().getStringArray(R.array.smart_combination_actions);
        JSONArray menu = new JSONArray();
        try {
            for (String action : actions) {
                // The row shows only the text after the first "-", so "5-name" shows "name". With
                // no "-", indexOf gives -1 and substring(0) shows the whole string.
                menu.put(new JSONObject().put("menu_item_name", action.substring(action.indexOf("-") + 1))
                        .put("image_id", R.drawable.smart_menu_lines));
            }
            // These two rows must stay in the order of selectBallNames: the first opens with the
            // first launch name, the second with the other.
            menu.put(new JSONObject().put("menu_item_name", getString(R.string.smart_menu_fill)).put("image_id", R.drawable.smart_menu_fill));
            menu.put(new JSONObject().put("menu_item_name", getString(R.string.smart_menu_fill_plus)).put("image_id", R.drawable.smart_menu_fill));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MenuAdapter2 adapter = new MenuAdapter2(this, menu);
        adapter.setOnMenuClickListener(this);
        RecyclerView list = findViewById(R.id.smart_menu_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent;
        // Example with three actions: position 2 opens the number picker with actions[2], and
        // position 4 opens SelectBallActivity with selectBallNames[4 - 3], that is
        // selectBallNames[1].
        if (position < actions.length) {
            intent = new Intent(this, CongMinZuHeSelectBallActivity.class);
            intent.putExtra("Action", actions[position]);
        } else {
            intent = new Intent(this, SelectBallActivity.class);
            intent.putExtra("ActivityName", selectBallNames[position - actions.length]);
        }
        startActivity(intent);
    }
}
