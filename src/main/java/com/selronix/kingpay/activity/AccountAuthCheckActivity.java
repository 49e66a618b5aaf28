/*
 * Collects a merchant's real-name verification details (ID number, settlement account name and
 * number, province, city, bank and branch) and forwards them to AccountAuthActivity. Form state is
 * written to the "auth_info" preferences in onStop and read back in onStart, while bank and branch
 * choices arrive through SharedPreferencesUtil keys that getBanks reads on each resume. Server
 * replies come back through onReceivedData, which fills the status text, stores the province list
 * and opens the city dialog once cities arrive. Picking a province clears city, bank and branch,
 * and picking a city clears bank and branch.
 */
package com.selronix.kingpay.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.adapter.BankAdapter;
import com.selronix.kingpay.adapter.BranchAdapter;
import com.selronix.kingpay.adapter.CityAdapter;
import com.selronix.kingpay.adapter.ProvinceAdapter;
import com.selronix.kingpay.data.BankEntity;
import com.selronix.kingpay.data.BranchData;
import com.selronix.kingpay.data.CityData;
import com.selronix.kingpay.data.LoginState;
import com.selronix.kingpay.data.ProvinceData;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.UtilGetHeadImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ResourceType")
public class AccountAuthCheckActivity extends BaseActionBarActivity implements
		HttpEngine.DataListener {
	/**
	 * Alias of this, used where the activity is passed as a Context or listener from inside
	 * anonymous listeners.
	 */
	private AccountAuthCheckActivity context = AccountAuthCheckActivity.this;
	/**
	 * Read once when the class loads, so deleteFile sees the storage state from that moment, not
	 * the current one.
	 */
	private static String sdState = Environment.getExternalStorageState(); // 判断sd卡是否存在
	private EditText mET_BlanceAccountName;
	private EditText mET_BlanceAccountNum;
	private TextView mET_BankName;
	private TextView mET_BankInfo;
	private EditText mET_IDCard;
	private EditText mET_IDNum;
	private TextView mTV_City;
	private TextView mTV_Province;
	private EditText city, province;

	private TextView mTV_auth;
	private ListView mLV_Banks;
	private List<BankEntity> banks;
	private List<BranchData> mBanks;
	private UtilGetHeadImage mUtilGetHeadImage;
	private final int REQUES_BANK_CODE = 1;
	private final int REQUES_AUTH = 2;
	private LinearLayout zhihang_name_ll, choice_bank_ll;
	private ArrayList<ProvinceData> provinceDatas;
	private ArrayList<CityData> cityDatas;
	private ProvinceData provinceData;
	private CityData cityData;
	private ProvinceAdapter proAdapter;
	private CityAdapter cityAdapter;
	private Dialog provinceDialog, cityDialog;
	private Spinner bankSpinners;
	private BankAdapter adapter;
	private BranchAdapter bankAdapter;
	private BranchData branchData;
	private String bankId, bank_num;
	private BankEntity entity;
	private UserData userData;
	private String idCard;
	File sdcard = Environment.getExternalStorageDirectory();
	/**
	 * Both stay 0 until a province or city is picked or values are restored from "auth_info".
	 */
	private int city_id, province_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_auth2);
		init();
		getBanks();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate's init, so the views exist here; onResume runs next and its getBanks
		// can replace the restored bank name, bankId, branch and bank_num with non-empty
		// SharedPreferencesUtil values.
		SharedPreferences uData = getSharedPreferences("auth_info",
				android.content.Context.MODE_PRIVATE);
		mET_IDCard.setText(uData.getString("idcard", ""));
		mET_BlanceAccountName.setText(uData.getString("name", ""));
		mET_BlanceAccountNum.setText(uData.getString("banknum", ""));
		province.setText(uData.getString("province", ""));
		city.setText(uData.getString("city", ""));
		mET_BankName.setText(uData.getString("bankname", ""));
		mET_BankInfo.setText(uData.getString("zhihang", ""));
		bankId = uData.getString("bankId", "");
		city_id = uData.getInt("city_id", 0);
		province_id = uData.getInt("province_id", 0);
		bank_num = uData.getString("bank_num", "");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because init runs again on every resume, views are re-bound, listeners re-registered,
		// and the auth status and province requests are sent again, so the status text and
		// province list refresh whenever this screen comes back from the bank pickers.
		init();
		getBanks();
	}

	@Override
	protected void onStop() {
		super.onStop();
		WriteUserInfo();
	}

	/**
	 * 获取开户行数据
	 */
	private void getBanks() {
		// A stored bank name overrides the restored one only when it is non-empty; an empty value
		// leaves the onStart text and bankId untouched.
		String bankName = SharedPreferencesUtil.getValue("bankName");
		if (bankName != null && !bankName.equals("")) {
			mET_BankName.setText(bankName);
			bankId = SharedPreferencesUtil.getValue("bankId");
		}
		String bankInfo = SharedPreferencesUtil.getValue("bankInfo");
		if (bankInfo != null && !bankInfo.equals("")) {
			// replace removes every occurrence, e.g. "X银行股份有限公司北京分行" becomes "X银行北京分行"; only the
			// shown text is shortened, and bank_num still comes from "bankInfoId".
			if (bankInfo.contains("股份有限公司")) {
				mET_BankInfo.setText(bankInfo.replace("股份有限公司", ""));
			} else {
				mET_BankInfo.setText(bankInfo);
			}
			bank_num = SharedPreferencesUtil.getValue("bankInfoId");
		}

		// A "1" flag clears the branch once and is reset to "0" so the next resume does not clear
		// it again.
		if (SharedPreferencesUtil.getValue("resultType").equals("1")) {
			clearBankInfo();
			SharedPreferencesUtil.putValue("resultType", "0");
		}
	}

	private void init() {
		setTitle("实名认证");
		getSupportActionBar().show();
		choice_bank_ll = (LinearLayout) findViewById(R.id.choice_bank_ll);
		choice_bank_ll.setOnClickListener(this);

		city = (EditText) findViewById(R.id.city_et);
		province = (EditText) findViewById(R.id.province_et);
		mET_BlanceAccountNum = (EditText) findViewById(R.id.balance_account_num_edit);
		mET_BlanceAccountName = (EditText) findViewById(R.id.balance_account_name_edit);

		mTV_auth = (TextView) findViewById(R.id.textView);
		mET_IDNum = (EditText) findViewById(R.id.id_num_edit);
		mET_BankName = (TextView) findViewById(R.id.bank_choice_btn);

		bankSpinners = (Spinner) findViewById(R.id.banks_sp);
		mET_IDCard = (EditText) findViewById(R.id.id_num_edit);
		// Province and city cannot be typed; they are filled only from the selection dialogs or
		// from restored preferences.
		province.setFocusable(false);
		city.setFocusable(false);
		// Losing focus sends the typed ID number for verification; the reply is handled in the
		// onReceivedData branch commented as the ID check.
		mET_IDCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				mET_IDCard = (EditText) v;
				if (!hasFocus) {

					HandBrushHttpEngine.getInstance().verificationIdcard(
							AccountAuthCheckActivity.this,
							mET_IDCard.getText().toString());
				}
			}
		});
		mLV_Banks = (ListView) findViewById(R.id.auth_list);
		mET_BankInfo = (TextView) findViewById(R.id.bankName);
		mET_BankInfo.setOnClickListener(this);
		findViewById(R.id.submit_bt_next).setOnClickListener(this);
		mTV_Province = (TextView) findViewById(R.id.province_tv);
		mTV_City = (TextView) findViewById(R.id.city_tv);

		mTV_Province.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toastProvinceDialog();
			}
		});
		mTV_City.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The city query uses the "provinceId" string that the province dialog saves, not
				// the province_id field; the dialog itself opens only when a non-empty city list
				// comes back.
				if (province.getText().toString().equals("")) {
					UtilDialog.showNormalToast("请先选择省份！");
				} else {
					HandBrushHttpEngine
							.getInstance()
							.queryCity(
									context,
									SharedPreferencesUtil
											.getValue("provinceId"));
				}
			}
		});

		userData = HandBrushHttpEngine.getInstance().getUserData();
		// When the account check fails the screen closes; otherwise it requests the auth status
		// and the province list, whose replies land in onReceivedData.
		if (!HandBrushUtil.checkAccountSign(context, userData)) {
			finish();
		} else {
			HandBrushHttpEngine.getInstance().checkAuth(this,
					userData.getSaruNum());
			HandBrushHttpEngine.getInstance().queryProvince(this);

		}
	}

	/**
	 * 选择城市弹窗
	 */
	private void toastCityDialog() {
		// A new dialog and adapter are built on each call from the latest cityDatas reply.
		cityDialog = new Dialog(this);
		View content = LayoutInflater.from(this).inflate(R.layout.listview, null);

		cityDialog.setContentView(content);
		cityDialog.setTitle("选择城市");
		ListView listView = (ListView) content.findViewById(R.id.list);
		cityAdapter = new CityAdapter(this, cityDatas);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The branch search is keyed by city name, so picking a city drops the chosen bank
				// and branch.
				cityData = cityDatas.get(position);
				city.setText(cityData.getCity_name());
				city_id = cityData.getCity_id();
				clearBank();
				cityDialog.dismiss();
			}
		});
		cityDialog.show();
	}

	/**
	 * 选择省份弹窗
	 */
	private void toastProvinceDialog() {
		// Built fresh each time from provinceDatas, which holds the last non-empty province reply.
		provinceDialog = new Dialog(this);
		View content = LayoutInflater.from(this).inflate(R.layout.listview, null);

		provinceDialog.setContentView(content);
		provinceDialog.setTitle("选择省份");
		ListView listView = (ListView) content.findViewById(R.id.list);
		proAdapter = new ProvinceAdapter(this, provinceDatas);
		listView.setAdapter(proAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				provinceData = provinceDatas.get(position);
				province.setText(provinceData.getProvince_name());
				// Stored as a string because the city query reads it back from
				// SharedPreferencesUtil.
				SharedPreferencesUtil.putValue("provinceId", provinceData.getProvince_id()+"");
				province_id = provinceData.getProvince_id();
				// Cascades through clearBank and clearBankInfo, so city, bank and branch are all
				// emptied.
				clearCity();
				mTV_City.setText("");
				cityData = null;
				provinceDialog.dismiss();
			}
		});
		provinceDialog.show();
	}

	private void clearCity() {
		city.setText("");
		clearBank();
	}

	/**
	 * Clears the field, the label and the SharedPreferencesUtil keys together; without the key
	 * reset, getBanks would restore the old bank on the next resume.
	 */
	private void clearBank() {
		bankId = "";
		mET_BankName.setText("");
		SharedPreferencesUtil.putValue("bankName", "");
		SharedPreferencesUtil.putValue("bankId", "");
		clearBankInfo();
	}

	/**
	 * Same pattern for the branch: in-memory bank_num, the label and both stored keys.
	 */
	private void clearBankInfo() {
		bank_num = "";
		mET_BankInfo.setText("");
		SharedPreferencesUtil.putValue("bankInfoId", "");
		SharedPreferencesUtil.putValue("bankInfo", "");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		// The bank picker opens only after a city is present in the city field.
		case R.id.choice_bank_ll:
			if (!city.getText().toString().equals("")) {
				Intent choseBank = new Intent(this, AccountAuthBankActivity.class);
				startActivity(choseBank);
			} else {
				UtilDialog.showNormalToast("请选择省份或城市");
			}
			break;
		// The branch picker needs both a bank and a city; the bank is checked first, and both are
		// passed as extras.
		case R.id.bankName:
			String name = city.getText().toString();
			if (TextUtils.isEmpty(bankId)) {
				UtilDialog.showNormalToast("请选择银行");
				break;
			}
			if (TextUtils.isEmpty(name)) {
				UtilDialog.showNormalToast("请选择省份或城市");
				break;
			}
			Intent choseBankInfo = new Intent(this, AccountAuthBankInfoActivity.class);
			choseBankInfo.putExtra("name", name);
			choseBankInfo.putExtra("bankId", bankId);
			startActivity(choseBankInfo);
			break;

        // Fields are checked in a fixed order and the first empty one shows its toast and stops
        // the submit; spaces are stripped first, so "6222 0000 1111" is sent as "622200001111" and
        // a field of only spaces counts as empty.
        case R.id.submit_bt_next:

            String saruNum = userData.getSaruNum();
            Log.e("kp_dev", "商户号：" + saruNum);
            String bankInfo = mET_BankInfo.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(bankInfo)) {
                UtilDialog.showNormalToast("请输入银行卡所在支行信息");
                break;
            }
            idCard = mET_IDCard.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(idCard)) {
                UtilDialog.showNormalToast("身份证信息不可为空！");
                break;
            }

            String cardNum = mET_BlanceAccountNum.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(cardNum)) {
                UtilDialog.showNormalToast("结算账号不可为空！");
                break;
            }
            String accountNmae = mET_BlanceAccountName.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(accountNmae)) {
                UtilDialog.showNormalToast("账户名不可为空！");
                break;
            }
            String idNum = mET_IDNum.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(idNum)) {
                UtilDialog.showNormalToast("账户名身份证不可为空！");
                break;
            }

            String bank = mET_BankName.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(bank)) {
                UtilDialog.showNormalToast("无法获取到银行列表！！");
                break;
            }

            String bankitem = mET_BankInfo.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(bankitem)) {
                UtilDialog.showNormalToast("银行信息不可为空！");
                break;
            }

            String city1 = city.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(city1)) {
                UtilDialog.showNormalToast("请选择城市！");
                break;
            }

            String province1 = province.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(province1)) {
                UtilDialog.showNormalToast("请选择省份！");
                break;
            }

            if (bankInfo != null && idCard != null && idNum != null && bankId != null) {

                Intent intent = new Intent();
                intent.setClass(this, AccountAuthActivity.class);
                intent.putExtra("bankInfo", bankInfo);
                intent.putExtra("saruNum", saruNum);
                intent.putExtra("cardNum", cardNum);
                intent.putExtra("accountNmae", accountNmae);
                intent.putExtra("idNum", idNum);
                intent.putExtra("bankId", bankId);
                intent.putExtra("yinghang", bank_num);
                intent.putExtra("shengfen", province_id);
                intent.putExtra("chengshi", city_id);
                // Unlike idNum, this extra carries the ID text as typed, spaces included.
                intent.putExtra("shengfenzheng", mET_IDCard.getText().toString());
                // The result returns through onActivityResult with REQUES_AUTH.
                startActivityForResult(intent, REQUES_AUTH);
            } else {
                Toast.makeText(this, "请完善上面的信息", Toast.LENGTH_SHORT).show();
            }
            break;
			default:
				break;
		}
	}

	@Override
	public void onRequestStart(int apiId) {

	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// An errorId of 1 shows the network dialog and skips all reply handling; any other value
		// falls through to the apiId checks.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else {
			// 认证状态查询
			if (apiId == 12) {
				if (object != null) {
					LoginState result = (LoginState) object;
					// A "0" result shows the status message, or the rejection reason when the
					// reply carries an error text.
					if (result.getResultCode().equals("0")) {
						if (TextUtils.isEmpty(result.getError())) {
							mTV_auth.setText(result.getMessage());
						} else {
							mTV_auth.setText("否决原因：" + result.getError());
						}

					} else {
						UtilDialog.showNormalToast(result.getMessage());
					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			}

			// 身份证校验
			if (apiId == 59) {
				if (object != null) {
					UserData idcard = (UserData) object;
					if (idcard.getResultCode().intValue() == 0) {
						DebugFlag.logBugTracer("可用的身份证");

					} else {
						UtilDialog.showNormalToast(idcard.getMessage());
					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			} else if (apiId == 50) { // 省份列表
				if (object != null) {
					ArrayList<ProvinceData> data = (ArrayList<ProvinceData>) object;
					// An empty province list keeps whatever provinceDatas held before.
					if (data.size() > 0) {
						provinceDatas = data;
					} else {
						UtilDialog.showNormalToast("未查询到任何省市！");
					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
			} else if (apiId == 51) { // 城市列表
				if (object != null) {
					ArrayList<CityData> data = (ArrayList<CityData>) object;
					// Unlike provinces, a non-empty city reply opens the picker immediately.
					if (data.size() > 0) {
						cityDatas = data;
						toastCityDialog();
					} else {
						UtilDialog.showNormalToast("未查询到任何省市！");
					}
				} else {
					UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
				}
				
			}
		}
	}

	@Override
	public void onRequestEnd(int apiId) {

	}

	/**
	 * Recurses into directories and deletes each regular file found; nothing happens unless
	 * storage was "mounted" when the class loaded.
	 */
	public static void deleteFile(File file) {
		if (sdState.equals("mounted")) {
			if (file.exists()) { // 判断文件是否存在
				if (file.isFile()) { // 判断是否是文件
					file.delete(); // 删除文件
				} else if (file.isDirectory()) { // 否则如果它是一个目录
					File[] files = file.listFiles(); // 声明目录下所有的文件
					for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
						deleteFile(files[i]); // 把每个文件用这个方法进行迭代
					}
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A branch result sets only the branch label; bank_num and the stored branch keys are not
		// changed here.
		if (requestCode == REQUES_BANK_CODE && resultCode == RESULT_OK
				&& null != data) {
			branchData = data.getParcelableExtra(BranchData.class.getName());
			mET_BankInfo.setText(branchData.getBankBranchName());
		} else if (requestCode == REQUES_AUTH && resultCode == RESULT_OK) {
			setResult(RESULT_OK, getIntent());
			DebugFlag.logBugTracer("ceshi====================");
			finish();
		}
	}

	/**
	 * sharePreferences
	 */
	private void WriteUserInfo() {
		SharedPreferences uData = getSharedPreferences("auth_info",
				android.content.Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = uData.edit();
		editor.putString("idcard", mET_IDCard.getText().toString());
		editor.putString("name", mET_BlanceAccountName.getText().toString());
		editor.putString("banknum", mET_BlanceAccountNum.getText().toString());
		editor.putString("province", province.getText().toString());
		editor.putString("city", city.getText().toString());
		editor.putString("bankname", mET_BankName.getText().toString());
		editor.putString("zhihang", mET_BankInfo.getText().toString());
		editor.putString("bankId", bankId);
		editor.putInt("city_id", city_id);
		editor.putInt("province_id", province_id);
		editor.putString("bank_num", bank_num);
		editor.commit();
	}
}
