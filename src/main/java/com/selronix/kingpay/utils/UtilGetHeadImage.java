/*
 * Takes a photo with the system camera. captureImageInitialization creates a timestamp-named file,
 * stores its path in the static photoPath and hands the camera a FileProvider URI for it. The
 * activity then passes its onActivityResult arguments to teamDealActivityResult, which shows and
 * returns that path. Because photoPath is static, it survives between the two calls even across
 * instances.
 */
package com.selronix.kingpay.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import java.io.File;

/**
 * 拍照:调用系统相机,照片写入 Constants.FILE_ACCOUNT_AUTH 下的新文件(photoPath),
 * 结果由 teamDealActivityResult 取回并显示在 mIB_HeadImg 上
 */
public class UtilGetHeadImage {

	public static String photoPath;

	private Activity activity;
	private ImageView mIB_HeadImg;

	public UtilGetHeadImage(Activity activity, ImageView imageView) {
		this.activity = activity;
		this.mIB_HeadImg = imageView;
	}

	public void setmIB_HeadImg(ImageView imageView) {
		this.mIB_HeadImg = imageView;
	}

	public void captureImageInitialization() {
		File dir = new File(Constants.FILE_ACCOUNT_AUTH);
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		photoPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority is the package name plus ".fileprovider" and must match the app's declared
		// provider; the write grant lets the camera app write into this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, Constants.REQUESTCODE_PICK_FROM_CAMERA);
	}

	/** 相机返回成功且照片已写入时返回其路径,否则返回 "" */
	public String teamDealActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != Constants.REQUESTCODE_PICK_FROM_CAMERA || resultCode != Activity.RESULT_OK
				|| photoPath == null || !new File(photoPath).exists()) {
			return "";
		}
		if (mIB_HeadImg != null) {
			mIB_HeadImg.setImageBitmap(HandBrushImageUtil.getImageByteArray(photoPath));
		}
		return photoPath;
	}
}
