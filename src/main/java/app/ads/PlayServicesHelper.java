/*
 * Google Play Services implementation of the helper factory. It reports whether Play Services is
 * usable, can show a non-cancelable dialog whose buttons open upgrade links, and subscribes to
 * four Firebase messaging topics. showErrorDialog stores the activity and dialog in fields that
 * the link and dismiss helpers then read, so those helpers work only after a dialog has been
 * shown. init does nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;

import common.AppConfig;
import hk.braderix.m6.activity.hkversion.R;

public class PlayServicesHelper extends AdHelperFactory
{
    private AlertDialog dialog;
    private Activity activity;
    
    @Override
    public void init(Context context)
    {
    }
    
    @Override
    public boolean checkAvailability(Activity activity, boolean showDialog)
    {
        // Any result other than SUCCESS, including update required, counts as unavailable.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        
        if (resultCode == ConnectionResult.SUCCESS)
        {
            Log.e("YXH", "GooglePlayServicesUtil service is available.");
            return true;
        }
        
        if (showDialog)
        {
            showErrorDialog(activity, resultCode);
        }
        Log.e("YXH", "GooglePlayServicesUtil service is NOT available.");
        return false;
    }
    
    @Override
    public void subscribeTopics(Context context)
    {
        // The two sets use parallel topic names, with the non-production set prefixed by dev_, so
        // production and other builds subscribe to separate topics.
        if (AppConfig.isProduction)
        {
            FirebaseMessaging.getInstance().subscribeToTopic("android_topic_drawing_fg_alert");
            FirebaseMessaging.getInstance().subscribeToTopic("android_topic_draw_date_alert");
            FirebaseMessaging.getInstance().subscribeToTopic("android_topic_fx_system_alert");
            FirebaseMessaging.getInstance().subscribeToTopic("android_topic_fx_system_version_alert");
        }
        else
        {
            FirebaseMessaging.getInstance().subscribeToTopic("dev_android_topic_drawing_fg_alert");
            FirebaseMessaging.getInstance().subscribeToTopic("dev_android_topic_draw_date_alert");
            FirebaseMessaging.getInstance().subscribeToTopic("dev_android_topic_fx_system_alert");
            FirebaseMessaging.getInstance().subscribeToTopic("dev_android_topic_fx_system_version_alert");
        }
    }
    
    public void showErrorDialog(Activity activity, int errorCode)
    {
        this.activity = activity;
        
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View errorView = inflater.inflate(R.layout.dialog_play_services_font_size, null);
        
        ImageView ic_app_name = (ImageView) errorView.findViewById(R.id.ic_app_name);
        TextView title = (TextView)errorView.findViewById(R.id.title);
        CardView cardView_open_gp = (CardView)errorView.findViewById(R.id.cardView_open_gp);
        CardView cardView_open_hms = (CardView)errorView.findViewById(R.id.cardView_open_hms);
        CardView cardView_ok = (CardView)errorView.findViewById(R.id.cardView_ok);
        
        // Only the update-required code gets its own text; every other failure code shares the
        // generic notification text.
        if(errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED)
        {
            title.setText(R.string.common_google_play_services_update_text);
        }
        else
        {
            title.setText(R.string.common_google_play_services_notification_text);
        }

        // The OK card is always hidden, and the dialog is non-cancelable, so tapping the app-name
        // icon or opening a link are the only ways to close it.
        cardView_ok.setVisibility(View.GONE);

        // canOpenLink reads this.activity, which is set at the top of this method.
        boolean canOpenHms = canOpenLink();

        if(canOpenHms)
        {
            cardView_open_hms.setVisibility(View.VISIBLE);

            cardView_open_hms.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) 
                {
                    openSecondaryLink();
                }
            });
        }
        else
        {
            cardView_open_hms.setVisibility(View.GONE);
        }

        ic_app_name.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dismiss();
            }
        });
        
        cardView_open_gp.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
                openPrimaryLink();
            }
        });
        
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity, R.style.AppAlertDialog);
        dialogBuilder.setView(errorView);
        dialogBuilder.setCancelable(false);
        // The shown dialog is kept so dismiss can cancel it; a second call replaces the field, and
        // the earlier dialog can then no longer be closed through dismiss.
        this.dialog = dialogBuilder.show();
    }
    
    private boolean canOpenLink()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.activity.getString(R.string.upgrade_link_secondary)));
        
        // True when some installed app can handle a view intent for the secondary link; the
        // secondary card is shown only then.
        return intent.resolveActivity(this.activity.getPackageManager()) != null;
    }
    
    private void openSecondaryLink()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.activity.getString(R.string.upgrade_link_secondary)));
        
        // Checked again at click time; if no handler exists, the dialog stays open and a toast
        // says the market cannot be opened.
        boolean isIntentSafe = intent.resolveActivity(this.activity.getPackageManager()) != null;
        if(isIntentSafe)
        {
            this.activity.startActivity(intent);
            
            dismiss();
        }
        else
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.unable_to_open_app_market), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Same flow as the secondary link, but for the primary link and with its own failure toast.
     */
    private void openPrimaryLink()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(this.activity.getString(R.string.upgrade_link)));
        
        boolean isIntentSafe = intent.resolveActivity(this.activity.getPackageManager()) != null;
        if(isIntentSafe)
        {
            this.activity.startActivity(intent);
            
            dismiss();
        }
        else
        {
            Toast.makeText(this.activity, this.activity.getString(R.string.unable_to_open_google_play), Toast.LENGTH_SHORT).show();
        }
    }
    
    private void dismiss()
    {
        // Relies on the dialog field set by showErrorDialog; calling it before any dialog was
        // shown finds the field null.
        this.dialog.cancel();
    }
}
