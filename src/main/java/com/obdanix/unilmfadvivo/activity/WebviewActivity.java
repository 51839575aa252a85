/*
 * Shows a web page in a WebView, with a top bar for closing it and for moving back or forward
 * through its history. onCreate takes the page address from the launching intent's "url" extra,
 * configures the WebView and loads the page. Links followed after that pass through
 * mWebViewClient.
 */
package com.obdanix.unilmfadvivo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.obdanix.unilmfadvivo.R;

public class WebviewActivity extends Activity {

    private WebView mWebView;

    /**
     * Back closes the activity. The left and right buttons step through WebView history only when
     * a previous or next page exists, so a press at either end does nothing.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.topbar_back) {
                finish();
            } else if (id == R.id.topbar_goleft) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            } else if (id == R.id.topbar_goright) {
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
            }
        }
    };

    /**
     * Only http and https pages load inside this WebView. Any other scheme is handed to the system
     * as ACTION_VIEW, and ignored when no app handles it. Returning true means the WebView never
     * follows a link on its own.
     */
    private final WebViewClient mWebViewClient = new WebViewClient() {
        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles the scheme, so the link is ignored.
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    };

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = findViewById(R.id.webview);
        findViewById(R.id.topbar_back).setOnClickListener(mClickListener);
        findViewById(R.id.topbar_goleft).setOnClickListener(mClickListener);
        findViewById(R.id.topbar_goright).setOnClickListener(mClickListener);
        // mWebViewClient is attached before the first loadUrl, so redirects and links from the
        // first page already pass through it.
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on for loaded pages, and mixed-content
        // compatibility mode lets an https page load some http resources under the WebView's rules
        // for that mode.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Wide viewport with overview mode lays the page out at its declared width and zooms out
        // so it fits the screen; the built-in zoom controls let the user zoom back in.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Without a "url" extra there is nothing to show, so the activity closes at once.
        String url = getIntent().getStringExtra("url");
        if (null != url) {
            mWebView.loadUrl(url);
        } else {
            finish();
        }
    }
}
