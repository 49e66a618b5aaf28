/*
 * Adds swipe-to-reveal menus to a ListView. setAdapter wraps each adapter view in a Row that holds
 * the content plus a button strip laid out just past its right edge, and onTouchEvent scrolls a
 * row left to show the strip. At most one row stays open, tracked in mOpenRow: a touch on another
 * row closes it, and a menu button click closes its row before calling the listener. Set the menu
 * creator before rows are built, since each Row fills its menu once in its constructor.
 */
package com.selronix.kingpay.views.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/** Stand-in for the missing swipe-menu list: a ListView whose rows slide left to open their menu buttons. */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator mCreator;
	private OnMenuItemClickListener mMenuListener;
	private OnSwipeListener mSwipeListener;
	/**
	 * Touch slop in pixels; horizontal travel must pass it before a move counts as a swipe.
	 */
	private final int mSlop;
	private float mDownX, mDownY;
	private Row mTouchRow, mOpenRow;
	private boolean mSwiping;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		mCreator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mMenuListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		mSwipeListener = listener;
	}

	/** Wraps each row of the adapter with its menu; the adapter's own notifications reach the list. */
	@Override
	public void setAdapter(final ListAdapter adapter) {
		super.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getCount();
			}

			@Override
			public Object getItem(int position) {
				return adapter.getItem(position);
			}

			@Override
			public long getItemId(int position) {
				return adapter.getItemId(position);
			}

			@Override
			public void registerDataSetObserver(DataSetObserver observer) {
				// Forwarding observer registration to the wrapped adapter lets its
				// notifyDataSetChanged refresh this list directly.
				adapter.registerDataSetObserver(observer);
			}

			@Override
			public void unregisterDataSetObserver(DataSetObserver observer) {
				adapter.unregisterDataSetObserver(observer);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row keeps its menu and passes its old content view back to the
				// adapter as convertView.
				Row row = convertView == null ? new Row(getContext()) : (Row) convertView;
				row.bind(position, adapter.getView(position, row.content, parent));
				return row;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mSwiping = false;
				// Subtracting the first visible position turns the adapter position into a child
				// index; a touch on no row gives a negative index, getChildAt returns null and
				// mTouchRow stays null.
				View v = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
				mTouchRow = v instanceof Row ? (Row) v : null;
				if (mOpenRow != null && mOpenRow != mTouchRow) {
					mOpenRow.scrollTo(0, 0);
					mOpenRow = null;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = mDownX - ev.getX();
				// A swipe starts only when horizontal travel passes the slop and exceeds vertical
				// travel, so vertical drags still scroll the list.
				if (!mSwiping && mTouchRow != null && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					mSwiping = true;
					if (mSwipeListener != null) {
						mSwipeListener.onSwipeStart(mTouchRow.position);
					}
					// A synthetic cancel ends the list's own press and scroll handling for this
					// gesture, so no item click follows the swipe.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (mSwiping) {
					// Scroll is clamped to between 0 and the menu width, and an open row starts
					// from full width; with a 200 menu, an open row dragged 50 right (dx -50)
					// scrolls to 150.
					int from = mTouchRow == mOpenRow ? mTouchRow.menuView.getWidth() : 0;
					mTouchRow.scrollTo((int) Math.max(0, Math.min(mTouchRow.menuView.getWidth(), from + dx)), 0);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSwiping) {
					mSwiping = false;
					// Past half the menu width the row snaps open, otherwise it closes: with a 200
					// menu, 120 opens and 90 closes.
					boolean open = mTouchRow.getScrollX() > mTouchRow.menuView.getWidth() / 2;
					mTouchRow.scrollTo(open ? mTouchRow.menuView.getWidth() : 0, 0);
					mOpenRow = open ? mTouchRow : null;
					if (mSwipeListener != null) {
						mSwipeListener.onSwipeEnd(mTouchRow.position);
					}
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** A row: the adapter's view, and right of it the menu, shown by scrolling the row left. */
	private class Row extends ViewGroup {
		View content;
		final LinearLayout menuView;
		final SwipeMenu menu;
		int position;

		Row(Context context) {
			super(context);
			menu = new SwipeMenu(context);
			if (mCreator != null) {
				mCreator.create(menu);
			}
			menuView = new LinearLayout(context);
			for (int i = 0; i < menu.getMenuItems().size(); i++) {
				SwipeMenuItem item = menu.getMenuItems().get(i);
				TextView button = new TextView(context);
				button.setText(item.title);
				button.setTextSize(item.titleSize);
				button.setTextColor(item.titleColor);
				button.setBackgroundDrawable(item.background);
				button.setGravity(Gravity.CENTER);
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						scrollTo(0, 0);
						if (mOpenRow == Row.this) {
							mOpenRow = null;
						}
						if (mMenuListener != null) {
							mMenuListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		void bind(int position, View view) {
			this.position = position;
			if (view != content) {
				removeView(content);
				content = view;
				addView(view, 0);
			}
			scrollTo(0, 0);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Content height is measured unconstrained; the menu then gets exactly that height and
			// its natural width.
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(content.getMeasuredWidth(), height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int w = content.getMeasuredWidth();
			content.layout(0, 0, w, content.getMeasuredHeight());
			// The menu lies outside the row's own bounds and shows only when scrollX moves the row
			// left.
			menuView.layout(w, 0, w + menuView.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}
}
