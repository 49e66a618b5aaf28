package com.selronix.kingpay.views.swipemenulistview;

/** Stand-in for the missing swipe-menu list's menu factory: fills the menu of each row. */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
