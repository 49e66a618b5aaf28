package com.selronix.kingpay.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that stops taking touches while flag is set (someone is signing inside it).
 */
public class CustomScrollview extends ScrollView {

	private boolean flag;

	public CustomScrollview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !flag && super.onInterceptTouchEvent(ev);
	}
}
