package com.selronix.kingpay.views.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the missing swipe-menu list's button: title, its size and colour, background and width. */
public class SwipeMenuItem {
	String title;
	int titleSize, titleColor, width;
	Drawable background;

	public SwipeMenuItem(Context context) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
