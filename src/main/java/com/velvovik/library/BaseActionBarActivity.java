package com.velvovik.library;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selronix.kingpay.R;

/**
 * Base activity: its title bar is the support action bar's custom view, hidden until the subclass
 * calls getSupportActionBar().show().
 */
public class BaseActionBarActivity extends AppCompatActivity implements View.OnClickListener {

	private View mHomeBtn;
	private TextView mTitleTv;
	private ViewGroup mRightContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		View titleBar = LayoutInflater.from(bar != null ? bar.getThemedContext() : this)
				.inflate(R.layout.velvovik_title_bar, null);
		mHomeBtn = titleBar.findViewById(R.id.title_bar_home);
		mTitleTv = (TextView) titleBar.findViewById(R.id.title_bar_title_tv);
		mRightContainer = (ViewGroup) titleBar.findViewById(R.id.title_bar_right_container);
		mTitleTv.setText(getTitle());
		// Its own listener, so the back button works even where onClick is overridden without super.
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (bar != null) {
			bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			bar.setCustomView(titleBar, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			bar.hide();
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (mTitleTv != null) {
			mTitleTv.setText(title);
		}
	}

	public View getHomeBackBtn() {
		return mHomeBtn;
	}

	public void setRightFunctionView(View view, View.OnClickListener listener) {
		mRightContainer.removeAllViews();
		mRightContainer.addView(view);
		mRightContainer.setVisibility(View.VISIBLE);
		view.setOnClickListener(listener);
	}

	/** Handles only the base's own views; subclasses check their ids after calling super. */
	@Override
	public void onClick(View v) {
		if (v == mHomeBtn) {
			finish();
		}
	}
}
