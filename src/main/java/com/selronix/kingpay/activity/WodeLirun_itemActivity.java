/*
 * Shows the withdrawal amount handed over by the profit screen and fills in the user's account
 * details. init looks up the views, then requests the user's info through the shared
 * HandBrushHttpEngine. onReceivedData copies the returned fields into the views. It also handles a
 * second reply kind that either opens a tip screen or shows an error.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

public class WodeLirun_itemActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener {
	private TextView lirun_money;
	private TextView lirun_name;
	private TextView lirun_bankname;
	private TextView lirun_banknum;
	private TextView lirun_idcard;
	private TextView lirun_lev;
	private Button submit;

	private UserData userData;
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wode_lirun_item);
		getSupportActionBar().show();
		this.setTitle("提现");

		// The amount arrives as a string from the profit screen and is only displayed.
		money = getIntent().getStringExtra("money");

		init();
	}

	private void init() {
		submit = (Button) findViewById(R.id.lirun_submit);

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only shows a message; it sends no request.
				Toast.makeText(WodeLirun_itemActivity.this, "公司会每月统一结算", 0)
						.show();
			}
		});

		lirun_name = (TextView) findViewById(R.id.lirun_name);
		lirun_bankname = (TextView) findViewById(R.id.lirun_bankname);
		lirun_banknum = (TextView) findViewById(R.id.lirun_cardnum);
		lirun_money = (TextView) findViewById(R.id.lirun_money);
		lirun_money.setText("￥" + money);
		DebugFlag.logBugTracer("money=========" + money);
		lirun_lev = (TextView) findViewById(R.id.lirun_lev);
		lirun_idcard = (TextView) findViewById(R.id.lirun_idcard);
		
		userData = HandBrushHttpEngine.getInstance().getUserData();
		// Info is requested only when the account check passes; otherwise the screen closes.
		if (!HandBrushUtil.checkAccountSign(WodeLirun_itemActivity.this, userData)) {
			finish();
		} else {
			HandBrushHttpEngine.getInstance().myinfo(WodeLirun_itemActivity.this,
					userData.getSaruNum());
		}
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {

		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 64) {
			// apiId 64 carries MyInfo, and each field is copied straight into its TextView.
			if (object != null) {
				MyInfo myInfo = (MyInfo) object;
				lirun_name.setText(myInfo.getSaruAllname());
				lirun_idcard.setText(myInfo.getSaruCertno());
				lirun_banknum.setText(myInfo.getSaruBackcard());
				lirun_bankname.setText(myInfo.getParentBankName());
				lirun_lev.setText(myInfo.getCustomerLevel());
			} else {
				UtilDialog
						.showNormalToast(R.string.tip_connect_server_failed);
			}
		} else if (apiId == 65) {
			if (object != null) {
				userData = (UserData) object;
				// For apiId 65, result code 0 opens the tip screen and closes this one, and any
				// other code shows the server's error message. A null object is ignored.
				if (userData.getResultCode() == 0) {
					startActivity(new Intent(WodeLirun_itemActivity.this,
                            Lirun_TishiActivity.class));
					finish();
				} else {
					UtilDialog.showNormalToast(userData.getErrorMsg());
				}

			}
		}
	}

	/**
	 * No loading indicator is shown here, unlike on the profit screen.
	 */
	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}
}
