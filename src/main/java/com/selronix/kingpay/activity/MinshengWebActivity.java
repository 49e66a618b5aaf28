/*
 * Shows a fixed credit-card login page in a WebView with JavaScript enabled, and keeps navigation
 * inside that view. Link clicks load in the same WebView. Load errors and certificate errors are
 * only logged. The back key walks the page history before it falls back to the default behaviour.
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

public class MinshengWebActivity extends BaseActionBarActivity{
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_minsheng_web);
		init();
	}
	
	private void init(){
		initViews();
	}
	
	private void initViews(){
		setTitle("民生信用卡");
		getSupportActionBar().show();
		webView=(WebView)findViewById(R.id.web_minsheng);
		webView.loadUrl("https://creditcard.cmbc.com.cn/wsonline/login/login.jhtml?id=6&apptype=zx");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the url here and returning true keeps the navigation inside this WebView
				// instead of handing it to another app.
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
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling stops loading any page whose certificate check failed; the error is
				// only logged.
				handler.cancel(); 
				DebugFlag.logBugTracer("errorCode"+error);
			}
		});
		WebSettings webSettings=webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setJavaScriptEnabled(true);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first; only when there is no earlier page does
		// the activity handle the key itself.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
	}
}
