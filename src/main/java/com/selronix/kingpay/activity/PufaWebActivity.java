/*
 * Opens a bank's credit-card promotion page in a WebView and makes the action bar visible with the
 * card name as its title. The WebViewClient set in initViews loads every followed link itself, so
 * browsing stays in the view. It logs load failures, and it cancels any page whose certificate
 * fails. Back first steps through the WebView's own history and leaves the activity only when no
 * earlier page remains.
 */
package com.selronix.kingpay.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.R;

public class PufaWebActivity extends BaseActionBarActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_web);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("浦发信用卡");
        getSupportActionBar().show();
        webView = (WebView) findViewById(R.id.web_pufa);
        webView.loadUrl("https://mbank.spdbccc.com.cn/creditcard/indexActivity.htm?data=000004");
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL tells the WebView the link was handled here, so
            // it is never passed to an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DebugFlag.logBugTracer("errorCode" + errorCode + "   description" + description + "  failingUrl" + failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // handler.cancel() refuses the certificate, so the page does not load; the
                // SslError is only written to the log.
                handler.cancel();
                DebugFlag.logBugTracer("errorCode" + error);
            }
        });
        WebSettings webSettings = webView.getSettings();
        // With LOAD_DEFAULT, cached resources are reused while still valid; otherwise they are
        // fetched again.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置WebView缓存
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When canGoBack is false, the key goes to the superclass, which ends the activity as
        // usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
