package app.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.CongMinZuHeActivity;
import hk.braderix.m6.activity.hkversion.activity.DrawCalendarActivity;
import hk.braderix.m6.activity.hkversion.activity.MyRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.RecentlyLotteryRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.SelectBallActivity;
import hk.braderix.m6.activity.hkversion.activity.ShareRecordActivity;
import hk.braderix.m6.activity.hkversion.activity.StatisticsActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM_1 = "param1";
    private static final String ARG_PARAM_2 = "param2";

    private String firstParam;
    private String secondParam;

    private OnFragmentInteractionListener listener;
    
    /**
     * Every layout here is wired to this fragment's onClick by setListeners, so each needs a
     * matching case there.
     */
    LinearLayout drawCalendarLayout,recentRecordLayout,selectBallLayout,myRecordLayout,shareRecordLayout,statisticsLayout,congMinZuHeLayout;

    public MenuFragment() {
        // Required empty public constructor
    }

    private void prepareState(){

    }

    private void findViews(){
        drawCalendarLayout = b0().findViewById(R.id.drawCalendarLayout);
        recentRecordLayout = b0().findViewById(R.id.recentRecordLayout);
        selectBallLayout = b0().findViewById(R.id.selectBallLayout);
        myRecordLayout = b0().findViewById(R.id.myRecordLayout);
        shareRecordLayout = b0().findViewById(R.id.shareRecordLayout);
        statisticsLayout = b0().findViewById(R.id.statisticsLayout);
        congMinZuHeLayout = b0().findViewById(R.id.congMinZuHeLayout);
    }

    private void setListeners(){
        drawCalendarLayout.setOnClickListener(this);
        recentRecordLayout.setOnClickListener(this);
        selectBallLayout.setOnClickListener(this);
        myRecordLayout.setOnClickListener(this);
        shareRecordLayout.setOnClickListener(this);
        statisticsLayout.setOnClickListener(this);
        congMinZuHeLayout.setOnClickListener(this);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_1, param1);
        args.putString(ARG_PARAM_2, param2);
        fragment.F1(args);
        return fragment;
    }

    @Override
    public View B0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void G0() {
        super.G0();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // A fresh intent per click, so extras from an earlier click never carry over.
        Intent intent = new Intent();
        // An id with no case falls through silently: the intent is built but nothing starts. The
        // case labels require the R.id values to be compile-time constants.
        switch (v.getId()){
            case R.id.drawCalendarLayout:
                intent.setClass(A(), DrawCalendarActivity.class);
                // Only the calendar, ball-selection and my-record screens get an ActivityName
                // extra, and its value equals the target class's simple name. The other
                // destinations start without it.
                intent.putExtra("ActivityName","DrawCalendarActivity");
                O1(intent);
                break;
            case R.id.recentRecordLayout:
                intent.setClass(A(), RecentlyLotteryRecordActivity.class);
                O1(intent);
                break;
            case R.id.selectBallLayout:
                intent.setClass(A(), SelectBallActivity.class);
                intent.putExtra("ActivityName","SelectBallActivity");
                O1(intent);
                break;
            case R.id.myRecordLayout:
                intent.setClass(A(), MyRecordActivity.class);
                intent.putExtra("ActivityName","MyRecordActivity");
                O1(intent);
                break;
            case R.id.shareRecordLayout:
                intent.setClass(A(), ShareRecordActivity.class);
                O1(intent);
                break;
            case R.id.statisticsLayout:
                intent.setClass(A(), StatisticsActivity.class);
                O1(intent);
                break;
            case R.id.congMinZuHeLayout:
                intent.setClass(A(), CongMinZuHeActivity.class);
                O1(intent);
                break;
        }
    }

    @Override
    public void r0(Bundle savedInstanceState) {
        super.r0(savedInstanceState);
        findViews();
        // findViews must run first because setListeners dereferences every layout field.
        setListeners();
        prepareState();
    }

    @Override
    public void u0(Context context) {
        super.u0(context);
        // A host that does not implement OnFragmentInteractionListener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void x0(Bundle savedInstanceState) {
        super.x0(savedInstanceState);
        // Without arguments both fields stay null; the keys must match those written in
        // newInstance.
        if (y() != null) {
            firstParam = y().getString(ARG_PARAM_1);
            secondParam = y().getString(ARG_PARAM_2);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
