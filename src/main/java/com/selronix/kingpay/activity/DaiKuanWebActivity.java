/*
 * Opens one of a fixed set of loan pages in a WebView, chosen by the "type" string extra. Links
 * followed inside a page load in the same view. Load errors are only logged, and pages with
 * certificate errors are cancelled. The back key steps back through the web history before leaving
 * the screen.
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

public class DaiKuanWebActivity  extends BaseActionBarActivity{

    private WebView webView;
    /**
     * This value is read from the intent in onCreate before init runs, because initViews picks the
     * page from it.
     */
    private String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dai_kuan_web);
        this.type=getIntent().getStringExtra("type");
        init();
    }
    private void init(){
        initViews();
    }
    private void initViews(){
        this.setTitle("贷款");
        getSupportActionBar().show();
        webView = (WebView)findViewById(R.id.daikuan_web);
        
        // Each branch compares a constant against type, so a null type is handled. A type that
        // matches no branch loads nothing and leaves the view blank.
        if ("shouji".equals(type)) {//手机贷
            webView.loadUrl("http://m.mobp2p.com/");
        } else if ("zhijian".equals(type)) {//指尖贷
            webView.loadUrl("https://www.yizhenmoney.com/toloaning.html");
        } else if ("faxin".equals(type)) {//法信贷
            webView.loadUrl("http://h5.faxindai.com:8020/fxd-h5/page/login.html");
        } else if ("zhongan".equals(type)) {//众安
            webView.loadUrl("https://www.zac-esd.com/ad09");
        } else if ("yiren".equals(type)) {//宜人贷
            webView.loadUrl("http://landingpage.yirendai.com/12/1/?utm_source=bd-pc-ss&utm_medium=SEM_borrower&utm_campaign=%C6%B7%C5%C6%B4%CA&utm_content=%D2%CB%C8%CB%B4%FB-%BA%CB%D0%C4&utm_term=%D2%CB%C8%CB%B4%FB&utm_cparameters=baiduPC03#anchor");
        } else if ("99".equals(type)) {//99贷
            webView.loadUrl("http://99dai.cn/dk/index.shtml?utm_source=baidu&utm_medium=CPC&utm_term=%E7%AB%8B%E5%88%BB%E8%B4%B7&utm_content=%E7%83%AD%E9%97%A8%E8%AF%8D&utm_campaign=PC-%E8%B4%B7%E6%AC%BE%E8%AF%8D-%E9%80%9A%E7%94%A8%EF%BC%88%E4%B8%8A%E6%B5%B7%EF%BC%89");
        } else if ("paipai".equals(type)) {//拍拍贷
            webView.loadUrl("http://www.ppdai.com/landingcs.html?utm_tag=baidu_pc29092&regsourceid=42&se=bkw=pc&utm_source=baidu&utm_medium=cpc&utm_campaign=jingpin&utm_content=jingpin-tonghang&utm_term=%E5%AE%9C%E4%BA%BA%E8%B4%B7");
        } else if ("niwo".equals(type)) {//你我贷
            webView.loadUrl("http://www.niwodai.com/daikuan/");
        } else if ("dianrong".equals(type)) {//点融
            webView.loadUrl("https://www.dianrong.com/new-borrower/online-borrower");
        } else if ("zada".equals(type)) {//渣打银行
            webView.loadUrl("http://www.sc.com/cn/personal-banking/personal-loans/promotion/p_loan1103/");
        } else if ("guangfa".equals(type)) {//广发银行
            webView.loadUrl("http://www.cgbchina.com.cn/Channel/20187626?utm_source=CPC&utm_campaign=1%E5%93%81%E7%89%8C%E8%AF%8D-%E5%B9%BF%E5%8F%91%E8%B4%B7%E6%AC%BE%E9%80%9A%E7%94%A8-PH1&utm_adgroup=%E5%B9%BF%E5%8F%91%E8%B4%B7%E6%AC%BE&utm_term=%E5%B9%BF%E5%8F%91%E9%93%B6%E8%A1%8C%E8%B4%B7%E6%AC%BE&utm_medium=Baidu&utm_channel=pc&hmsr=Baidu&hmmd=CPC&hmpl=1%E5%93%81%E7%89%8C%E8%AF%8D-%E5%B9%BF%E5%8F%91%E8%B4%B7%E6%AC%BE%E9%80%9A%E7%94%A8-PH1&hmkw=%E5%B9%BF%E5%8F%91%E9%93%B6%E8%A1%8C%E8%B4%B7%E6%AC%BE&hmci=pc");
        } else if ("pingan".equals(type)) {//平安
            webView.loadUrl("http://www.10100000.com/Market/2016/03/01/index.html?utm_source=MKT_baidu_ss&utm_medium=cpc&utm_campaign=Market-c&WT.mc_id=CXX-BD-TY2160129-160325-7867&");
        } else if ("kuaiyi".equals(type)) {//快e贷
            webView.loadUrl("http://www.bomin-sha.com/index.html?utm_source=baidu&utm_medium=cpc&utm_campaign=sh201604");
        } else if ("xingye".equals(type)) {//兴业银行
            webView.loadUrl("https://personalbank.cib.com.cn/pers/main/pubinfo/persLoanApply.do");
        } else if ("zhaoshang".equals(type)) {//招商银行
            webView.loadUrl("http://95555.cmbchina.com/cmbO2O/LoanApply.aspx?loantype=13&citycode=571001&fromweb=011700010010000A0032");
        }
        
        // The client is set after loadUrl has already been called. It still governs redirects and
        // links reached from the first page.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failure is only written to the debug log; the user gets no message from this
                // code.
                DebugFlag.logBugTracer("errorCode"+errorCode+"   description"+description+"  failingUrl"+failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the page from loading on any certificate error, and the error
                // is then logged.
                handler.cancel();
                DebugFlag.logBugTracer("errorCode"+error);
            }
        });
        WebSettings webSettings = webView.getSettings();  
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript is switched on for every page shown in this view.
        webSettings.setJavaScriptEnabled(true);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history while there is any. Once none is left, the key
        // goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
