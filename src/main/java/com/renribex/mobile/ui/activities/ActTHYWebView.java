/*
 * Shows in a WebView the page whose URL arrives as the "content" extra, reloading it on restart
 * and keeping followed links inside the view.
 */
package com.renribex.mobile.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renribex.mobile.R;

/**
 * Displays the web content whose URL is passed in the intent.
 */
public class ActTHYWebView extends THYBaseFragmentActivity {

    @BindView(R.id.activity_webview_content_webview)
    WebView webview;

    private String contentUrl;

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, ActTHYWebView.class).putExtra("content", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_webview);
        ButterKnife.bind(this);
        // The URL was stored with putExtra(String), and String is Serializable, so getSerializable
        // returns that same string.
        contentUrl = (String) getIntent().getExtras().getSerializable("content");
        loadContent(contentUrl);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen loads the page again from the saved URL.
        loadContent(contentUrl);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Any menu item, including home, goes back, and the default handling still runs
        // afterwards.
        super.onBackPressed();
        return super.onMenuItemSelected(featureId, item);
    }

    private void loadContent(String url) {
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Returning false lets the WebView load the link itself instead of handing it to
                // another app.
                return false;
            }
        });
        getActionBar().setHomeButtonEnabled(true);
    }
}
