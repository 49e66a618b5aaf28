/*
 * Shows one web page with JavaScript on and keeps link navigations inside the same WebView. The
 * back key steps through the page history first. Subclasses replace the protected title and url
 * fields in their constructors, which run before onCreate reads them.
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
 * 广发信用卡申请页;其他单页网页(光大、还款、代还、流水贷)只换标题和地址
 */
public class GuangfaWebActivity extends BaseActionBarActivity {
	private WebView webView;
	/**
	 * These are read only in onCreate, so a subclass must set them in its constructor for them to
	 * take effect.
	 */
	protected String title = "广发信用卡", url = "https://card.cgbchina.com.cn/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		setTitle(title);
		getSupportActionBar().show();
		webView = (WebView) findViewById(R.id.web_page);
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps the user in this WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// A certificate error cancels the load instead of proceeding, and the error is
				// only logged.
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
		// Back returns to the previous page while there is one, and otherwise falls through to
		// normal activity handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
