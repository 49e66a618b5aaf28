/*
 * Loads the signed-in user's bank details once, when the screen is created, and fills the form
 * with the card number, account name and bank name. The request is sent from init only after the
 * account check passes. onReceivedData treats every apiId the same way and casts any non-null
 * result to BankInfoData.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.BankInfoData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

public class MyBankActivity extends BaseActionBarActivity implements HttpEngine.DataListener{
	private EditText mET_MyAccount;
	private EditText mET_BankName;
	private EditText mET_BranchName;
	private EditText mET_CardNum;
	private UserData userData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_layout);
		init();
	}
	
	private void init(){
		setTitle("我的银行");
		getSupportActionBar().show();
		
		mET_MyAccount=(EditText)findViewById(R.id.account_name_edit);
		mET_BankName=(EditText)findViewById(R.id.bank_name_edit);
		mET_BranchName=(EditText)findViewById(R.id.branch_name_edit);
		mET_CardNum=(EditText)findViewById(R.id.card_num_edit);
		userData=HandBrushHttpEngine.getInstance().getUserData();
		// On a failed check the activity finishes and no request goes out; otherwise the user's
		// account number is sent to fetch bank info.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}else{
			HandBrushHttpEngine.getInstance().obtainBankInfo(this, userData.getSaruNum());
		}
	}
	
	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// An errorId of 1 shows the disconnect dialog and leaves the fields unchanged.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
			return;
		}
		if(object!=null){
			BankInfoData bankInfoData=(BankInfoData)object;
			// Result code 0 fills the fields; any other code shows the message returned with the
			// data.
			if(bankInfoData.getResultCode()==0){
				mET_CardNum.setText(bankInfoData.getSaruBankCard());
				mET_MyAccount.setText(bankInfoData.getSaruAccountName());
				mET_BankName.setText(bankInfoData.getSaurBankName());
			}else{
				UtilDialog.showNormalToast(bankInfoData.getMessage());
			}
		}else{
			// A null result with no network error is shown as a failure to reach the server.
			UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		
	}

	@Override
	public void onRequestEnd(int apiId) {
		
	}
}
