/*
 * Shows a bank credit card application page inside a WebView with JavaScript turned on. The
 * WebViewClient keeps each link the page follows in the same WebView, logs load errors, and
 * cancels loads that hit an SSL error. onKeyDown makes the back key step through the page history
 * before leaving the activity.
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

public class JiaotongWebActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaotong_web);
        init();
    }

    private void init() {
        initViews();
    }

    private WebView webView;

    private void initViews() {
        setTitle("交行信用卡");
        getSupportActionBar().show();
        webView = (WebView) findViewById(R.id.web_jiaotong);
        webView.loadUrl("https://creditcardapp.bankcomm.com/applynew/front/apply/new/index.html?trackCode=YOUR_TRACK_CODE&commercial_id=null");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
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
                // cancel stops the load that raised the SSL error; the error is only logged, not
                // shown to the user.
                handler.cancel();
                DebugFlag.logBugTracer("errorCode" + error);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView's history first and only falls through to the activity when there
        // is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
