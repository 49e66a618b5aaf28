/*
 * Shows a bank's credit-card application process in a WebView. onCreate sets the layout and calls
 * init, which delegates to initViews. initViews sets the title, finds the WebView and loads a
 * fixed address that carries its query parameters. It then attaches a client that keeps links in
 * this view, logs errors and cancels loads with certificate errors, and enables JavaScript. The
 * back key walks the WebView's history first.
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

public class ZhongxinWebActivity extends BaseActionBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongxin_web);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("中信信用卡");
        getSupportActionBar().show();
        webView = (WebView) findViewById(R.id.web_zhongxin);
            // The query string is passed through exactly as written; the page load is started
            // before the client and settings are set.
            webView.loadUrl("https://creditcard.ecitic.com/citiccard/newwap/pages/AppCreditCard/applayCard-process.html?sid=SJWAPPT&pid=CS0002&netIdt_s=0&head_s=0&sid=SJCTBD");
        webView.setWebViewClient(new WebViewClient() {

            // Every followed link is loaded into this same WebView, and returning true stops the
            // system from opening it elsewhere.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }

            public void onReceivedError(WebView view, int errorCode,

                                        String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error code, description and failing address are logged after the base
                // handling.
                DebugFlag.logBugTracer("errorCode" + errorCode+"   description"+ description +"  failingUrl" +failingUrl );
            }

            public void onReceivedSslError(WebView view,

                                           SslErrorHandler handler, SslError error) {

                handler.cancel(); // Do not load pages with invalid certificates

                // The cancelled load is only logged; nothing is shown to the user here.
                DebugFlag.logBugTracer("errorCode" + error );
            }

        });

        WebSettings settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous WebView page while there is one; on the first page the base
        // class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
