/*
 * Shows the details of one transaction using two chained requests. onCreate reads the "order" and
 * "type" extras and asks for the consumer detail. Its reply (apiId 76) fills the amounts, the
 * order number, the payment type and a three-step progress line, then asks for the merchant's info
 * using the record's merchant id. That second reply (apiId 64) fills the bank name and card
 * number. Both replies and any error arrive through onReceivedData. Tapping feedback opens
 * UserContent with the merchant id, and tapping the service phone opens a dial dialog.
 */
package com.selronix.kingpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.MyUtils;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.DingdanDetials;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 账单的详情
 */
public class BillingDetailsActivity extends BaseActionBarActivity implements HttpEngine.DataListener {
	private TextView billing_data, billing_money, billing_order, billing_type, sure, cancle;// 交易时间,收款金额,交易单号,交易类型
	private TextView billing_fee, yiwen, jiaoyi_success, service_phone, yinhang_chuli, daozhang_successText,
			successTime, daozhang_money, user_feedback, bankNum, bankName, daozhangTime;
	private AlertDialog.Builder builder;
	private LinearLayout xian1, xian2;
	private View kefuDialog;
	/**
	 * Set only by defer, as the parsed time in epoch milliseconds.
	 */
	long millionSeconds;
	DingdanDetials dingdanDetials;
	private AlertDialog alertDialog;
	private ImageView yinhang_chuli_pic, jiaoyi_success_pic, daozhang_successPic;
	private LayoutInflater layoutInflater;
	private final String ID = "600000";
	private String order, type;
	private String type1, type2, state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing_details);
		getSupportActionBar().show();
		setTitle("交易详情");
		init();
		order = getIntent().getStringExtra("order");
		type = getIntent().getStringExtra("type");

		// Without both extras no request is sent, so after the toast the screen keeps its layout
		// defaults.
		if (TextUtils.isEmpty(order) || TextUtils.isEmpty(type)) {
			UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
		} else {
			HandBrushHttpEngine.getInstance().consumerdetail(this, order, type);
		}

	}

	private void init() {
		billing_data = (TextView) findViewById(R.id.billing_data);
		billing_money = (TextView) findViewById(R.id.billing_money);
		billing_order = (TextView) findViewById(R.id.billing_order);
		billing_type = (TextView) findViewById(R.id.billing_type);
		billing_fee = (TextView) findViewById(R.id.billing_fee);
		yiwen = (TextView) findViewById(R.id.yiwen);
		MyUtils.setUnderLine(yiwen);
		jiaoyi_success = (TextView) findViewById(R.id.jiaoyi_success);
		yinhang_chuli = (TextView) findViewById(R.id.yinhang_chuli);
		yinhang_chuli_pic = (ImageView) findViewById(R.id.yinhang_chuli_pic);
		jiaoyi_success_pic = (ImageView) findViewById(R.id.jiaoyi_success_pic);
		successTime = (TextView) findViewById(R.id.successTime);
		daozhang_money = (TextView) findViewById(R.id.daozhang_money);
		daozhangTime = (TextView) findViewById(R.id.daozhangTime);
		bankName = (TextView) findViewById(R.id.bankName);
		bankNum = (TextView) findViewById(R.id.bankNum);
		daozhang_successText = (TextView) findViewById(R.id.daozhang_successText);
		daozhang_successPic = (ImageView) findViewById(R.id.daozhang_successPic);
		user_feedback = (TextView) findViewById(R.id.user_feedback);
		service_phone = (TextView) findViewById(R.id.service_phone);
		xian1 = (LinearLayout) findViewById(R.id.xian1);
		xian2 = (LinearLayout) findViewById(R.id.xian2);
		user_feedback.setOnClickListener(this);
		service_phone.setOnClickListener(this);
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 is tested before apiId, so a failure of either request shows the disconnect
		// dialog and fills nothing.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 76) {
			if (object != null) {
				dingdanDetials = (DingdanDetials) object;
				// The bank fields depend on this second request, keyed by this record's merchant
				// id; its reply arrives as apiId 64.
				HandBrushHttpEngine.getInstance().myinfo(this, dingdanDetials.getSaruLruid());
				// Codes become names only when the screen was opened with type "1". Otherwise
				// type1 is still null when it reaches billing_type, and any code not listed below
				// is shown as the raw code.
				if ("1".equals(type)) {
					type1 = dingdanDetials.getBkSaletype();
					if ("7".equals(type1)) {
						type1 = "微信支付";
					} else if ("8".equals(type1)) {
						// Code 8 is split by the third character of the order number: "A" gives
						// 支付宝支付, "L" gives QQ钱包支付, and anything else leaves "8". The order number
						// needs at least three characters.
						if (dingdanDetials.getOrderNum().substring(2, 3).equals("A")) {
							type1 = "支付宝支付";
						} else if (dingdanDetials.getOrderNum().substring(2, 3).equals("L")) {
							type1 = "QQ钱包支付";
						}
					} else if ("9".equals(type1)) {
						type1 = "无卡支付";
					} else if ("11".equals(type1)) {
						type1 = "升级订单";
					} else if ("12".equals(type1)) {
						type1 = "一码付微信";
					} else if ("13".equals(type1)) {
						type1 = "一码付支付宝";
					} else if ("14".equals(type1)) {
						type1 = "公众号微信";
					} else if ("15".equals(type1)) {
						type1 = "公众号支付宝";
					} else if ("3".equals(type1) || "5".equals(type1)) {
						type1 = "刷卡支付";
					}
				}
				billing_data.setText(dingdanDetials.getCreate_time());
				billing_money.setText("￥" + dingdanDetials.getBcconMoney());
				billing_fee.setText("￥" + dingdanDetials.getCommission());
				billing_order.setText(dingdanDetials.getOrderNum());
				daozhang_money.setText("￥" + dingdanDetials.getCash_amount());

				state = dingdanDetials.getCash_status();
				// The first two steps are always drawn as done, with the creation time shown as
				// the success time; only the third step depends on cash_status.
				successTime.setText(dingdanDetials.getCreate_time());
				jiaoyi_success.setText("交易成功");
				jiaoyi_success_pic.setImageResource(R.drawable.dingdan_disposed);
				xian1.setVisibility(View.VISIBLE);
				yinhang_chuli.setText("银行处理中");
				yinhang_chuli_pic.setImageResource(R.drawable.dingdan_disposed);
				xian2.setVisibility(View.VISIBLE);
				if ("I".equals(state) || "AUDITING_A".equals(state)) {
					daozhang_successText.setText("");
					daozhang_successPic.setBackground(getResources().getDrawable(R.drawable.dingdan_processing));
					daozhangTime.setText("");
				} else if ("S".equals(state)) {
					daozhang_successText.setText("到账成功");
					daozhang_successPic.setBackground(getResources().getDrawable(R.drawable.dingdan_disposed));
					daozhangTime.setText(dingdanDetials.getTrans_time());
				} else if ("F".equals(state)) {
					daozhang_successText.setText("到账失败");
					daozhang_successPic.setBackground(getResources().getDrawable(R.drawable.dingdan_fail));
					daozhangTime.setText("");
				}
				billing_type.setText(type1);
			} else {
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		} else if (apiId == 64) {
			if (object != null) {
				MyInfo myInfo = (MyInfo) object;
				// Removes "股份有限公司" from the branch bank name before showing it.
				bankName.setText(myInfo.getChildBankName().replace("股份有限公司", ""));
				bankNum.setText(myInfo.getSaruBackcard());
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {

	}

	@Override
	public void onRequestEnd(int apiId) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 商户反馈
		case R.id.user_feedback:
			Intent intent = new Intent(BillingDetailsActivity.this, UserContent.class);
			// dingdanDetials is null until the detail reply arrives, so tapping feedback earlier
			// does nothing.
			if (dingdanDetials == null) {
				break;
			}
			String saruLruid = dingdanDetials.getSaruLruid();
			// Pads the merchant id to four characters for UserContent: "12" becomes "0012" and
			// "123" becomes "0123"; other lengths pass unchanged.
			if (saruLruid.length() == 2) {
				intent.putExtra("saruId", "00" + saruLruid);
			} else if (saruLruid.length() == 3) {
				intent.putExtra("saruId", "0" + saruLruid);
			} else {
				intent.putExtra("saruId", saruLruid);
			}
			startActivity(intent);
			break;
		// 联系客服电话
		case R.id.service_phone:
			initDialog();
			break;
		}
	}

	/**
	 * Builds and shows a new dialog on each tap. Cancel dismisses it; sure dismisses it and opens
	 * the dialer with the number filled in, leaving the call to the user.
	 */
	private void initDialog() {
		layoutInflater = LayoutInflater.from(BillingDetailsActivity.this);
		builder = new AlertDialog.Builder(BillingDetailsActivity.this);
		kefuDialog = layoutInflater.inflate(R.layout.kefu_phone, null);
		alertDialog = builder.setView(kefuDialog).show();
		alertDialog.setCanceledOnTouchOutside(true);
		cancle = (TextView) kefuDialog.findViewById(R.id.cancle);
		sure = (TextView) kefuDialog.findViewById(R.id.sure);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("tel:4000000000");
				Intent i = new Intent(Intent.ACTION_DIAL, uri);
				alertDialog.dismiss();
				startActivity(i);
			}
		});
	}

	/**
	 * Returns the time one second later in the same yyyy-MM-dd HH:mm:ss form. It parses to
	 * milliseconds, stores them in millionSeconds, adds 1000 and formats back, so a time ending
	 * 10:00:59 comes back ending 10:01:00. If parsing fails it returns the empty string.
	 */
	private String defer(String time) {
		String date = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			millionSeconds = simpleDateFormat.parse(time).getTime();
			Date date1 = new Date(millionSeconds + 1000);
			date = simpleDateFormat.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
