/*
 * Opens one of three external web pages in a WebView, chosen by the "type" extra. Links stay
 * inside the WebView, pages with certificate errors are cancelled and logged, the back key steps
 * through web history before leaving, and activity touches are forwarded to
 * MyWebViewTouchListener.
 */
package com.selronix.kingpay.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.MyUtils.MyWebViewTouchListener;
import com.selronix.kingpay.R;

public class ViewpagerWebViewActivity extends BaseActionBarActivity {

    View v;
    WebView webView;

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_web_view);

        type = getIntent().getStringExtra("type");
        init();
    }

    private void init() {
        initViews();
    }

    private void initViews() {

        webView = (WebView)findViewById(R.id.viewPagerWebView);

        // "0", "1" and "2" each select a page; any other value loads nothing and leaves the
        // WebView blank.
        if (type.equals("0")){
            webView.loadUrl("https://creditcard.ecitic.com/h5/shenqing/shanghu/yika.html?sid=YOUR_SID");//办信用卡
        }else if (type.equals("1")){
            webView.loadUrl("https://zhaocaibao.alipay.com/pf/productList.htm");//投资理财

        }else if (type.equals("2")){
            webView.loadUrl("https://www.we.com/financeplan");//手机贷

        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing the link to another app.
                view.loadUrl(url);
                return true;
            }

            //出错后回调
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                DebugFlag.logBugTracer("errorCode" + errorCode + "   description" + description + "  failingUrl" + failingUrl);
            }

            //https安全问题出错后回调
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // After cancel the page stays unloaded, and the error reaches only the log.
                sslErrorHandler.cancel();//证书无效时取消加载
                DebugFlag.logBugTracer("errorCode" + sslError);
            }

        });

        //优先使用缓存
        WebSettings webSettings = webView.getSettings();
        // LOAD_DEFAULT uses cached content when HTTP caching rules allow it and the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);//开启JavaScript支持


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A new listener is built for each touch event, and returning true marks every touch that
        // reaches the activity as consumed.
        MyWebViewTouchListener myTouchListener = new MyWebViewTouchListener(webView);
        myTouchListener.onTouch(webView, event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; only when no page is left does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
