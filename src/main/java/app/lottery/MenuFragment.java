/*
 * Shows a menu of seven rows, each of which opens a different activity when tapped.
 * onActivityCreated looks up the rows in the inflated fragment_menu layout and registers this
 * fragment as the click listener of each one. onClick then chooses the target activity by the
 * tapped view's id and starts it. onAttach throws unless the host context implements
 * OnFragmentInteractionListener, and onCreate copies the two string arguments stored by
 * newInstance.
 */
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
    /**
     * Keys written by newInstance and read back in onCreate; both sides must use the same key or
     * onCreate gets null for that value.
     */
    private static final String ARG_PARAM_1 = "param1";
    private static final String ARG_PARAM_2 = "param2";

    /**
     * Set in onCreate only when arguments exist, so they stay null for an instance made through
     * the empty constructor without setArguments.
     */
    private String firstParam;
    private String secondParam;

    /**
     * Holds the host from onAttach until onDetach clears it, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener listener;
    
    /**
     * Assigned in findViews, so each row is null until onActivityCreated has run.
     */
    LinearLayout drawCalendarLayout,recentRecordLayout,selectBallLayout,myRecordLayout,shareRecordLayout,statisticsLayout,congMinZuHeLayout;

    public MenuFragment() {
        // Required empty public constructor
    }

    private void prepareState(){

    }

    /**
     * getView() returns the view made in onCreateView, so this must run after it. A row id missing
     * from fragment_menu makes findViewById return null, and setListeners then throws.
     */
    private void findViews(){
        drawCalendarLayout = getView().findViewById(R.id.drawCalendarLayout);
        recentRecordLayout = getView().findViewById(R.id.recentRecordLayout);
        selectBallLayout = getView().findViewById(R.id.selectBallLayout);
        myRecordLayout = getView().findViewById(R.id.myRecordLayout);
        shareRecordLayout = getView().findViewById(R.id.shareRecordLayout);
        statisticsLayout = getView().findViewById(R.id.statisticsLayout);
        congMinZuHeLayout = getView().findViewById(R.id.congMinZuHeLayout);
    }

    /**
     * All seven rows share one listener, this fragment, so onClick tells them apart by view id.
     */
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
        // Arguments set here are kept when the system re-creates the fragment through the empty
        // constructor, which is why values go in a Bundle rather than a constructor.
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_1, param1);
        args.putString(ARG_PARAM_2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per tap; a view id not in the switch leaves it unused and starts nothing.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.drawCalendarLayout:
                intent.setClass(getContext(), DrawCalendarActivity.class);
                // Only the draw calendar, select ball and my record targets get an "ActivityName"
                // extra naming themselves; the other four start with no extras.
                intent.putExtra("ActivityName","DrawCalendarActivity");
                startActivity(intent);
                break;
            case R.id.recentRecordLayout:
                intent.setClass(getContext(), RecentlyLotteryRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.selectBallLayout:
                intent.setClass(getContext(), SelectBallActivity.class);
                intent.putExtra("ActivityName","SelectBallActivity");
                startActivity(intent);
                break;
            case R.id.myRecordLayout:
                intent.setClass(getContext(), MyRecordActivity.class);
                intent.putExtra("ActivityName","MyRecordActivity");
                startActivity(intent);
                break;
            case R.id.shareRecordLayout:
                intent.setClass(getContext(), ShareRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.statisticsLayout:
                intent.setClass(getContext(), StatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.congMinZuHeLayout:
                intent.setClass(getContext(), CongMinZuHeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must come first, because setListeners dereferences the row fields it fills.
        findViews();
        setListeners();
        prepareState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to implement the interface; otherwise attaching fails at once
        // with a RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance, so the fields
        // keep their null defaults.
        if (getArguments() != null) {
            firstParam = getArguments().getString(ARG_PARAM_1);
            secondParam = getArguments().getString(ARG_PARAM_2);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
