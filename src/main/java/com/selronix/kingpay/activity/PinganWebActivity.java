/*
 * Shows a bank's credit-card application page inside an in-app WebView, under an action bar that
 * is made visible and titled for that card. initViews opens the fixed start page. It installs a
 * WebViewClient that keeps followed links inside the view, refuses pages with certificate errors
 * and logs load and certificate failures. onKeyDown walks the view's history, so Back returns to
 * earlier pages before it leaves the activity.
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

public class PinganWebActivity extends BaseActionBarActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingan_web);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("平安信用卡");
        getSupportActionBar().show();
        webView = (WebView) findViewById(R.id.web_pingan);
        webView.loadUrl("https://c.pingan.com/apply/mobile/apply/index.html#mainPage");
        // Loading the URL here and returning true keeps every followed link in this WebView, so
        // links are not handed to another app.
        webView.setWebViewClient(new WebViewClient() {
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
                // Cancelling stops the page when its certificate check fails. Nothing is shown to
                // the user; the SslError is only logged.
                handler.cancel();
                DebugFlag.logBugTracer("errorCode" + error);
            }
        });
        WebSettings webSettings = webView.getSettings();
        // LOAD_DEFAULT uses cached copies while they are valid and fetches from the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置WebView缓存
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webView is set during onCreate, before any key can arrive. With no history left, Back
        // goes to the default handling, which leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
