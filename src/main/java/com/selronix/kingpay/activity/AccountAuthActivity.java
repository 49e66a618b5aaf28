/*
 * Collects four verification photos and submits them, with form fields passed in by the launching
 * intent, as an account authentication request. Each photo slot is filled through
 * UtilGetHeadImage: a tap records the slot in flag and points the helper at that slot's ImageView,
 * and onActivityResult stores the returned file path in the matching field. Slot 3 first goes
 * through a prompt activity and only starts the camera when that returns. On submit the four paths
 * are Base64 encoded and sent through HandBrushHttpEngine; onReceivedData handles the reply for
 * ApiId 6, clearing the local photo folder and finishing with RESULT_OK on success.
 */
package com.selronix.kingpay.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ProvinceData;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushImageUtil;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.UtilGetHeadImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountAuthActivity extends BaseActionBarActivity implements
		View.OnClickListener, HttpEngine.DataListener {
	private AccountAuthActivity context = this;
	private EditText mET_BankInfo;
	private TextView mTV_RejectReason;
	private UserData userData;

	private ImageView mIV_Id1 = null;
	private ImageView mIV_Id2 = null;
	private ImageView mIV_Id3 = null;
	private ImageView mIV_Id4 = null;

	private ImageView clickImage = null;

	/**
	 * id1ImageString to id4ImageString hold file paths; id1ImageString1 to id1ImageString4 hold
	 * the Base64 text of those four files, built only at submit time.
	 */
	private String id1ImageString, id1ImageString1, id1ImageString2,
			id1ImageString3, id1ImageString4;
	private String id2ImageString;
	private String id3ImageString;
	private String id4ImageString;
	/**
	 * Slot that the next capture result fills: 1 to 4, or 0 when no capture has been started, in
	 * which case results are dropped.
	 */
	private int flag = 0;
	/**
	 * Request code whose RESULT_OK result is passed up unchanged as this screen's own result
	 * before finishing.
	 */
	private final int CONFIRM_AUTH = 1;
	private final int CONFIRM_TAKE_PHOTO = 2;

	private ProvinceData provinceData;

	private UtilGetHeadImage mUtilGetHeadImage;

	// 判断当前手机是否装有SD卡
	private static String sdState = Environment.getExternalStorageState();
	/**
	 * Root of external storage; the photo folder cleared after a successful submit is resolved
	 * against it.
	 */
	File sdcard = Environment.getExternalStorageDirectory();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_renzheng);
		// Runs before any tap, so when the camera permission is missing the system request is
		// shown at once and bPermission stays false until a later tap rechecks.
		bPermission = checkPublishPermission();

		initViews();

		// Paths and the pending slot survive recreation; the previews are rebuilt from those files,
		// and an empty path leaves its preview unset.
		if (null != savedInstanceState) {
			flag = savedInstanceState.getInt("flag", 0);
			// A flag of 0 or 1 both target the first preview, matching the target the helper is
			// built with in initViews.
			mUtilGetHeadImage.setmIB_HeadImg(flag == 2 ? mIV_Id2 : flag == 3 ? mIV_Id3 : flag == 4 ? mIV_Id4 : mIV_Id1);
			id1ImageString = savedInstanceState.getString("id1ImageString");
			if (!TextUtils.isEmpty(id1ImageString)) {
				Bitmap bitmap = HandBrushImageUtil
						.getImageByteArray(id1ImageString);
				mIV_Id1.setImageBitmap(bitmap);
			}
			id2ImageString = savedInstanceState.getString("id2ImageString");
			if (!TextUtils.isEmpty(id2ImageString)) {
				Bitmap bitmap2 = HandBrushImageUtil
						.getImageByteArray(id2ImageString);
				mIV_Id2.setImageBitmap(bitmap2);
			}
			id3ImageString = savedInstanceState.getString("id3ImageString");
			if (!TextUtils.isEmpty(id3ImageString)) {
				Bitmap bitmap3 = HandBrushImageUtil
						.getImageByteArray(id3ImageString);
				mIV_Id3.setImageBitmap(bitmap3);
			}
			id4ImageString = savedInstanceState.getString("id4ImageString");
			if (!TextUtils.isEmpty(id4ImageString)) {
				Bitmap bitmap4 = HandBrushImageUtil
						.getImageByteArray(id4ImageString);
				mIV_Id4.setImageBitmap(bitmap4);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// flag is saved so a capture still pending across recreation fills its slot.
		outState.putInt("flag", flag);
		outState.putString("id1ImageString", id1ImageString);
		outState.putString("id2ImageString", id2ImageString);
		outState.putString("id3ImageString", id3ImageString);
		outState.putString("id4ImageString", id4ImageString);
	}

	private void initViews() {
		setTitle("认证");
		getSupportActionBar().show();

		userData = HandBrushHttpEngine.getInstance().getUserData();
		mET_BankInfo = (EditText) findViewById(R.id.bankName);
		mET_BankInfo.setOnClickListener(this);
		mTV_RejectReason = (TextView) findViewById(R.id.reason_for_reject_tv);

		mIV_Id1 = (ImageView) findViewById(R.id.shenfengz);
		mIV_Id2 = (ImageView) findViewById(R.id.shenfenf);
		mIV_Id3 = (ImageView) findViewById(R.id.shenfenq);
		mIV_Id4 = (ImageView) findViewById(R.id.yinhangka);

		mIV_Id1.setOnClickListener(this);
		mIV_Id2.setOnClickListener(this);
		mIV_Id3.setOnClickListener(this);
		mIV_Id4.setOnClickListener(this);
		findViewById(R.id.submit_bt).setOnClickListener(this);

		// The helper starts targeting the first preview; each tap repoints it before capturing.
		mUtilGetHeadImage = new UtilGetHeadImage(this, mIV_Id1);

		userData = HandBrushHttpEngine.getInstance().getUserData();
		// An account that fails the sign check closes the screen; otherwise the current
		// authentication state is requested for the account number.
		if (!HandBrushUtil.checkAccountSign(context, userData)) {
			finish();
		} else {
			HandBrushHttpEngine.getInstance().checkAuth(this,
					userData.getSaruNum());
		}

	}

	private boolean bPermission = false;
	/**
	 * Request code handed to requestPermissions; no permission result callback is overridden here,
	 * so the outcome is only seen by rechecking.
	 */
	private final int WRITE_PERMISSION_REQ_CODE = 100;

	/**
	 * Returns true below API 23 or when the camera is granted; otherwise asks for it and returns
	 * false without waiting for the user's answer.
	 */
	private boolean checkPublishPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			List<String> permissions = new ArrayList<String>();
			if (ActivityCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.CAMERA);
			}

			if (permissions.size() != 0) {
				ActivityCompat
						.requestPermissions(
								this,
								(String[]) permissions
										.toArray(new String[0]),
								WRITE_PERMISSION_REQ_CODE);
				return false;
			}
		}

		return true;
	}

	/**
	 * When permission was not known to be granted, shows a hint and rechecks, so a grant made
	 * since the last check lets the same tap go ahead; for example, after granting, the first tap
	 * shows the toast, rechecks, sets bPermission to true and then captures.
	 */
	private void toPermission() {
		if (!bPermission) {
			Toast.makeText(context, R.string.to_permission, Toast.LENGTH_SHORT)
					.show();
			bPermission = checkPublishPermission();
		}
	}

	@Override
	public void onClick(View v) {
		// Rebuilt with no target if missing; each capture case sets the target before use.
		if (null == mUtilGetHeadImage) {
			mUtilGetHeadImage = new UtilGetHeadImage(this, null);
		}
		switch (v.getId()) {
		case R.id.shenfengz:
			toPermission();
			if (bPermission) {
				flag = 1;
				mUtilGetHeadImage.setmIB_HeadImg(mIV_Id1);
				mUtilGetHeadImage.captureImageInitialization();
			}
			break;
		// Slot 3 does not set flag here; flag becomes 3 only when the prompt activity returns
		// RESULT_OK with data.
		case R.id.shenfenq:
			toPermission();
			if (bPermission) {
				Intent intent = new Intent(this, ToastTakePhotoActivity.class);// 提示框
				startActivityForResult(intent, CONFIRM_TAKE_PHOTO);
			}
			break;
		case R.id.shenfenf:
			toPermission();
			if (bPermission) {
				flag = 2;
				mUtilGetHeadImage.setmIB_HeadImg(mIV_Id2);
				mUtilGetHeadImage.captureImageInitialization();
			}

			break;
		case R.id.yinhangka:
			toPermission();
			if (bPermission) {
				flag = 4;
				mUtilGetHeadImage.setmIB_HeadImg(mIV_Id4);
				mUtilGetHeadImage.captureImageInitialization();
			}
			break;
		// Checks run in order and stop at the first failure, so with photos 2 and 4 missing only
		// the photo 2 toast appears.
		case R.id.submit_bt:
			if (!HandBrushUtil.checkAccountSign(context, userData)) {
				finish();
			} else if (TextUtils.isEmpty(id1ImageString)) {
				UtilDialog.showNormalToast("审核照片1不可为空！");
			} else if (TextUtils.isEmpty(id2ImageString)) {
				UtilDialog.showNormalToast("审核照片2不可为空！");
			} else if (TextUtils.isEmpty(id3ImageString)) {
				UtilDialog.showNormalToast("审核照片3不可为空！");
			} else if (TextUtils.isEmpty(id4ImageString)) {
				UtilDialog.showNormalToast("审核照片4不可为空！");
			} else {
				// The remaining fields come from the intent that opened this screen; a missing int
				// extra becomes 0 and a missing string extra becomes null.
				Intent intent = this.getIntent();
				String bankInfo = intent.getStringExtra("bankInfo");
				String saruNum = intent.getStringExtra("saruNum");
				String cardNum = intent.getStringExtra("cardNum");
				String accountNmae = intent.getStringExtra("accountNmae");
				String idNum = intent.getStringExtra("idNum");
				String bankId = intent.getStringExtra("bankId");
				String yinghang = intent.getStringExtra("yinghang");
				int shengfen = intent.getIntExtra("shengfen", 0);
				int chengshi = intent.getIntExtra("chengshi", 0);
				String shengfenzheng = intent.getStringExtra("shengfenzheng");

				// 图片处理
				id1ImageString1 = HandBrushImageUtil
						.imageToBase64(id1ImageString);
				id1ImageString2 = HandBrushImageUtil
						.imageToBase64(id2ImageString);
				id1ImageString3 = HandBrushImageUtil
						.imageToBase64(id3ImageString);
				id1ImageString4 = HandBrushImageUtil
						.imageToBase64(id4ImageString);
				HandBrushHttpEngine.getInstance().accountAuth(this,
						id1ImageString1, id1ImageString2, id1ImageString3,
						id1ImageString4, "", "", bankInfo, saruNum, yinghang,
						shengfen, chengshi, accountNmae, cardNum, bankId,
						shengfenzheng);
			}
			break;
		}
	}

	@Override
	public void onReceivedData(int ApiId, Object data, int errorId) {
		// A network error takes precedence over ApiId, so it shows the disconnect dialog for any
		// request.
		if (errorId == 1) {// 网络错误
			UtilDialog.showNetDisconnectDialog();
		} else if (ApiId == 6) {// 提交账户认证信息
			if (null != data) {
				ResponseResult result = (ResponseResult) data;
				// Result code 0 means accepted: the photo folder is emptied and the original
				// intent is returned as the result.
				if (result.getResultCode() == 0) {
					UtilDialog.dismissLoadingDialog(context);
					deleteFile(new File(sdcard, "/hand_brush/AuthPhoto/"));
					setResult(RESULT_OK, getIntent());
					finish();
					UtilDialog.showNormalToast("认证已提交！");
					DebugFlag.logBugTracer("认证已提交========================");
				} else {
					UtilDialog.dismissLoadingDialog(context);
					UtilDialog.showNormalToast(result.getMessage());
				}
			} else {
				UtilDialog.dismissLoadingDialog(context);
				UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
			}
		}
	}

	/*
	 * 删除本地文件
	 * @param file 需要删除的文件对象
	 */
	public static void deleteFile(File file) {
		// Runs only if storage was mounted when the class loaded. Files are deleted and folders
		// are walked recursively, so directories themselves are emptied but left in place.
		if(sdState.equals(Environment.MEDIA_MOUNTED)){
			if (file.exists()) { // 是否存在
				if (file.isFile()) { // 是否为文件
					file.delete(); // 删除文件
				} else if (file.isDirectory()) { // 是否为文件夹
					File[] files = file.listFiles(); // 遍历
					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]); // 递归调用
					}
				} 
			}
		}
	}

	@Override
	public void onRequestStart(int ApiId) {
		// Only the submit request shows a loading dialog, but onRequestEnd dismisses the dialog
		// for every request.
		if (ApiId == 6) {
			UtilDialog.showDialogLoading(this, "正在提交账户认证信息", null, true);
		}
	}

	@Override
	public void onRequestEnd(int ApiId) {
		UtilDialog.dismissLoadingDialog(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches are checked in order; any result not matching the first two, including a
		// cancelled prompt, falls through to the capture helper.
		if (requestCode == CONFIRM_AUTH && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		} else if (requestCode == CONFIRM_TAKE_PHOTO && resultCode == RESULT_OK
				&& null != data) {
			flag = 3;
			mUtilGetHeadImage.setmIB_HeadImg(mIV_Id3);
			mUtilGetHeadImage.captureImageInitialization();
		} else {
			// The helper turns the camera result into a file path; it is kept only when non-empty
			// and the file exists, and flag is not reset, so a retake for the same slot overwrites
			// its path.
			String pathString = mUtilGetHeadImage.teamDealActivityResult(
					requestCode, resultCode, data);
			if (!TextUtils.isEmpty(pathString) && new File(pathString).exists()) {
				switch (flag) {
				case 1:
					id1ImageString = pathString;
					if (!TextUtils.isEmpty(id1ImageString)) {
						DebugFlag.logBugTracer("照片1已经填充！");
					}
					break;
				case 2:
					id2ImageString = pathString;
					if (!TextUtils.isEmpty(id2ImageString)) {
						DebugFlag.logBugTracer("照片2已经填充！");
					}
					break;
				case 3:
					id3ImageString = pathString;
					if (!TextUtils.isEmpty(id3ImageString)) {
						DebugFlag.logBugTracer("照片3已经填充！");
					}
					break;
				case 4:
					id4ImageString = pathString;
					if (!TextUtils.isEmpty(id4ImageString)) {
						DebugFlag.logBugTracer("照片4已经填充！");
					}
					break;
				default:

					break;
				}
			}
		}
	}
}
