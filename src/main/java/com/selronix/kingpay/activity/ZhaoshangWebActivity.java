/*
 * Shows one fixed external web page in a WebView and keeps navigation inside that view. initViews
 * starts the load, then attaches a WebViewClient that reloads each followed link in the same view,
 * logs load errors and cancels any load that hits a certificate error. It also enables JavaScript
 * with the default cache mode. The back key steps through the WebView history before falling back
 * to the activity's own handling.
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

public class ZhaoshangWebActivity extends BaseActionBarActivity{

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaoshang_web);

        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {
        setTitle("招商信用卡");
        getSupportActionBar().show();
        webView = (WebView) findViewById(R.id.web_zhaoshang);
        webView.loadUrl("https://ccclub.cmbchina.com/mca/MPreContract.aspx?WT.mc_id=N17WPGWA055C885100CC&WT.refp=%2Fdbtn1%24");

        webView.setWebViewClient(new WebViewClient() {

            // Loading the url here and returning true keeps followed links in this view instead of
            // handing them to another app.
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
                // Cancelling leaves the page unloaded rather than accepting the certificate; the
                // error is only logged.
                handler.cancel();// 拒绝无效证书
                DebugFlag.logBugTracer("errorCode" + error);
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true); //启用js功能
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consum = false;
        // Back is consumed only when the WebView has history. Otherwise the superclass handles it,
        // which normally closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            consum = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return consum;
    }
}
