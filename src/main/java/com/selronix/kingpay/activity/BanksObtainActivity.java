/*
 * Fetches the bank list when opened and lets the user pick one to hand back to the calling screen.
 * The reply arrives in onReceivedData, which stores it in banks and builds the adapter. A tap then
 * returns that BankEntity as a result extra, keyed by BankEntity's class name, and finishes.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BankAdapter;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.net.HandBrushHttpEngine;

import java.util.List;

/**
 * 银行列表
 * 
 */
public class BanksObtainActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener {

	private ListView mLV_Banks;
	private BankAdapter adapter;
	private List<BankEntity> banks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banks_obtain);

		init();
	}

	private void init() {
		initViews();

		// 获取银行列表
		HandBrushHttpEngine.getInstance().getBanks(this);
	}

	private void initViews() {
		getSupportActionBar().show();
		setTitle("\u94f6\u884c\u5217\u8868");

		mLV_Banks = (ListView) findViewById(R.id.banks_list);
		mLV_Banks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// banks is filled before the adapter is set, so any row that can be tapped has a
				// matching entry at its position.
				BankEntity branchData = banks.get(position);
				setResult(
						RESULT_OK,
						getIntent().putExtra(BankEntity.class.getName(),
								branchData));
				finish();
			}
		});
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else {
			// 获取银行列表
			if (5 == apiId) {
				// A null reply leaves the list empty and only shows a failure toast.
				if (object != null) {
					banks = (List<BankEntity>) object;
					adapter = new BankAdapter(BanksObtainActivity.this, banks);
					mLV_Banks.setAdapter(adapter);
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		UtilDialog.showDialogLoading(this, "\u6b63\u5728\u83b7\u53d6\u94f6\u884c\u5217\u8868...", null, true);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(this);
	}

}
