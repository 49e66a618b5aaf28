/*
 * User page: onActivityCreated checks that the user is signed in and wires the rows and the avatar
 * to onClick. Each onResume requests the profile, the extra info and the avatar; the replies fill
 * name and level and set role and kehu, which later taps pass on as extras. The avatar goes
 * through chooseAvatar, the camera or gallery result is uploaded in onActivityResult, and the
 * upload reply triggers a fresh download that Picasso draws.
 */
package com.selronix.kingpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.MyUtils.SharedPreferencesUtil;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MoreInfo;
import com.selronix.kingpay.data.MyInfo;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.UserHeadPortrait;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Constants;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.LifePayWay;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 我的:用户信息与头像(拍照或相册,上传)、设置、费率、客户、利润、升级及其他入口,下方为服务页 FragmentSetting
 */
public class FragmentMore extends Fragment implements HttpEngine.DataListener, View.OnClickListener {

	/**
	 * Rows handled by the switch in onClick; water, electric and gas are the ones that fall
	 * through to its default.
	 */
	private static final int[] ROWS = {R.id.more_setting_tv, R.id.more_rate_tv, R.id.more_kehu_tv, R.id.more_lirun_tv,
			R.id.more_shengji_tv, R.id.more_question_tv, R.id.more_choicepay_tv, R.id.more_stream_tv, R.id.more_waittake_tv, R.id.more_t0take_tv, R.id.more_recharge_tv,
			R.id.more_water_tv, R.id.more_electric_tv, R.id.more_gas_tv, R.id.more_duobao_tv};
	/** Rows whose screens read the signed-in user themselves: no extras. */
	private static final int[] PLAIN_ROWS = {R.id.more_mycard_tv, R.id.more_mybank_tv, R.id.more_balance_tv,
			R.id.more_balance_query_tv, R.id.more_transfer_tv, R.id.more_transfer_water_tv, R.id.more_credit_tv,
			R.id.more_credit_water_tv, R.id.more_wechat_water_tv, R.id.more_alipay_water_tv, R.id.more_bank_list_tv, R.id.more_jiesuan_tv};
	/**
	 * Parallel to PLAIN_ROWS: both arrays hold 12 entries, and the row at index i opens the screen
	 * at index i.
	 */
	private static final Class<?>[] PLAIN_SCREENS = {MyCard.class, MyBankActivity.class, QueryAccountBalanceActivity.class,
			BalanceQueryActivity.class, TransAccountCheckActivity.class, TransAccountWaterActivity.class,
			CreditCardPaymentsActivity.class, CreditPayWaterActivity.class, WeChatWaterActivity.class,
			AlipayWaterActivity.class, BankListActivity.class, JieSuanActivity.class};
	/**
	 * Indexed by the level number minus one: "1" is the first entry and "3" the last.
	 */
	private static final String[] LEVELS = {"普通会员", "黄金会员", "钻石会员"};
	private TextView name, phone, level;
	private ImageView avatar;
	/**
	 * The camera writes into this file, and its file URI is what gets uploaded afterwards.
	 */
	private File photo = new File(Constants.FILE_HEADPORTRAIT, "head.jpg");
	private UserData userData;
	/**
	 * role stays "CUSTOMER" and kehu stays 0 until the extra-info reply arrives.
	 */
	private String lev, role = "CUSTOMER";
	private int kehu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_more_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views are looked up through the activity; by onActivityCreated this fragment's
		// layout is already attached to it.
		name = (TextView) getActivity().findViewById(R.id.more_name_tv);
		phone = (TextView) getActivity().findViewById(R.id.more_phone_tv);
		level = (TextView) getActivity().findViewById(R.id.more_level_tv);
		avatar = (ImageView) getActivity().findViewById(R.id.more_avatar_iv);
		userData = HandBrushHttpEngine.getInstance().getUserData();
		if (!HandBrushUtil.checkAccountSign(getActivity(), userData)) {
			getActivity().finish();
			return;
		}
		// lev starts from the cached user data and is replaced by each profile reply.
		lev = userData.getCustomerLevel();
		phone.setText(HandBrushUtil.getPhoneNum(getActivity()));
		for (int id : ROWS) {
			getActivity().findViewById(id).setOnClickListener(this);
		}
		for (int id : PLAIN_ROWS) {
			getActivity().findViewById(id).setOnClickListener(this);
		}
		avatar.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次回到本页刷新资料与等级(升级后等级会变化)
		if (userData != null) {
			HandBrushHttpEngine.getInstance().myinfo(this, userData.getSaruNum());
			HandBrushHttpEngine.getInstance().moreinfo(this, userData.getSaruNum());
			HandBrushHttpEngine.getInstance().downLoadUserHeadPortrait(this, SharedPreferencesUtil.getValue("userPhone"));
		}
	}

	private void chooseAvatar() {
		CustomAlertDialogCreater.build(getActivity()).setTitle("设置头像").setList(new String[]{"拍照", "从相册选择"})
				.setListItemClickListener(new CustomAlertDialogCreater.ItemClickListener() {
					@Override
					public void onItemClick(int which) {
						if (which == 0) {
							// The folder is created before the camera writes into it; the
							// FileProvider authority is the package name plus ".fileprovider" and
							// must match the provider the app declares.
							photo.getParentFile().mkdirs();
							startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
									FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", photo))
									.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), Constants.REQUESTCODE_PICK_FROM_CAMERA);
						} else {
							startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
									Constants.REQUESTCODE_PICK_FROM_FILE);
						}
					}
				}).create().show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 上传的是图片地址:相机照片的 file 地址或相册图片的 content 地址
			String url = requestCode == Constants.REQUESTCODE_PICK_FROM_CAMERA ? Uri.fromFile(photo).toString() : data.getData().toString();
			HandBrushHttpEngine.getInstance().upLoadUserHeadPortrait(this, SharedPreferencesUtil.getValue("userPhone"), url);
		}
	}

	@Override
	public void onClick(View v) {
		// PLAIN_ROWS is checked first; for example more_credit_tv is index 6 and opens
		// CreditCardPaymentsActivity.
		for (int i = 0; i < PLAIN_ROWS.length; i++) {
			if (v.getId() == PLAIN_ROWS[i]) {
				startActivity(new Intent(getActivity(), PLAIN_SCREENS[i]));
				return;
			}
		}
		Intent intent = new Intent();
		// The user number is read from userData on every tap.
		String saru = userData.getSaruNum();
		switch (v.getId()) {
			case R.id.more_avatar_iv:
				chooseAvatar();
				// The avatar only opens the picker, so it returns before the shared startActivity.
				return;
			case R.id.more_setting_tv:
				intent.setClass(getActivity(), SettingActivity.class);
				break;
			case R.id.more_rate_tv:
				// Passes the phone text as shown and role as last loaded.
				intent.setClass(getActivity(), MyRateActivity.class).putExtra("saruId", saru)
						.putExtra("saruPhone", phone.getText().toString()).putExtra("role", role);
				break;
			case R.id.more_kehu_tv:
				// kehu is passed as a string, so "0" until the extra-info reply arrives.
				intent.setClass(getActivity(), WodeKehuActivity.class).putExtra("saru", saru).putExtra("kehu", String.valueOf(kehu))
						.putExtra("phone", phone.getText().toString()).putExtra("type", role);
				break;
			case R.id.more_lirun_tv:
				intent.setClass(getActivity(), WodeLirunActivity.class).putExtra("type", role);
				break;
			case R.id.more_shengji_tv:
				intent.setClass(getActivity(), WoyaoShengjiActivity.class).putExtra("saru", saru).putExtra("lev", lev);
				break;
			case R.id.more_question_tv:
				intent.setClass(getActivity(), CommonQuestion.class);
				break;
			case R.id.more_choicepay_tv:
				intent.setClass(getActivity(), ChoicePayActivity.class);
				break;
			case R.id.more_stream_tv:
				intent.setClass(getActivity(), StreamActivity.class);
				break;
			case R.id.more_waittake_tv:
				intent.setClass(getActivity(), com.selronix.kingpay.activity.t0.WaitTakeNowActivity.class);
				break;
			case R.id.more_t0take_tv:
				intent.setClass(getActivity(), com.selronix.kingpay.activity.t0.T0TakeNowActivity.class);
				break;
			case R.id.more_recharge_tv:
				intent.setClass(getActivity(), PhoneRechargeActvity.class);
				break;
			case R.id.more_duobao_tv:
				intent.setClass(getActivity(), DuobaoWebviewActivity.class);
				break;
			default:
				// Any id other than water or electric becomes GAS.
				LifePayWay way = v.getId() == R.id.more_water_tv ? LifePayWay.WATER
						: v.getId() == R.id.more_electric_tv ? LifePayWay.ELECTRIC : LifePayWay.GAS;
				intent.setClass(getActivity(), LifePayActvity.class).putExtra("id", way);
		}
		startActivity(intent);
	}

	@Override
	public void onReceivedData(int apiId, Object object, int errorId) {
		// errorId 1 shows the disconnect dialog and skips every reply handler.
		if (errorId == 1) {
			UtilDialog.showNetDisconnectDialog();
		} else if (apiId == 64 && object != null) {
			MyInfo info = (MyInfo) object;
			name.setText(info.getSaruAllname());
			lev = info.getCustomerLevel();
			// The level string is parsed to a number and minus one picks the label, so "2" gives
			// the middle entry.
			level.setText(LEVELS[Integer.parseInt(lev) - 1]);
		} else if (apiId == 79 && object != null) {
			MoreInfo info = (MoreInfo) object;
			role = info.getRole();
			kehu = info.getMyCustomer();
		} else if (apiId == 89) {
			// The upload result is shown as a toast and the avatar is downloaded again afterwards,
			// whether or not the upload succeeded.
			UtilDialog.showNormalToast(object == null ? "头像上传失败" : ((ResponseResult) object).getMessage());
			HandBrushHttpEngine.getInstance().downLoadUserHeadPortrait(this, SharedPreferencesUtil.getValue("userPhone"));
		} else if (apiId == 90 && object != null && !TextUtils.isEmpty(((UserHeadPortrait) object).getFileurl())) {
			Picasso.with(getActivity()).load(((UserHeadPortrait) object).getFileurl()).into(avatar);
		}
	}

	@Override
	public void onRequestStart(int apiId) {
	}

	@Override
	public void onRequestEnd(int apiId) {
	}
}
