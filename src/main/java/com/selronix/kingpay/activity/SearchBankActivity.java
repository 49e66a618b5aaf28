/*
 * Lets the user search bank branches by keyword within the bank id passed in the launching intent,
 * shows the matches in a list and returns the tapped branch to the caller. A search starts from
 * the keyboard's search action or the search button, both calling HandBrushHttpEngine.searchBank
 * with this activity as listener. Results arriving in onReceivedData are posted to the handler,
 * which replaces the contents of mBanks and refreshes the adapter. The activity finishes at once
 * if the stored user data fails the account check.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BranchAdapter;
import com.selronix.kingpay.data.BranchData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchBankActivity extends BaseActionBarActivity implements
		TextView.OnEditorActionListener, HttpEngine.DataListener {

	private SearchBankActivity context = SearchBankActivity.this;
	private EditText mET_Search;
	private Button mBtn_Cancel;
	private ListView mLV_Banks;
	private List<BranchData> mBanks;
	private BranchAdapter bankAdapter;

	private UserData userData;

	private final int FILL_LIST = 1;
	private String bankId;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FILL_LIST:
				ArrayList<BranchData> bankEntities = msg.getData()
						.getParcelableArrayList("data");
				// Clearing and refilling keeps the same list object the adapter was built with, so
				// notifyDataSetChanged sees the new rows.
				mBanks.clear();
				mBanks.addAll(bankEntities);
				bankAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bank_layout);
		init();
		// bankId is read after init, but it is only used when a search is sent later.
		bankId = getIntent().getStringExtra("bankId");
	}

	private void init() {
		getSupportActionBar().show();
		setTitle("银行支行");
		userData = HandBrushHttpEngine.getInstance().getUserData();
		// On a failed check the activity finishes before any views or the list adapter are set up.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
		} else {
			initView();

			mBanks = new ArrayList<BranchData>();
			bankAdapter = new BranchAdapter(this, mBanks);
			mLV_Banks.setAdapter(bankAdapter);
			mLV_Banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row id is used as the index into mBanks, so this relies on the adapter's
					// ids matching list positions.
					BranchData branchData = mBanks.get((int) id);
					// The chosen branch goes back on the launching intent under the BranchData
					// class name as key.
					setResult(RESULT_OK, SearchBankActivity.this.getIntent().putExtra(BranchData.class.getName(), branchData));
					SearchBankActivity.this.finish();
				}
			});
		}

	}

	private void initView() {

		mLV_Banks = (ListView) findViewById(R.id.bank_list);

		mET_Search = (EditText) findViewById(R.id.search_edit);
		mET_Search.setOnEditorActionListener(this);
	};

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions are ignored, yet the method returns true for every action,
		// consuming it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			String keyWord = v.getText().toString().replace(" ", "");
			HandBrushHttpEngine.getInstance().searchBank(context, keyWord,bankId);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.search_btn:
			String keyWord = mET_Search.getText().toString().replace(" ", "");
			HandBrushHttpEngine.getInstance().searchBank(context, keyWord,bankId);
			break;
		}

	};

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 13) {
			if (object != null) {
				// apiId 13 replies are cast to a BranchData list and copied into a Bundle for the
				// handler.
				ArrayList<BranchData> bankEntities = (ArrayList<BranchData>) object;
				Message msg = new Message();
				msg.what = FILL_LIST;
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("data", bankEntities);
				msg.setData(bundle);
				handler.sendMessage(msg);
				Util.hideSoftKeyBoard(context);
			} else {
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		// The loading dialog is shown for every apiId, and onRequestEnd closes it the same way.
		UtilDialog.showDialogLoading(this, "正在搜索", null, true);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(context);

	}

}
