/*
 * Opens a bank's credit-card application page in a WebView. onCreate sets the layout and calls
 * init, which hands off to initViews to set the title, find the WebView, start the load, attach a
 * client and enable JavaScript. The client keeps followed links in this view, logs load errors and
 * cancels loads that fail certificate checks. The back key steps through the WebView's history
 * before the activity handles it.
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

public class ZhongguoWebActivity extends BaseActionBarActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhongguo_web);
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("中国银行信用卡");
        getSupportActionBar().show();
        webView = (WebView) findViewById(R.id.web_zhongguo);
        // Loading begins before the client and settings are attached.
        webView.loadUrl("https://apply.mcard.boc.cn/apply/pc/mainAppi/showIdentity");
        webView.setWebViewClient(new WebViewClient() {

            // Returning true after loading the URL here means no followed link leaves this WebView
            // for another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }

            public void onReceivedError(WebView view, int errorCode,

                                        String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                // The base call runs first, then the failure details are written to the log.
                DebugFlag.logBugTracer("errorCode" + errorCode+"   description"+ description +"  failingUrl" +failingUrl );
            }

            public void onReceivedSslError(WebView view,

                                           SslErrorHandler handler, SslError error) {

                handler.cancel(); // Do not load pages with invalid certificates

                // Only the error's text is logged; the cancelled page is not retried.
                DebugFlag.logBugTracer("errorCode" + error );
            }

        });

        WebSettings settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one WebView page while any earlier page exists and reports the key as handled;
        // otherwise the base class decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
