/*
 * Opens the page named by the "url" extra of the launch intent in a WebView, under a header bar
 * whose back button closes the screen.
 */
package hk.braderix.m6.activity.hkversion.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import hk.braderix.m6.activity.hkversion.R;
import hk.braderix.m6.activity.hkversion.widget.BaseActivity;

/**
 * Shows the web page of the "url" extra (the help pages, the app's site); links open in the same
 * view.
 */
public class ShowWebSiteActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_site);
        setSupportActionBar((Toolbar) findViewById(R.id.header_toolbar));
        ((TextView) findViewById(R.id.header_title)).setText(getString(R.string.web_page_title));
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        // Without a WebViewClient of its own, a WebView hands clicked links to another app. This
        // plain client keeps them loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
