/*
 * Opens the over-prize choice dialog when a dan row's layout is clicked and hands the pick to
 * DanOverPrizeItemListener. It keeps the adapter and the row's holder so the listener can reach
 * the row map and its views after the user picks.
 */
package app.lorvevex;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import hk.braderix.m6.R;

class DanOverPrizeOpener implements View.OnClickListener {

    final BallAdapter ballAdapter;
    final RecyclerView.ViewHolder holder;
    final RecyclerView.ViewHolder danHolder;

    DanOverPrizeOpener(BallAdapter ballAdapter, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder danHolder) {
        this.ballAdapter = ballAdapter;
        this.holder = holder; // points to the row
        this.danHolder = danHolder; // points to the row
    }

    @Override
    public void onClick(View v) {

        // The options are read from resources on each click. The same array goes to both the list
        // and the listener, so a tapped position maps to its text.
        final Resources res = this.ballAdapter.context.getResources();
        final String[] stringOptions = res.getStringArray(R.array.over_prize_options_array);

        final ArrayAdapter adapter = new ArrayAdapter(this.ballAdapter.context,R.layout.basic_listitem, stringOptions);
        TextView title = new TextView(ballAdapter.context);
        title.setText(stringOptions[stringOptions.length / 2]);

        // The dialog is centred with a content height of 500 and is not cancelable; the item
        // listener dismisses it after a pick.
        DialogPlus.newDialog(ballAdapter.context)
                .setAdapter(adapter).setGravity(Gravity.CENTER).setContentHeight(500).setOnItemClickListener(new DanOverPrizeItemListener(this,stringOptions)).setCancelable(false).create().show();
    }


}
