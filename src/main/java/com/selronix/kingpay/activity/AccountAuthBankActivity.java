/*
 * Lets the user choose a bank, either from the full list loaded on open or from search results
 * requested as they type. The type field records which list the ListView currently shows, so a tap
 * reads the entry at that position from the matching list. The chosen name and id are written to
 * SharedPreferences with resultType "1", and the screen finishes for its caller to read them.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.MyUtils;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BankAdapter;
import com.selronix.kingpay.adapter.BankListAdapter;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.data.LikeBank;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.List;

public class AccountAuthBankActivity extends BaseActionBarActivity implements HttpEngine.DataListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_auth_bank);
		setTitle("选择银行");
		getSupportActionBar().show();
		init();
		
	}

	ListView listView;
	EditText editText;
	TextView textView;
	private BankAdapter bankAdapter;
	private BankListAdapter adapter;
	private List<BankEntity> bankEntities;
	private List<LikeBank> banks;
	/**
	 * "1" while the full list (ApiId 5) is shown, "2" while search results (ApiId 93) are shown;
	 * set only when data arrives.
	 */
	String type;
	String resultType;

	private void init() {

		listView = (ListView) findViewById(R.id.listView);
		editText = (EditText) findViewById(R.id.et_search);
		textView = (TextView) findViewById(R.id.tishi);
		HandBrushHttpEngine.getInstance().getBanks(this);
		choseBank();

	}

	private void choseBank() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is valid only for whichever list loaded last, which is why type is
				// checked first.
				if (type.equals("1")) {
					SharedPreferencesUtil.putValue("bankName", bankEntities.get(position).getBankHeadOfficeName());
					SharedPreferencesUtil.putValue("bankId", bankEntities.get(position).getBankHeadOfficeNum());
					SharedPreferencesUtil.putValue("resultType", "1");
				} else if (type.equals("2")) {
					SharedPreferencesUtil.putValue("bankName", banks.get(position).getParentbank());
					SharedPreferencesUtil.putValue("bankId", banks.get(position).getParentbankid());
					SharedPreferencesUtil.putValue("resultType", "1");
				}
				finish();
			}

		});

		MyUtils.setEditTextInhibitInputSpeChat(editText);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Every edit with text sends a new search, and clearing the box reloads the full
				// list; whichever response arrives last decides the list shown.
				if (!editText.getText().toString().equals("")) {
					HandBrushHttpEngine.getInstance().likeBank(
							AccountAuthBankActivity.this,
							String.valueOf(editText.getText()));
				} else if (editText.getText().toString().length() == 0) {
					HandBrushHttpEngine.getInstance().getBanks(
							AccountAuthBankActivity.this);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				if (s.equals(" ")) {
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onReceivedData(int ApiId, Object data, int errorId) {
		// Loading a list replaces the adapter, shows the ListView and hides the empty-result hint.
		if (ApiId == 5) {// 获取银行列表
			if (null != data) {
				type = "1";
				bankEntities = (List<BankEntity>) data;
				bankAdapter = new BankAdapter(this, bankEntities);
				listView.setAdapter(bankAdapter);
				listView.setVisibility(View.VISIBLE);
				textView.setVisibility(View.GONE);
			} else {
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		} else if (ApiId == 93) {
			if (null != data) {
				type = "2";
				banks = (List<LikeBank>) data;
				// An empty search result hides the list and shows the hint view instead.
				if (banks.size() != 0) {
					adapter = new BankListAdapter(this, banks);
					listView.setAdapter(adapter);
					listView.setVisibility(View.VISIBLE);
					textView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.GONE);
					textView.setVisibility(View.VISIBLE);
				}
			} else {
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		}

	}

	/**
	 * No loading UI is shown for either request, so requests fired while typing show no dialog.
	 */
	@Override
	public void onRequestStart(int ApiId) {
	}

	@Override
	public void onRequestEnd(int ApiId) {
	}
}
