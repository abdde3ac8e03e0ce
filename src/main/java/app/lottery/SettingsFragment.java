/*
 * Shows a settings screen with rows for system settings, updating and rating, plus a version label
 * and badges for a pending update and a missing rating. State is shared through the private
 * SharedPreferences file "hkn6hk": the "has_update" flag, the update details as JSON text in
 * "has_update_jsonObject", and the "has_five_star" flag. onActivityCreated finds the views,
 * attaches one anonymous listener per row and parses the update JSON once. onResume re-reads the
 * flags on every return to the screen and sets the badges. A rating tap writes "has_five_star"
 * before opening the rating page, so the next onResume hides that badge.
 */
package app.lottery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hk.braderix.m6.R;
import hk.braderix.m6.activity.hkversion.activity.SystemSettingActivity;
import hk.braderix.m6.activity.hkversion.util.LoaclVersionUtil;
import hk.braderix.m6.activity.hkversion.util.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys shared by newInstance and onCreate for the two string arguments.
     */
    private static final String ARG_PARAM_1 = "param1";
    private static final String ARG_PARAM_2 = "param2";

    private String firstParam;
    private String secondParam;
    private OnFragmentInteractionListener listener;
    /**
     * Row views assigned in findViews; null until onActivityCreated has run.
     */
    LinearLayout settingsLayout,updateLayout,ratingLayout;
    TextView versionText;
    /**
     * Only the exact string "Y" counts as true; both preference reads default to "N", so a missing
     * key means no update.
     */
    String hasUpdate;
    String hasFiveStar;
    /**
     * Start as empty strings so the dialog shows empty text if parsing fails. Keys are read in
     * order body, title, has_update, force_update, url, market; if "url" is missing, body, title
     * and both flags are kept while url and market stay empty.
     */
    private String updateBody = "", updateTitle = "",hasUpdateFlag="",forceUpdate="",updateUrl="",marketUrl="",updateJson="";

    ImageView updateBadge,ratingBadge;
    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Parses the stored JSON only when the flag is "Y", so the "N" default for the JSON text is
     * never handed to JSONObject. A JSONException is printed and swallowed, leaving any fields set
     * before the failing key.
     */
    private void loadUpdateInfo(){
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        hasUpdate = sharedPreferences.getString("has_update", "N");
        updateJson = sharedPreferences.getString("has_update_jsonObject", "N");
        if(hasUpdate.equals("Y")){
            try {
                JSONObject jsonObject = new JSONObject(updateJson);
                updateBody = jsonObject.getString("body");
                updateTitle = jsonObject.getString("title");
                hasUpdateFlag = jsonObject.getString("has_update");
                forceUpdate = jsonObject.getString("force_update");
                updateUrl = jsonObject.getString("url");
                marketUrl = jsonObject.getString("market");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
    }

    private void setClickListeners(){
        // Opens SystemSettingActivity through the fragment's context, so the tap needs the
        // fragment to be attached.
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SystemSettingActivity.class);
                getContext().startActivity(intent);
            }
        });
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the flag value last read by showVersion or loadUpdateInfo; when it is not
                // "Y" the tap does nothing.
                if(hasUpdate.equals("Y")){
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext(),R.style.AlertDialogStyle);
                    builder.setMessage(updateBody);
                    builder.setTitle(updateTitle);
                    builder.setCancelable(true);
                    // The empty handler only lets the button close the dialog; no state changes on
                    // "no".
                    builder.setNegativeButton(getContext().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                }
                            }
                    );
                    builder.setPositiveButton(getContext().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Makes the same UpdateManager.openAppRating call as the rating row.
                            UpdateManager.openAppRating(getContext());
                        }
                    });
                    builder.show();
                }
            }
        });
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // commit writes synchronously, so the flag is saved before the rating page opens
                // and showVersion reads "Y" on the next onResume.
                editor.putString("has_five_star", "Y");
                editor.commit();
                UpdateManager.openAppRating(getContext());
            }
        });
    }

    private void findViews(){
        // Runs after onCreateView has produced the view that getView() returns; an id missing from
        // fragment_settings leaves the field null.
        settingsLayout = getView().findViewById(R.id.settingsLayout);
        updateLayout = getView().findViewById(R.id.updateLayout);
        versionText = getView().findViewById(R.id.versionText);
        updateBadge = getView().findViewById(R.id.updateBadge);
        ratingLayout = getView().findViewById(R.id.ratingLayout);
        ratingBadge = getView().findViewById(R.id.ratingBadge);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1_activity_name Parameter 1.
     * @param param2_layout_number Parameter 2.
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(String param1_activity_name, String param2_layout_number) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_1, param1_activity_name);
        args.putString(ARG_PARAM_2, param2_layout_number);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the label as the current_version string followed by the version name in brackets;
     * with version name "1.2" it ends in "(1.2)".
     */
    private void showVersion(){
        String versionName = LoaclVersionUtil.getLoaclVersionName(getContext());
        versionText.setText(getString(R.string.current_version)+"("+versionName+")");
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("hkn6hk", Context.MODE_PRIVATE);
        // Refreshes the flag that the update row's click handler checks; the dialog text stays as
        // loadUpdateInfo parsed it.
        hasUpdate = sharedPreferences.getString("has_update", "N");
        hasFiveStar = sharedPreferences.getString("has_five_star", "N");

        // The rating badge stays visible until "has_five_star" is "Y"; the update badge shows only
        // while "has_update" is "Y".
        if(hasFiveStar.equals("Y")){
            ratingBadge.setVisibility(View.GONE);
        }else{
            ratingBadge.setVisibility(View.VISIBLE);
        }

        if(hasUpdate.equals("Y")) {
            updateBadge.setVisibility(View.VISIBLE);
        }else{
            updateBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onActivityCreated, so versionText and both badges have already been
        // found here.
        showVersion();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        // Listeners go on before the update details load; they read those fields only when tapped,
        // which happens later.
        setClickListeners();
        loadUpdateInfo();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
