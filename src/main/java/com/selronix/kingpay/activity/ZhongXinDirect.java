/*
 * Shows a bank credit-card application page inside an embedded WebView under the action bar.
 * onCreate sets the layout, title and visible action bar, then webViewInit finds the WebView and
 * starts loading the fixed address. It then installs a client that keeps followed links in the
 * same view, logs load errors and refuses pages whose certificate check fails, and turns on
 * JavaScript. The back key walks the WebView's page history before falling back to the base
 * activity's handling.
 */
package com.selronix.kingpay.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.R;

public class ZhongXinDirect extends BaseActionBarActivity {
    private WebView webView;
    TextView countDown;
    ImageView imageView;
    RelativeLayout relativeLayout;
    private int i = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhong_xin_direct);
        setTitle("中信银行信用卡");
        getSupportActionBar().show();
        webViewInit();
    }



    @Override
    public void onClick(View v) {
            switch(v.getId()){

        }

    }

    private void webViewInit() {
        webView = (WebView) findViewById(R.id.webView);
        // The load starts before the client and settings below are attached; the same WebView
        // object receives them.
        webView.loadUrl("https://creditcard.ecitic.com/h5/shenqing/shanghu/yika.html?sid=SJO760061");
        webView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps every link the page follows inside
            // this WebView rather than passing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);

                return true;
            }

            public void onReceivedError(WebView view, int errorCode,

                                        String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only logs the failure; the WebView still shows its own error page for the failed
                // address.
                DebugFlag.logBugTracer("errorCode" + errorCode+"   description"+ description +"  failingUrl" +failingUrl );
            }

            public void onReceivedSslError(WebView view,

                                           SslErrorHandler handler, SslError error) {

                handler.cancel(); // Do not load pages with invalid certificates

                // After cancel the page stays unloaded, and only the SslError text reaches the
                // log.
                DebugFlag.logBugTracer("errorCode" + error );
            }

        });

        WebSettings settings = webView.getSettings();

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has earlier pages, back steps one page back and is consumed; on the
        // first page it falls through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
