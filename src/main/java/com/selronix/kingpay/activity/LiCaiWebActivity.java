/*
 * Opens a web page in an embedded WebView picked by the "type" string extra, under an action bar
 * titled 理财. initViews maps each recognised type to one fixed address and loads it. It then
 * installs a WebViewClient that keeps navigation inside this view, logs load errors and cancels on
 * certificate errors, and it turns on JavaScript. The Back key steps back through the page history
 * before reaching the base class.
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

/**
 * 理财
 *
 */
public class LiCaiWebActivity extends BaseActionBarActivity {
	/**
	 * Set once in initViews and used by onKeyDown, which relies on initViews having run first.
	 */
	private WebView webView;
	/**
	 * Holds the "type" extra; null when the intent carries none.
	 */
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_li_cai_web);
		type=this.getIntent().getStringExtra("type");
		init();
	}
	private void init() {
		initViews();
	}
	
	private void initViews() {
		setTitle("理财");
		getSupportActionBar().show();
		webView = (WebView) findViewById(R.id.web_licai);
		// Calling equals on the constant keeps a null type from throwing; a null or unknown type
		// matches no branch, so nothing is loaded and the view stays blank.
		if ("licai_lujin".equals(type)) {
			webView.loadUrl("https://www.lu.com/");
		}else if ("licai_zhaocai".equals(type)) {
			webView.loadUrl("https://zhaocaibao.alipay.com/pf/productList.htm");
		}else if ("licai_jingdong".equals(type)) {
			webView.loadUrl("http://licai.jd.com/?from=jrad_950120&loc=2");
		}else if ("licai_dianrong".equals(type)) {
			webView.loadUrl("https://www.dianrong.com/market");
		}else if ("licai_renren".equals(type)) {
			webView.loadUrl("http://www.we.com/financeplan");
		}else if ("licai_youli".equals(type)) {
			webView.loadUrl("http://www.yooli.com/");
		}else if ("licai_souyi".equals(type)) {
			webView.loadUrl("https://www.souyidai.com/invest");
		}else if ("licai_weidai".equals(type)) {
			webView.loadUrl("https://www.weidai.com.cn/");
		}else if ("licai_yiren".equals(type)) {
			webView.loadUrl("https://www.yirendai.com/");
		}else if ("licai_paipai".equals(type)) {
			webView.loadUrl("http://invest.ppdai.com/index");
		}else if ("licai_xinrong".equals(type)) {
			webView.loadUrl("https://www.xinrong.com/invest.shtml");
		}else if ("licai_jujin".equals(type)) {
			webView.loadUrl("https://www.jujinziben.com/mypage.page");
		}else if ("licai_hepan".equals(type)) {
			webView.loadUrl("http://www.hepandai.com/");
		}else if ("licai_xiaofu".equals(type)) {
			webView.loadUrl("https://www.xiaofujr.com/");
		}else if ("licai_yueshang".equals(type)) {
			webView.loadUrl("https://www.yesvion.com/");
		}
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 返回值是true的时候控制网页在WebView 中去打开，如果为false调用系统浏览器或第三方浏览器去打开
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				DebugFlag.logBugTracer("errorCode"+errorCode+"   description"+description+"  failingUrl"+failingUrl);
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				handler.cancel();//证书校验失败时不继续加载网页
				// Only the SslError is logged; the page that raised it stays unloaded.
				DebugFlag.logBugTracer("errorCode"+error);
			}
		});
		WebSettings settings = webView.getSettings();
		// With LOAD_DEFAULT, cached copies are used only while still valid; stale ones are
		// refreshed from the network.
		settings.setCacheMode(WebSettings.LOAD_DEFAULT); 
		settings.setJavaScriptEnabled(true); 
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one page back in the WebView while it has history; only when there is none
		// does the key reach the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回网页WebView 的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
