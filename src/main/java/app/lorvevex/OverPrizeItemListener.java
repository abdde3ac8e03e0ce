/*
 * Applies the over-prize option picked in a ball row's dialog. It closes the dialog, finds the
 * first amount fragment in the picked text, and writes the flags and amount into the row map,
 * which it finds through the holder's current adapter position. It then shows the amount and ticks
 * duo kei through the BallHolder the opener kept. The option array is shared with the dialog, so
 * the tapped position indexes it directly.
 */
package app.lorvevex;

import android.view.View;

import java.util.HashMap;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

class OverPrizeItemListener implements OnItemClickListener {

    final OverPrizeOpener opener ;
    final String[] values ;

    OverPrizeItemListener(OverPrizeOpener opener, String[] values ) {
        this.opener = opener ;
        this.values = values;
    }


    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

        // Closing comes first, so the dialog goes away even when the picked text matches no
        // branch.
        dialog.dismiss();
        BallAdapter ballAdapter = opener.ballAdapter;

        HashMap<String, Object> map ;


        // "5000" is tested before "0" because every such text also contains a zero; for example,
        // "10000000" fails the 5000 to 2000 tests and stores "10000000". Only a text with a zero
        // but none of these fragments reaches the last branch.
        if(values[position].indexOf("5000")!=-1) {

            map = ballAdapter.items.get(opener.holder.getAdapterPosition());

            // Amount branches set the flag to "Y" and turn duo kei on, since unticking duo kei in
            // BallAdapter clears the over prize again.
            map.put("is_duo_kei_over_prize", "Y");
            map.put("duo_kei_over_prize", "50000000");

            ((BallAdapter.BallHolder)opener.ballHolder).overPrizeText.setText("50000000");

            map.put("is_duo_kei", "Y"); // set is_duo_kei also
            ((BallAdapter.BallHolder)opener.ballHolder).duoKeiCheck.setChecked(true);

        } else if(values[position].indexOf("4000")!=-1) {

            map = ballAdapter.items.get(opener.holder.getAdapterPosition());
            map.put("is_duo_kei_over_prize", "Y");
            map.put("duo_kei_over_prize", "40000000");

            ((BallAdapter.BallHolder)opener.ballHolder).overPrizeText.setText("40000000");

            map.put("is_duo_kei", "Y"); // set is_duo_kei also
            ((BallAdapter.BallHolder)opener.ballHolder).duoKeiCheck.setChecked(true);

        } else if(values[position].indexOf("3000")!=-1) {

            map = ballAdapter.items.get(opener.holder.getAdapterPosition());
            map.put("is_duo_kei_over_prize", "Y");
            map.put("duo_kei_over_prize", "30000000");

            ((BallAdapter.BallHolder)opener.ballHolder).overPrizeText.setText("30000000");

            map.put("is_duo_kei", "Y"); // set is_duo_kei also
            ((BallAdapter.BallHolder)opener.ballHolder).duoKeiCheck.setChecked(true);

        } else if(values[position].indexOf("2000")!=-1) {
            map = ballAdapter.items.get(opener.holder.getAdapterPosition());
            map.put("is_duo_kei_over_prize", "Y");
            map.put("duo_kei_over_prize", "20000000");

            ((BallAdapter.BallHolder)opener.ballHolder).overPrizeText.setText("20000000");

            map.put("is_duo_kei", "Y"); // set is_duo_kei also
            ((BallAdapter.BallHolder)opener.ballHolder).duoKeiCheck.setChecked(true);

        } else if(values[position].indexOf("1000")!=-1) {
            map = ballAdapter.items.get(opener.holder.getAdapterPosition());
            map.put("is_duo_kei_over_prize", "Y");
            map.put("duo_kei_over_prize", "10000000");

            ((BallAdapter.BallHolder)opener.ballHolder).overPrizeText.setText("10000000");

            map.put("is_duo_kei", "Y"); // set is_duo_kei also
            ((BallAdapter.BallHolder)opener.ballHolder).duoKeiCheck.setChecked(true);

        } else if(values[position].indexOf("0")!=-1) {
            map = ballAdapter.items.get(opener.holder.getAdapterPosition());
            // Choosing zero clears the over-prize flag and stores "0", but duo kei is still set to
            // "Y".
            map.put("is_duo_kei_over_prize", "N");
            map.put("duo_kei_over_prize", "0");

            ((BallAdapter.BallHolder)opener.ballHolder).overPrizeText.setText("0");

            map.put("is_duo_kei", "Y"); // set is_duo_kei also
            ((BallAdapter.BallHolder)opener.ballHolder).duoKeiCheck.setChecked(true);
        }


    }
}
