package com.calrolia.mobile.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.Constants;
import com.calrolia.mobile.utils.Qlogger;

/**
 * Shows the page whose URL is passed under Constants.RESPONSE_KEY in an in-app WebView, with the
 * Constants.TITLE_KEY text in the toolbar. The other web view screens extend it and only differ in
 * where the URL comes from and what happens on leaving.
 */
public class WebViewActivity extends BaseActivity {

    private static final String TAG = "WEB VIEW";

    protected WebView webView;
    private Toolbar toolbar;
    private TextView txtTitle;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        toolbar = findViewById(R.id.tToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            txtTitle = toolbar.findViewById(R.id.toolbar_title);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        // Booking and reservation pages need scripts and storage; links stay inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Pages and PDF documents open fitted to the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setToolbarTitle(bundle.getString(Constants.TITLE_KEY));
            // Subclasses that fetch their URL first are started without one, so nothing loads yet.
            loadUrl(bundle.getString(Constants.RESPONSE_KEY));
        }
    }

    /**
     * A null title leaves the toolbar empty.
     */
    protected void setToolbarTitle(String title) {
        if (txtTitle != null) {
            txtTitle.setText(title != null ? title : "");
        }
    }

    /**
     * Loads the page; a null or empty URL is ignored.
     */
    protected void loadUrl(String url) {
        if (url != null && !"".equalsIgnoreCase(url)) {
            Qlogger.i(TAG, "LOAD: \t" + url);
            webView.loadUrl(url);
        }
    }

    /**
     * Called when the guest leaves the screen by the up button or back. Subclasses override it to
     * do their work before finishing.
     */
    protected void close() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            close();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back steps through the page history first, then leaves like the up button.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }
}
