/*
 * Shows one fixed web page in a WebView with JavaScript and default caching. Links open inside the
 * same view, load and certificate errors are logged, and the back key walks the web history before
 * leaving.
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

public class DuobaoWebviewActivity extends BaseActionBarActivity{

    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobao_webview);
        
        init();
    }
    private void init(){
        initViews();
    }
    private void initViews(){
        this.setTitle("一元购");
        getSupportActionBar().show();
        webView = (WebView)findViewById(R.id.duobao_web);
        webView.loadUrl("http://m.yiyuandaka.com");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DebugFlag.logBugTracer("errorCode"+errorCode+"   description"+description+"  failingUrl"+failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base WebViewClient cancels the load on a certificate error, and this handler
                // then only logs it.
                super.onReceivedSslError(view, handler, error);
                DebugFlag.logBugTracer("errorCode"+error);
            }
        });
        WebSettings webSettings = webView.getSettings();  
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the web history while there is any, and after that the key goes to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
