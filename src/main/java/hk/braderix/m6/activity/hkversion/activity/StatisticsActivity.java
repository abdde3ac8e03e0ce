/*
 * Lists the statistics as a two-row menu and opens the frequency screen for the tapped row.
 * buildMenu makes the rows as JSON for MenuAdapter, and MenuAdapter calls back onMenuClick. The
 * Action extra comes from the clicked view's tag, not from the position.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.MenuAdapter;

import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The statistics menu: one row per statistic, each opening StatisticsFrequencyActivity with its
 * row tag ("interval" or "occurrence") as the Action extra.
 */
public class StatisticsActivity extends BaseActivity implements MenuAdapter.MenuClickListener {

    Context context;
    RecyclerView recyclerView;
    TextView titleText;
    ViewGroup backLayout;

    /**
     * Each row carries a left text, a right text and a tag, and the tag is what becomes the Action
     * extra. A new row therefore needs its own tag.
     */
    private JSONArray buildMenu() {
        JSONArray items = new JSONArray();
        try {
            items.put(new JSONObject()
                    .put("menu_item_name_left", getString(R.string.statistics_menu_interval))
                    .put("menu_item_name_right", getString(R.string.statistics_menu_interval_hint))
                    .put("menu_item_tag", "interval"));
            items.put(new JSONObject()
                    .put("menu_item_name_left", getString(R.string.statistics_menu_occurrence))
                    .put("menu_item_name_right", getString(R.string.statistics_menu_occurrence_hint))
                    .put("menu_item_tag", "occurrence"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void onMenuClick(View view, int position) {
        // position is not used here. A view with no tag casts to null and gives a null Action
        // extra.
        Intent intent = new Intent(context, StatisticsFrequencyActivity.class);
        intent.putExtra("Action", (String) view.getTag());
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // context is the activity itself, kept for the adapter, the layout manager and the
        // intents.
        context = this;
        titleText = findViewById(R.id.toolbar_title);
        backLayout = findViewById(R.id.Back_layout);
        recyclerView = findViewById(R.id.recyclerView);
        titleText.setText(getString(R.string.statistics_menu_title));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MenuAdapter adapter = new MenuAdapter(context, buildMenu());
        adapter.setMenuClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
