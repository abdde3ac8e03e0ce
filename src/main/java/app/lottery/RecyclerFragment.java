package app.lottery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lorvevex.CalendarAdapter;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.util.GridDividerItemDecoration;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RecyclerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RecyclerFragment extends Fragment implements CalendarAdapter.DayClickListener {
    /**
     * Bundle keys shared by newInstance and onCreate; renaming one without the other leaves the field
     * null.
     */
    private static final String ARG_PARAM_1 = "param1";
    private static final String ARG_PARAM_2 = "param2";
    private static final String ARG_PARAM_3 = "param3";

    private String yearMonth;
    private String drawsJson;
    private String activityName;

    RecyclerView recyclerView;

    private OnFragmentInteractionListener listener;

    public RecyclerFragment() {
        // Required empty public constructor
    }

    private void findViews(){
        recyclerView = getView().findViewById(R.id.recyclerView);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1_date Parameter 1.
     * @param param2_calendar_data Parameter 2.
     * @param param3_activity_name Parameter 3.
     * @return A new instance of fragment RecyclerFragment.
     */
    public static RecyclerFragment newInstance(String param1_date, String param2_calendar_data, String param3_activity_name) {
        RecyclerFragment fragment = new RecyclerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM_1, param1_date);
        bundle.putString(ARG_PARAM_2, param2_calendar_data);
        bundle.putString(ARG_PARAM_3, param3_activity_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupRecycler(){
        CalendarAdapter adapter = new CalendarAdapter(getContext(), drawsJson, yearMonth,activityName);
        adapter.setDayClickListener(this);
        // Seven columns, so adapter positions 0 to 6 fill the first row and position 7 starts the
        // second.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),7);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDayClick(View view, int position) {
        // Only this exact position reacts; every other click is ignored. The name check compares
        // against the literal, so any other spelling takes the finishing branch.
        if(position==99999){
            if(!activityName.equals("DrawCalendarActivity")){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        // findViews must run first because setupRecycler dereferences recyclerView.
        setupRecycler();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the three fields stay null and setupRecycler passes nulls to the
        // adapter.
        if (getArguments() != null) {
            yearMonth = getArguments().getString(ARG_PARAM_1);
            drawsJson = getArguments().getString(ARG_PARAM_2);
            activityName = getArguments().getString(ARG_PARAM_3);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
