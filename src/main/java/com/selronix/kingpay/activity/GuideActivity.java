/*
 * Shows three full-screen guide images in a swipeable pager, with a start button that appears only
 * on the last page. The button opens AuthenticatorActivity and closes the guide. The pager adapter
 * creates one ImageView per page on demand and removes it when the pager drops that page.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.Util;
import com.selronix.kingpay.R;
import com.selronix.kingpay.authenticator.AuthenticatorActivity;

/**
 * 引导页:翻完引导图后进入登录界面
 */
public class GuideActivity extends BaseActionBarActivity {

	/**
	 * Both the page count and the last-page test are derived from this array's length.
	 */
	private final int[] pages = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_layout);
		// Declared final so the page-change listener can toggle its visibility.
		final View startBtn = findViewById(R.id.guide_start_btn);
		startBtn.setOnClickListener(this);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The key returned by instantiateItem is the ImageView itself, so an identity
				// check pairs a view with its page.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(GuideActivity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(pages[position]);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages only position 2 shows the button, and swiping back hides it
				// again.
				startBtn.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.guide_start_btn) {
			Util.startActivity(this, AuthenticatorActivity.class);
			// Finishing the guide keeps back navigation from the login screen from returning here.
			finish();
		}
	}
}
