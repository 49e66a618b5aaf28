/*
 * Static helpers with no shared state: the distance and midpoint of the first two touch pointers,
 * an input filter that rejects punctuation and symbols, an underline setting for a TextView's
 * paint, and a cleanup that strips line breaks and tabs.
 */
package com.selronix.kingpay.MyUtils;

import android.graphics.Paint;
import android.graphics.PointF;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * 小工具:两指距离/中点、输入过滤、下划线、文本整理
 */
public final class MyUtils {

	private static final Pattern SPECIAL = Pattern.compile("[\\p{P}\\p{S}]");

	/**
	 * Needs at least two pointers in the event; with pointers at (0,0) and (3,4), dx=3 and dy=4,
	 * so the result is 5.
	 */
	public static float distance(MotionEvent event) {
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * With pointers at (0,0) and (3,4) this gives (1.5, 2).
	 */
	public static PointF mid(MotionEvent event) {
		return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	/** 禁止输入标点、符号和表情 */
	public static void setEditTextInhibitInputSpeChat(EditText editText) {
		// setFilters replaces every filter already on the EditText, so a length limit set earlier
		// is dropped.
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// If any character in the inserted chunk is punctuation or a symbol, the whole
				// chunk is replaced by "", so pasting "ab,c" inserts nothing; null keeps the input
				// as typed.
				return SPECIAL.matcher(source.subSequence(start, end)).find() ? "" : null;
			}
		}});
	}

	public static void setUnderLine(TextView textView) {
		// setFlags replaces all paint flags, so a flag set before, such as strike-through, is
		// cleared and only underline and anti-aliasing remain.
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	/** 去掉换行、回车和制表符及首尾空白 */
	public static String format(String text) {
		// "\ta b\r\n " becomes "a b": tabs and line breaks are removed anywhere, but spaces only
		// at the ends.
		return text.replaceAll("[\\r\\n\\t]", "").trim();
	}
}
