/*
 * Turns an image file into a compact Base64 string. getImageByteArray decodes the file at a
 * power-of-two sample size, compressImageToByteArray re-encodes the bitmap as JPEG at falling
 * quality, and imageToBase64 chains the two and returns "" when the file cannot be decoded.
 */
package com.selronix.kingpay.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩:缩小尺寸、降低 JPEG 质量、转 Base64
 */
public class HandBrushImageUtil {

	private static final int MAX_BYTES = 100 * 1024; // 压缩后上限 100K
	private static final int MAX_SIDE = 1024; // 读取时长边上限

	/** JPEG,逐步降低质量直到小于 100K */
	public static byte[] compressImageToByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality steps down 100, 90, and so on to 10, and out.reset() keeps only the latest
		// attempt; the loop stops at 10 even if the JPEG is still over MAX_BYTES, so the result
		// can exceed 100K.
		while (out.size() > MAX_BYTES && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}

	/** 按比例缩小读取图片文件,长边不超过 MAX_SIDE */
	public static Bitmap getImageByteArray(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// A 4000x3000 image tries sample 1 (4000), then 2 (2000), then 4 (1000 is not over 1024),
		// so it decodes at about 1000x750; an unreadable file leaves sample at 1 and the final
		// decode returns null.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 读取、压缩并转为 Base64;读不出图片时为 "" */
	public static String imageToBase64(String path) {
		Bitmap bitmap = getImageByteArray(path);
		return bitmap == null ? "" : Base64.encodeToString(compressImageToByteArray(bitmap), Base64.NO_WRAP);
	}
}
