/*
 * Transaction result screen that shows the terminal number, amount, reference number and card
 * number taken from the launching intent, plus the current time. Tapping the signature area opens
 * SignatureActivity with the reference, amount and card number, and closes this screen. When a
 * signature image comes back through onActivityResult, it is scaled to the info panel's width and
 * shown. From then on, both the home button and the back key lead to TakeNowActivity with a
 * WaitTakeNowData record. Until then the back key is swallowed and the home button is hidden.
 * Upload replies arrive as apiId 7.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.t0.TakeNowActivity;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.WaitTakeNowData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Base64Util;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.CallBackGes;
import com.selronix.kingpay.views.CustomScrollview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class SignActivity extends BaseActionBarActivity implements
		CallBackGes, HttpEngine.DataListener {


	private String cardNum;
	private String money;
	private String referNum;
	/**
	 * Set only when a bitmap comes back with request code 1. While it is false, the back key does
	 * nothing.
	 */
	private boolean hasSigned;

	private CustomScrollview scrollview;
	private LinearLayout paintView;
	private ImageView mIV_Sign;
	private TextView mIV_ToastSign;
	private TextView mTV_TradeCash;
	private TextView mTV_PayTime;
	private LinearLayout mLL_TradeInfo;
	private TextView mTV_BankCardNum;
	private TextView mTV_ReferNum;
	private TextView mTV_TermNum;
	private Bitmap mSignBitmap;
	private Intent intent;
	private byte[] photoBytes = null;
	/**
	 * Created with the activity and filled in onActivityResult, then handed to TakeNowActivity as
	 * the t0data extra.
	 */
	private WaitTakeNowData waitData = new WaitTakeNowData();
	private String image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_coll_finish_layout);

		init();
	}

	private void init() {
		setTitle("交易结果");
		getSupportActionBar().show();
		// The home button is disabled and hidden so the screen can't be left before signing;
		// onActivityResult restores it.
		getHomeBackBtn().setEnabled(false);
		getHomeBackBtn().setVisibility(View.INVISIBLE);

		/**
		 * login super check
		 */
		UserData userData = HandBrushHttpEngine.getInstance().getUserData();
		// If the account check fails, the screen closes before reading extras or binding views, so
		// nothing below runs.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}

		intent = getIntent();
		String sn = intent.getStringExtra("sn");
		money = intent.getStringExtra("money");
		cardNum = intent.getStringExtra("cardNum");
		referNum = intent.getStringExtra("refer_num");
		Log.e("hand_brush", "sn:" + sn + ";money:" + money + ";cardNum:"
				+ cardNum + ";refer_num:" + referNum);

		mTV_TermNum = (TextView) findViewById(R.id.terminal_num_txt);
		mTV_TermNum.setText(sn);

		mTV_TradeCash = (TextView) findViewById(R.id.trade_cash_tv);
		// BigDecimal needs money to be decimal text; a null extra or non-numeric text throws here.
		BigDecimal b = new BigDecimal(money);
		// With ROUND_HALF_UP "12.345" becomes 12.35. Because the value is
		// converted to a double, 12.30 displays as "12.3".
		double a = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		mTV_TradeCash.setText("￥" + a);

		mTV_ReferNum = (TextView) findViewById(R.id.refer_to_num_tv);
		mTV_ReferNum.setText(referNum);

		mTV_BankCardNum = (TextView) findViewById(R.id.bank_card_num_tv);
		mTV_BankCardNum.setText(cardNum);

		mTV_PayTime = (TextView) findViewById(R.id.trade_time_tv);
		mTV_PayTime.setText(Util.formateTime(System.currentTimeMillis(),
				"yyyy/MM/dd HH:mm:ss"));

		mIV_ToastSign = (TextView) findViewById(R.id.toast_sign_iv);
		mIV_Sign = (ImageView) findViewById(R.id.sign_iv);
		mLL_TradeInfo = (LinearLayout) findViewById(R.id.trade_info_ll);

		scrollview = (CustomScrollview) findViewById(R.id.scrollView1);

		paintView = (LinearLayout) findViewById(R.id.sign_ll);
		// The whole signature area acts as a single button that leads to the signature screen.
		paintView.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		// In this class only paintView is given this listener, so every click opens the signature
		// screen. The finish call removes this result screen from the back stack.
		super.onClick(v);
		Intent intent = new Intent(SignActivity.this,
				SignatureActivity.class);
		intent.putExtra("referNum", referNum);
		intent.putExtra("amount", money);
		intent.putExtra("cardNum", cardNum);
		startActivity(intent);
		finish();
	}

	/**
	 * Compresses mSignBitmap to a full-quality JPEG, keeps the bytes in photoBytes and their
	 * Base64 text in image, and returns a timestamped path under external storage. Nothing is
	 * written to that path here.
	 */
	private String createFile() {
		String _path = null;
		ByteArrayOutputStream baos = null;
		try {
			String sign_dir = Environment.getExternalStorageDirectory()
					+ File.separator;
			_path = sign_dir + System.currentTimeMillis() + ".jpg";
			baos = new ByteArrayOutputStream();
			mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			photoBytes = baos.toByteArray();
			image = Base64Util.encode(photoBytes);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// baos stays null if building the path throws first, so the close is guarded.
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return _path;
	}

	/**
	 * 网络请求返回结果
	 */
	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 means no connection. Otherwise only apiId 7 replies are acted on.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else {
			switch (apiId) {
			case 7: {
				if (object != null) {
					ResponseResult data = (ResponseResult) object;

					// A resultCode of 0 closes the loading dialog and the screen. Any other code
					// keeps the screen open and shows the server's message.
					if (data.getResultCode() == 0) {

						UtilDialog.dismissLoadingDialog(this);
						UtilDialog.showNormalToast("上传签名成功！");
						finish();
					} else {

						UtilDialog.showNormalToast(data.getMessage());
					}

				} else {

					UtilDialog
							.showNormalToast(R.string.tip_connect_server_failed);
				}
				break;
			}
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		UtilDialog.showDialogLoading(this, "正在上传签名...", null, true);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(this);

	}

	@Override
	public void isFouces(boolean b) {
		scrollview.setFlag(b);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The record is filled on every result, with or without a signature, and takes the current
		// time of this call.
		waitData.setOrder(referNum);
		waitData.setTypeName(cardNum);
		waitData.setTradeTime(Util.formateTime(System.currentTimeMillis(),
				"yyyy/MM/dd HH:mm:ss"));
		waitData.setAmt("" + money);
		waitData.setCash_status("未取现");
		// Only a result that carries a bitmap extra and has request code 1 counts as a signature.
		if (data != null && data.hasExtra("bitmap")) {
			if (requestCode == 1) {
				hasSigned = true;
				getHomeBackBtn().setEnabled(true);
				getHomeBackBtn().setVisibility(View.VISIBLE);
				paintView.setOnClickListener(null);
				paintView.setVisibility(View.GONE);
				mIV_ToastSign.setVisibility(View.GONE);
				mIV_Sign.setVisibility(View.VISIBLE);

				byte[] bis = data.getByteArrayExtra("bitmap");
				Bitmap photo = BitmapFactory.decodeByteArray(bis, 0, bis.length);

				int photoHeight = photo.getHeight();
				int photoWidth = photo.getWidth();
				int imageViewWidth = mLL_TradeInfo.getWidth();
				// The height keeps the bitmap's aspect ratio at the panel's width: a 600×200
				// signature in a 900-pixel-wide panel gets 900×300. Multiplying before dividing
				// keeps integer division from dropping the fraction early.
				int imageviewHeight = imageViewWidth * photoHeight / photoWidth;

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						imageViewWidth, imageviewHeight);
				mIV_Sign.setLayoutParams(params);

				DebugFlag.logBugTracer("photoHeight:" + photo.getHeight()
						+ "photoWidth:" + photo.getWidth());
				DebugFlag.logBugTracer("imagevieHeight:"
						+ mLL_TradeInfo.getHeight() + "imageviewWidth:"
						+ mLL_TradeInfo.getWidth());

				mIV_Sign.setImageBitmap(photo);

				// After signing, the home button does the same as the back key: it opens
				// TakeNowActivity with waitData and closes this screen.
				getHomeBackBtn().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								Intent intent = new Intent();
								intent.setClass(SignActivity.this,
										TakeNowActivity.class);
								intent.putExtra("t0data", waitData);
								startActivity(intent);
								finish();
							}
						});
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the screen can't be left this way before
			// signing.
			if (!hasSigned) {
				return true;
			} else {
				Intent intent = new Intent();
				intent.setClass(SignActivity.this, TakeNowActivity.class);
				intent.putExtra("t0data", waitData);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
