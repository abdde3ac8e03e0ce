package hk.braderix.m6.activity.hkversion.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liaoinstan.springview.widget.SpringView;

import hk.braderix.m6.R;

/**
 * The pull-to-refresh header of the record list: one line of text that tells the user to pull,
 * to release, and then that the list is refreshing.
 */
public class MyDefaulHeader implements SpringView.DragHander {
    private final Context context;
    private TextView textView;

    public MyDefaulHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(LayoutInflater inflater, LinearLayout parent) {
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.refresh_pull);
        return textView;
    }

    @Override
    public void onLimitDes(View header, boolean pastLimit) {
        textView.setText(pastLimit ? R.string.refresh_release : R.string.refresh_pull);
    }

    @Override
    public void onStartAnim() {
        textView.setText(R.string.refresh_loading);
    }
}
