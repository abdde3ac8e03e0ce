/*
 * Shows a splash layout, then after 300 ms starts MainActivity with a fade and finishes so back
 * can't return here. If no interstitial time is recorded yet (0), it marks one as shown first.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.ads.InterstitialAdapterBase;

import hk.braderix.m6.activity.hkversion.R;

public class NaviPageActivity extends AppCompatActivity {
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_page);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        context = this;
        if (InterstitialAdapterBase.getLastShownTime() == 0) {
            InterstitialAdapterBase.markShown();
        }
        // The delay runs on the main thread's Handler, so the UI calls inside run on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }

        }, 300);
    }

}
