/*
 * Collects user feedback: a type and a content text are checked for emptiness and length, then
 * sent with the saruId from the intent through upUserContent. The engine replies to onReceivedData
 * with method 92, and a result code of 0 opens a confirmation dialog whose OK button closes the
 * screen. The history link opens UserContentHistory with the same saruId.
 */
package com.selronix.kingpay.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.MyUtils;
import com.selronix.kingpay.R;
import com.selronix.kingpay.net.HandBrushHttpEngine;

/**
 * 用户反馈
 */
public class UserContent extends BaseActionBarActivity implements
		HttpEngine.DataListener {
	EditText type;
	EditText content;
	TextView history;
	AlertDialog.Builder builder;
	AlertDialog alertDialog;
	View msgDialog;
	LayoutInflater layoutInflater;
	TextView neiRong;
	TextView sure;

	Button up;
	String saruId;
	/**
	 * Pattern for one or more CJK characters in the range U+4E00 to U+9FA5.
	 */
	private final String reg = "[\\u4e00-\\u9fa5]+";// 匹配汉字

	com.selronix.kingpay.data.UserContent userContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_content);
		setTitle("用户反馈");
		getSupportActionBar().show();
		init();
		// Read after init, which is safe because the click handlers use saruId only when tapped.
		saruId = getIntent().getStringExtra("saruId");
	}

	private void init() {
		up = (Button) findViewById(R.id.but_up);
		content = (EditText) findViewById(R.id.content);

		type = (EditText) findViewById(R.id.type);
		history = (TextView) findViewById(R.id.usercontent_history);
		MyUtils.setUnderLine(history);
		// Passing this works because BaseActionBarActivity acts as the View.OnClickListener; both
		// clicks end up in onClick below.
		history.setOnClickListener(this);

		up.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_up:
			// Checks run in order and the first failure wins. For example, 121 characters of
			// content give content_too_long even if the type is also over 15 characters.
			if (String.valueOf(content.getText()).equals("")
					|| String.valueOf(content.getText()) == null
					|| String.valueOf(type.getText()).equals("")
					|| String.valueOf(type.getText()) == null) {

				Toast.makeText(this, R.string.type_not_none, Toast.LENGTH_SHORT).show();
			} else if (String.valueOf(content.getText()).length() > 120) {
				Toast.makeText(this, R.string.content_too_long, Toast.LENGTH_SHORT).show();
			} else if (String.valueOf(type.getText()).length() > 15) {
				Toast.makeText(this, R.string.type_length_long, Toast.LENGTH_SHORT).show();
			} else {
				// Only the content goes through MyUtils.format; the type is sent as typed.
				String cont = MyUtils.format(String.valueOf(content.getText()));
				HandBrushHttpEngine.getInstance().upUserContent(this,
						String.valueOf(type.getText()), saruId, cont);
			}
			break;
		case R.id.usercontent_history:
			Intent userContentHistory = new Intent(this,
					UserContentHistory.class);
			userContentHistory.putExtra("saruId", saruId);
			startActivity(userContentHistory);
			break;
		default:
			break;
		}
	}

	/**
	 * A new dialog is built for each success. Touching outside it only dismisses it, while the OK
	 * button also finishes the activity.
	 */
	private void submitSucess() {
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);
		msgDialog = layoutInflater.inflate(R.layout.usercontent_dialog, null);
		alertDialog = builder.setView(msgDialog).show();
		alertDialog.setCanceledOnTouchOutside(true); // 点击外部取消

		// The views are looked up through the dialog after show(), because the inflated layout
		// lives in the dialog window.
		neiRong = (TextView) alertDialog.findViewById(R.id.detial);
		sure = (TextView) alertDialog.findViewById(R.id.sure);

		sure.setText(R.string.app_ok);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserContent.this.finish();
			}
		});

	}

	@Override
	public void onReceivedData(int method, Object data, int err) {
		switch (method) {
		case 92:
			if (data != null) {
				userContent = (com.selronix.kingpay.data.UserContent) data;
				// Any result code other than 0 shows a short failure message.
				if (userContent.getResultCode().intValue() == 0) {
					submitSucess();
				} else {
					Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
				}

			} else {
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestStart(int i) {
	}

	@Override
	public void onRequestEnd(int i) {
	}

}
