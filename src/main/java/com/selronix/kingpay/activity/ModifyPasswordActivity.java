/*
 * Lets a signed-in user change their password. The three fields are checked locally and then sent
 * through HandBrushHttpEngine with the user's account number. The result arrives later in
 * onReceivedData, where result code 0 closes the screen and any other code shows the server's
 * message.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

public class ModifyPasswordActivity extends BaseActionBarActivity implements HttpEngine.DataListener{
	private EditText mET_OldPass;
	private EditText mET_NewPass;
	private EditText mET_ConfirmPass;
	private Button mBtn_ModifyPass;
	
	private UserData userData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_layout);
		init();
	}
	
	private void init(){
		getSupportActionBar().show();
		setTitle("修改密码");
		
		mET_OldPass=(EditText)findViewById(R.id.old_pass_edit);
		mET_NewPass=(EditText)findViewById(R.id.new_pass_edit);
		mET_ConfirmPass=(EditText)findViewById(R.id.confirm_pass_edit);
		mBtn_ModifyPass=(Button)findViewById(R.id.submit_btn);
		mBtn_ModifyPass.setOnClickListener(this);
		
		userData=HandBrushHttpEngine.getInstance().getUserData();
		// The account check runs after the views are bound; on failure the activity finishes, so
		// modifyPassword can rely on userData being set while the screen is open.
		if (!HandBrushUtil.checkAccountSign(this, userData)) {
			finish();
			return;
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch(view.getId()){
		
		case R.id.submit_btn:
			modifyPassword();
			break;
		}
	}
	
	private void modifyPassword(){
		// Every space is removed, not only those at the ends; for example "ab c" becomes "abc".
		// The checks run in order old, new, confirm, match, and the first failure shows a toast
		// and stops.
		String oldPass=mET_OldPass.getText().toString().replace(" ", "");
		if(TextUtils.isEmpty(oldPass)){
			UtilDialog.showNormalToast("原密码不可为空！！！");
			return;
		}
		
		String newPass=mET_NewPass.getText().toString().replace(" ", "");
		if(TextUtils.isEmpty(newPass)){
			UtilDialog.showNormalToast("新密码不可为空！！！");
			return;
		}
		
		String confirmPass=mET_ConfirmPass.getText().toString().replace(" ", "");
		if(TextUtils.isEmpty(confirmPass)){
			UtilDialog.showNormalToast("确认密码不可为空！！！");
			return;
		}
		
		// The match is compared after stripping spaces, so "a b" and "ab" count as the same
		// password.
		if(!newPass.equals(confirmPass)){
			UtilDialog.showNormalToast("两次密码输入不一致！！！");
			return;
		}
		
		// The stripped old and new values are sent, not the raw field text.
		HandBrushHttpEngine.getInstance().modifyPassword(this,userData.getSaruNum(), oldPass, newPass);
		
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// An errorId of 1 shows the disconnect dialog and ignores any result object.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
			return;
		}
		// Only responses for apiId 11 are acted on.
		if(apiId==11){
			if(object!=null){
				ResponseResult data=(ResponseResult)object;
				if(data.getResultCode()==0){
					UtilDialog.showNormalToast("修改密码成功！");
					finish();
				}else{
					UtilDialog.showNormalToast(data.getMessage());
				}
			}else{
				// A null result with no network error is reported as a failure to reach the
				// server.
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		
	}

	@Override
	public void onRequestEnd(int apiId) {
		
	}
	
}
