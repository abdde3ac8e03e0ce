package app.lottery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;

import app.lorvevex.StatisticsAdapter;

import hk.braderix.m6.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ResultListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ResultListFragment extends Fragment {
    private static final String ARG_PARAM_1 = "param1";
    private static final String ARG_PARAM_2 = "param2";

    private String firstParam;
    private String secondParam;

    private OnFragmentInteractionListener listener;
    /**
     * Until the setters are called, items is null and mode is 0; setupAdapter passes those values
     * as they are.
     */
    RecyclerView recyclerView; StatisticsAdapter adapter; JSONArray items; int mode;
    public ResultListFragment() {
        // Required empty public constructor
    }

    private void prepareData(){

    }

    private void findViews(){
        recyclerView = getView().findViewById(R.id.recyclerView);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ResultListFragment.
     */
    public static ResultListFragment newInstance(String param1, String param2) {
        ResultListFragment fragment = new ResultListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_1, param1);
        args.putString(ARG_PARAM_2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_result_list, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Requires recyclerView from findViews, which runs in onActivityCreated, and items and mode already set. The
     * adapter gets the current references, so replacing items through setItems afterwards does not
     * reach it.
     */
    public void setupAdapter(){
        adapter = new StatisticsAdapter(getContext(),items,mode);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(JSONArray items) {
        this.items = items;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        prepareData();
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
        // Without arguments both fields stay null.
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
