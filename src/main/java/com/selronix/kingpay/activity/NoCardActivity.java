/*
 * Handles the card-choice step of a card-not-present payment for an account that passes
 * checkAccountSign. It loads the user's full name and saved cards, and takes the chosen card's
 * number, CVV2, phone and expiry from a broadcast. It then submits the payment request, and on a
 * resultCode 0 reply opens NoCardNextActivity with those values. Every request goes through
 * HandBrushHttpEngine and returns through onReceivedData, keyed by apiId. A loading dialog shows
 * from onRequestStart until onRequestEnd.
 */
package com.selronix.kingpay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.NoCardAdapter;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.NoCardCheckData;
import com.selronix.kingpay.data.NoCardInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;

/**
 * Stand-in for the missing first step of quick payment: the user's saved credit cards (choose one, add one, long
 * press to delete), the amount, then the SMS code is sent and NoCardNextActivity takes over.
 * Extras: amount (yuan), type ("2" collection, "1" purchase or upgrade).
 */
public class NoCardActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
	/**
	 * Request code for InsertNoCard; a RESULT_OK reply to it reloads the card list.
	 */
	private final int REQUEST_ADD = 1;
	private NoCardAdapter adapter;
	private ArrayList<NoCardInfo> cards = new ArrayList<NoCardInfo>();
	private UserData userData;
	/**
	 * name starts as "" so the add-card intent and the payment call have a non-null name before
	 * the apiId 64 reply sets it. cardNum, cvv2, phone and expDate stay null until a card-info
	 * broadcast arrives.
	 */
	private String amount, transAmt, type, name = "", cardNum, cvv2, phone, expDate, orderNum;

	/**
	 * "action.NoCard" closes this screen. Any other registered action ("action.NoCardInfo")
	 * records the chosen card from the extras "cardName", "cvv2", "phone" and "expData".
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action.NoCard".equals(intent.getAction())) {
				finish();
			} else {
				cardNum = intent.getStringExtra("cardName");
				cvv2 = intent.getStringExtra("cvv2");
				phone = intent.getStringExtra("phone");
				expDate = intent.getStringExtra("expData");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_card);
		setTitle("无卡支付");
		getSupportActionBar().show();
		userData = HandBrushHttpEngine.getInstance().getUserData();
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
		amount = getIntent().getStringExtra("amount");
		type = getIntent().getStringExtra("type");
		// Converts the yuan amount to hundredths with rounding: "1.5" gives 150.0 and then
		// transAmt "150". A missing or non-numeric extra throws here.
		transAmt = String.valueOf(Math.round(Double.parseDouble(amount) * 100));
		((TextView) findViewById(R.id.nocard_amount_tv)).setText("￥ " + amount);
		adapter = new NoCardAdapter(this, cards);
		// Deleting only sends the request. The list is fetched again when a reply with resultCode
		// 0 arrives.
		adapter.setOnDeleteListener(new NoCardAdapter.OnDeleteListener() {
			@Override
			public void delete(View v, String id) {
				HandBrushHttpEngine.getInstance().deletecardinfo(NoCardActivity.this, id);
			}
		});
		((ListView) findViewById(R.id.nocard_list)).setAdapter(adapter);
		findViewById(R.id.nocard_add_btn).setOnClickListener(this);
		findViewById(R.id.nocard_next_btn).setOnClickListener(this);
		findViewById(R.id.nocard_repay_btn).setOnClickListener(this);
		Button water = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
		water.setText("交易明细");
		setRightFunctionView(water, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NoCardActivity.this, NoCardPayWaterActivity.class));
			}
		});
		IntentFilter filter = new IntentFilter("action.NoCardInfo");
		filter.addAction("action.NoCard");
		// RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
		// call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		HandBrushHttpEngine.getInstance().myinfo(this, userData.getSaruNum());
		HandBrushHttpEngine.getInstance().getcardinfo(this, userData.getSaruNum(), "1");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.nocard_add_btn:
				Intent intent = new Intent(this, InsertNoCard.class);
				intent.putExtra("name", name);
				intent.putExtra("phone", HandBrushUtil.getPhoneNum(this));
				intent.putParcelableArrayListExtra("cardInfo", cards);
				startActivityForResult(intent, REQUEST_ADD);
				break;
			case R.id.nocard_next_btn:
				// A card must have been chosen through the broadcast; every card list reload also
				// clears the choice.
				if (cardNum == null) {
					UtilDialog.showNormalToast("请选择信用卡！");
					break;
				}
				// This is string concatenation of the account number and the current millisecond
				// count, not a sum. It is not sent with the request; it is passed to
				// NoCardNextActivity when the reply succeeds.
				orderNum = userData.getSaruNum() + System.currentTimeMillis();
				HandBrushHttpEngine.getInstance().noCardCommitPay(this, userData.getSaruNum(), transAmt, cardNum, phone, cvv2, name, expDate, type, "", "");
				break;
			case R.id.nocard_repay_btn:
				// When no card is chosen, cardNum is null and equals never matches, so the toast
				// below is shown.
				for (NoCardInfo info : cards) {
					if (info.getCardNum().equals(cardNum)) {
						startActivity(new Intent(this, CreditRepaymentActivity.class).putExtra(CreditRepaymentActivity.class.getSimpleName(), info));
						return;
					}
				}
				UtilDialog.showNormalToast("请选择信用卡！");
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
			HandBrushHttpEngine.getInstance().getcardinfo(this, userData.getSaruNum(), "1");
		}
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 is checked first. Otherwise a null object for any apiId shows the
		// server-failure toast.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (object == null) {
			UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
		} else if (apiId == 64) {
			name = ((MyInfo) object).getSaruAllname();
		} else if (apiId == 73) {
			cards.clear();
			cards.addAll((ArrayList<NoCardInfo>) object);
			// The earlier choice is cleared because the reloaded list may not hold it, so the user
			// must pick again.
			cardNum = null;
			adapter.notifyDataSetChanged();
		} else if (apiId == 75) {
			UserData result = (UserData) object;
			UtilDialog.showNormalToast(result.getMessage());
			// The server message is shown either way; only resultCode 0 fetches the card list
			// again.
			if (result.getResultCode() == 0) {
				HandBrushHttpEngine.getInstance().getcardinfo(this, userData.getSaruNum(), "1");
			}
		} else if (apiId == 30) {
			NoCardCheckData data = (NoCardCheckData) object;
			// Only resultCode 0 moves on. The values used for the request, plus orderNum, are
			// passed as extras so the next screen works on the same card and amount.
			if (data.getResultCode() == 0) {
				Intent intent = new Intent(this, NoCardNextActivity.class);
				intent.putExtra("saruLruid", userData.getSaruNum());
				intent.putExtra("transAmt", transAmt);
				intent.putExtra("type", type);
				intent.putExtra("phoneNo", phone);
				intent.putExtra("customerName", name);
				intent.putExtra("acctNo", cardNum);
				intent.putExtra("cvn2", cvv2);
				intent.putExtra("expDate", expDate);
				intent.putExtra("orderNum", orderNum);
				startActivity(intent);
			} else {
				UtilDialog.showNormalToast(data.getErrorMsg());
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		UtilDialog.showDialogLoading(this, "请稍候...", null, false);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is set after the account check passes and before the receiver is registered. A
		// null adapter therefore means onCreate returned early and nothing was registered.
		if (adapter != null) {
			unregisterReceiver(receiver);
		}
	}
}
