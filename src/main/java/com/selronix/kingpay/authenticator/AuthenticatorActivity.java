/*
 * Runs the login screen as an account-authenticator activity. On creation it clears any existing
 * account of the app's type and builds the form. In onStart it restores the username and password
 * from the "user_info" preferences, and onStop writes them back. Login strips both fields and
 * passes them to HandBrushHttpEngine.SignIn with this activity as DataListener. Results arrive
 * through onRequestStart, onReceivedData and onRequestEnd. On success, finishLogin registers the
 * account and returns the credentials, then MainActivity opens. Registration hands its phone and
 * password back through onActivityResult to prefill the form.
 */
package com.selronix.kingpay.authenticator;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.Config;
import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.MainActivity;
import com.selronix.kingpay.activity.PhoneActiviy;
import com.selronix.kingpay.activity.RegisterActivity;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.HandBrushUtil;

/**
 * 登陆界面
 */
public class AuthenticatorActivity extends AccountAuthenticatorActivity implements View.OnClickListener, HttpEngine.DataListener {
	private final static String TAG = "AuthenticatorActivity";
	private AuthenticatorActivity context = this;
	private LinearLayout mLL_TopBg;
	private EditText mEt_Account; // 用户名输入框
	public final static String PARAM_PHONENUM = "phonenum";
	private EditText mEt_Password; // 密码输入框
	public final static String PARAM_AUTHTOKEN_TYPE = "authtokenType";
	/**
	 * Account type placed in the result extras by finishLogin; it matches the type string used by
	 * onCreate and by the Account built in finishLogin.
	 */
	private final String mAuthtokenType = "com.selronix.kingpay";
	private AsyncTask mLogInTask; // 登录请求任务
	private AccountManager mAccountManager;
	private Button mBtn_Login; // 登录按钮
	/**
	 * Set by onClick just before SignIn and read later by finishLogin, so with mPassword it holds
	 * the values of the most recently submitted attempt.
	 */
	private String mPhoneNum;
	private String mPassword;
	private Dialog dialog;
	private String mAuthtoken;
	private int isNew = 0;
	private final int HXLOGIN_SUCCESS = 1;
	private final int HXLOGIN_FAIL = 2;
	private final int LOGIN = 3;
	private CheckBox RememberPass;
	private SharedPreferences sharedPreferences;
	private String m_phone;
	private String m_pass;
	private String userId;
	/**
	 * Mirrors the remember-password checkbox and is written to the "flags" preference by
	 * WriteUserInfo.
	 */
	private boolean flags;
	private final int TIME_TICK = 4;
	ImageView userNameFork;
	ImageView passWordFork;
	ImageView isPassWordVisibile;
	/**
	 * Shared by the focus listeners of both fields, so it reflects whichever field last gained or
	 * lost focus; the text watchers read it to decide icon visibility.
	 */
	boolean isFocus;//用来区别是否是点了用户名输入框或者密码输入框
	/**
	 * True while the password field shows plain text; isPasswordVisibility flips it and the
	 * password clear icon resets it to false.
	 */
	boolean hidePassWord = false;
	private TextView mTV_ForgetPassword;
	private Button mBtn_Rigister;
	
	@Override
	public void onCreate(Bundle icicle) {
		// The theme is set before super.onCreate so it is in effect before any view is inflated.
		this.setTheme(R.style.Theme_NoTitle);
		super.onCreate(icicle);
		overridePendingTransition(R.anim.gk_push_left_in,R.anim.gk_push_left_out);
		// 判断是否需要清除账户信息
		mAccountManager = AccountManager.get(this);
		// HandBrushUtil.clearAccount runs only when at least one account of this type is already
		// registered with AccountManager.
		if (mAccountManager.getAccountsByType("com.selronix.kingpay").length > 0) {
			HandBrushUtil.clearAccount();
		}
		// Resets the "is_finish_per_info" setting to false each time this screen is created.
		Config.setSpConfirmFirst(this, "is_finish_per_info", false);
		
		init();
	}

	@SuppressWarnings("static-access")
	private void init() {
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		setContentView(R.layout.login_layout);
		findViewById(R.id.title_bar_home).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.title_bar_title_tv)).setText("登陆");
		
		RememberPass = (CheckBox)findViewById(R.id.user_protocol_cb1);//是否记住密码
		mBtn_Rigister = (Button)findViewById(R.id.regist_tv);//注册
		mBtn_Rigister.setOnClickListener(this);
		mBtn_Login = (Button) findViewById(R.id.login_btn);
		mBtn_Login.setOnClickListener(this);
		mTV_ForgetPassword = (TextView)findViewById(R.id.forget_password_tv);//忘记密码
		mTV_ForgetPassword.setOnClickListener(this);
		mEt_Account = (EditText) findViewById(R.id.account_edit);
		mEt_Password = (EditText) findViewById(R.id.password_edit);
		userNameFork = (ImageView)findViewById(R.id.userNameFork);
		passWordFork = (ImageView)findViewById(R.id.passWordFork);
		isPassWordVisibile = (ImageView)findViewById(R.id.passWordVisibility);
		userNameFork.setOnClickListener(this);
		passWordFork.setOnClickListener(this);
		isPassWordVisibile.setOnClickListener(this);
		// Prefill from HandBrushUtil; onStart runs after onCreate and replaces this text with the
		// saved "username" preference.
		String accountName = HandBrushUtil.getPhoneNum(this);
		mEt_Account.setText(accountName);
		
		WindowManager wm = getWindowManager();
		
		int width = wm.getDefaultDisplay().getWidth();

		int i = width * 833 / 1563;
		loginDetial();
	}
	

	/**
	 * 处理用户名输入框和密码输入框内容发生变化后，差号和密码可见图标的出现与隐藏
	 */
	private void loginDetial() {
		mEt_Account.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if(s.equals(" ")){
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// setText calls also reach this watcher, so onStart's prefill of an unfocused
				// field leaves its clear icon hidden.
				if(isFocus){
					if(mEt_Account.getText().length() ==0){
						userNameFork.setVisibility(View.INVISIBLE);
					}else{
						userNameFork.setVisibility(View.VISIBLE);
					}
				}else{
					userNameFork.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
mEt_Password.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if(s.equals(" ")){
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(isFocus){
					if(mEt_Password.getText().length() ==0){
						passWordFork.setVisibility(View.INVISIBLE);
					}else{
						passWordFork.setVisibility(View.VISIBLE);
					}
				}else{
					passWordFork.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEt_Account.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Recomputed here because the text watcher does not fire on a focus change; for
				// example, focusing a field that already holds text shows its icon at once.
				isFocus = hasFocus;
				if(isFocus){
					if(mEt_Account.length() > 0){
						userNameFork.setVisibility(View.VISIBLE);
					}else{
						userNameFork.setVisibility(View.INVISIBLE);
					}
				}else{
					userNameFork.setVisibility(View.INVISIBLE);
				}
			}
		});
		mEt_Password.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				isFocus = hasFocus;
				if(isFocus){
					if(mEt_Password.length() > 0){
						passWordFork.setVisibility(View.VISIBLE);
					}else{
						passWordFork.setVisibility(View.INVISIBLE);
					}
				}else{
					passWordFork.setVisibility(View.INVISIBLE);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.login_btn:
			 // Trims, then removes every space and hyphen: " 138-0013 8000 " becomes
			 // "13800138000". The password below is stripped the same way, so "ab-c d" is sent as
			 // "abcd".
			 mPhoneNum = mEt_Account.getText().toString().trim().replace(" ", "").replace("-", "");
			if (TextUtils.isEmpty(mPhoneNum)) {
				Toast.makeText(this, R.string.account_cannot_null, Toast.LENGTH_SHORT).show();
				UtilDialog.showNormalToast(R.string.account_cannot_null);
				return;
			}
			 mPassword = mEt_Password.getText().toString().trim().replace(" ", "").replace("-", "");
			if (TextUtils.isEmpty(mPassword)) {
				UtilDialog.showNormalToast(R.string.password_cannot_null);
				return;
			}

			// The engine reports back through this activity's DataListener callbacks; the stripped
			// values stay in mPhoneNum and mPassword for finishLogin.
			HandBrushHttpEngine.getInstance().SignIn(this, mPhoneNum, mPassword, Constants.BRAND);
			
			break;
		case R.id.userNameFork:
			mEt_Account.setText("");
			userNameFork.setVisibility(View.INVISIBLE);
			break;
		case R.id.passWordFork:
			mEt_Password.setText("");
			passWordFork.setVisibility(View.INVISIBLE);
			// Resets the toggle state, so the next tap on the visibility icon takes the branch
			// that shows plain text.
			isPassWordVisibile.setImageResource(R.drawable.passwordgone);
			hidePassWord = false;
			break;
		case R.id.passWordVisibility:
			isPasswordVisibility();
			break;
		case R.id.forget_password_tv:
			
			Intent forgetIntent = new Intent(this,PhoneActiviy.class);
			startActivity(forgetIntent);
			break;
		case R.id.regist_tv:
			
			intent = new Intent(this,RegisterActivity.class);
			// The request code lets onActivityResult recognise the registration result.
			startActivityForResult(intent, REQUEST_RIGISTER_CODE);
			
			break;
		default:
			break;
		}
		
	}

	/**
	 * Alternates between visible-password and hidden-password input types and swaps the icon to
	 * match. The cursor is placed after the last character after each change.
	 */
	private void isPasswordVisibility() {
		if(!hidePassWord){
			isPassWordVisibile.setImageResource(R.drawable.passwordvisibility);
			mEt_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			mEt_Password.setSelection(mEt_Password.getText().length());
			hidePassWord = true;
		}else if(hidePassWord){
			isPassWordVisibile.setImageResource(R.drawable.passwordgone);
			mEt_Password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			mEt_Password.setSelection(mEt_Password.getText().length());
			hidePassWord = false;
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Captures the checkbox state before it is overwritten by the saved preference below.
		if (RememberPass.isChecked()) {
			flags = true;
		} else {
			flags = false;
		}
		sharedPreferences = getSharedPreferences("user_info", 0);
		// Restores the checkbox from the saved flag; the username is always refilled.
		boolean flag = sharedPreferences.getBoolean("flags", Boolean.parseBoolean(""));// 读取是否记住密码标识
		RememberPass.setChecked(flag);
		m_phone = sharedPreferences.getString("username", "");// 获取用的用户名
		m_pass = sharedPreferences.getString("password", "");// 获取记住用户的密码
		mEt_Account.setText(m_phone);

			// The saved password is refilled only when remember-password was on.
			if (flag) {
				mEt_Password.setText(m_pass);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saving here persists whatever the fields hold whenever the screen leaves the foreground,
		// including values filled in from registration.
		WriteUserInfo();
		DebugFlag.logBugTracer("onStop============================================");
	}
	/**
	 * Always stores the username. It stores the password only when the checkbox is ticked and
	 * otherwise removes the key. commit writes synchronously, before onStop returns.
	 */
	private void WriteUserInfo(){
		SharedPreferences userInfo = getSharedPreferences("user_info", 0);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("username", mEt_Account.getText().toString());
		if (RememberPass.isChecked()) {
			flags = true;
		} else {
			flags = false;
		}
		if (flags) {
			editor.putString("password", mEt_Password.getText().toString());
		} else {
			editor.remove("password");
		}
		editor.putBoolean("flags",flags);
		editor.commit();
	}

	/**
	 * Builds a two-button dialog: the positive button, labelled "取消", dismisses it, and the
	 * negative one opens the dialer with a tel: URI. ACTION_DIAL only pre-fills the number and
	 * does not place the call.
	 */
	private void contactCustomer() {
		CustomAlertDialogCreater dialogCreater = CustomAlertDialogCreater.build(this);
		LinearLayout mLL_Content = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.contact_customer,
				null);

		dialogCreater.setView(mLL_Content);
		dialogCreater.setPositiveText("取消");
		dialogCreater.setNegativeText("拨打客服电话");

		dialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {
			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();
			}
		});
		dialogCreater.setOnNegativeListener(new CustomAlertDialogCreater.DialogBtnListner() {
			@Override
			public void onClick(Dialog dialog) {
				Uri uri = Uri.parse("tel:" + "12345678900");
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
			}
		});
		dialogCreater.create().show();
	}
	
	/**
	 * Shows the given text in a translucent dialog; no button or dismiss handler is attached here.
	 */
	private void testDialog(String content) {
		Dialog dialogCreater = new Dialog(this, R.style.Translucent_NoTitle);

		LinearLayout mLL_Content = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.ios_dialog_layout, null);
		TextView textView = (TextView) mLL_Content
				.findViewById(R.id.toast_content_txt);
		textView.setText(content);
		dialogCreater.setContentView(mLL_Content);
		dialogCreater.show();
	}

	private final int REQUEST_RIGISTER_CODE = 1;
	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {

		// An errorId of 1 shows the disconnect dialog; otherwise only apiId 3 is handled, and its
		// object is expected to be UserData.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else {
			switch (apiId) {
				case 3:
					if (object != null) {
						UserData userData = (UserData) object;
						// Result code 0 is the success path. finishLogin must run before finish()
						// so the authenticator bundle and RESULT_OK are set when the activity
						// closes.
						if (userData.getResultCode() == 0) {
							DebugFlag.logBugTracer("登录测试==================");
							finishLogin(userData);
							UtilDialog.dismissLoadingDialog(this);
							Intent intent = new Intent(this, MainActivity.class);
							startActivity(intent);
							AuthenticatorActivity.this.finish();
						} else {
							// Any non-zero result code shows the message supplied in the response.
							UtilDialog.showNormalToast(userData.getMessage());
						}
					} else {
						UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
					}
			}
		}
	}

	@Override
	public void onRequestStart(int apiId) {
		// Shown when a request starts and dismissed in onRequestEnd; the success path also
		// dismisses it before leaving the screen.
		UtilDialog.showDialogLoading(this, getString(R.string.tip_is_logining), null, true);
	}

	@Override
	public void onRequestEnd(int apiId) {
		UtilDialog.dismissLoadingDialog(context);
	}

	/**
	 * 登录完成后处理
	 */
	protected void finishLogin(UserData userData) {
		// Registers an account named by the submitted phone number, with the password, and turns
		// on automatic sync for the contacts authority. The returned bundle carries the name, type
		// and password; AccountAuthenticatorActivity delivers it to the waiting caller when
		// finish() runs.
		final Account account = new Account(mPhoneNum, "com.selronix.kingpay");
		mAccountManager.addAccountExplicitly(account, mPassword, null);
		ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);

		Intent intent = new Intent();
		intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, mPhoneNum);
		intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, mAuthtokenType);
		intent.putExtra(AccountManager.KEY_PASSWORD, mPassword);
		setAccountAuthenticatorResult(intent.getExtras());
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from registration this runs after onStart's restore, so the phone and password
		// from registration replace the restored values.
		if (data != null && requestCode == REQUEST_RIGISTER_CODE && resultCode == RESULT_OK) {
			mEt_Account.setText(data.getStringExtra("phone_num"));
			mEt_Password.setText(data.getStringExtra("password"));
		}
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();

		// A task that has not finished is cancelled with interruption allowed, and the reference
		// is dropped.
		if (mLogInTask != null && mLogInTask.getStatus() != AsyncTask.Status.FINISHED) {
			mLogInTask.cancel(true);
			mLogInTask = null;
		}
	}
}
