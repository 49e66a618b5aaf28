/*
 * Lets the user type a collection amount on an on-screen keypad and hands it to the payment
 * screen. Each key edits stringBuilder and copies it to the display. After the first layout pass a
 * handler resizes the keys from the measured width of the 1 key. The collect button validates the
 * display text, starts Pay_UNActivity with the amount and consumeType, then finishes.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.Pay_UN.ui.Pay_UNActivity;
import com.selronix.kingpay.R;

/**
 * 创建收款金额
 *
 */
public class MakeCollAmountActivity extends BaseActionBarActivity {
	private ImageView mBtn_Back;

	private Button mBtn_0;
	private Button mBtn_1;
	private Button mBtn_2;
	private Button mBtn_3;
	private Button mBtn_4;
	private Button mBtn_5;
	private Button mBtn_6;
	private Button mBtn_7;
	private Button mBtn_8;
	private Button mBtn_9;
	private Button mBtn_Point;
	private Button mBtn_Clear;

	private TextView mTV_DisplayScreen;

	private StringBuilder stringBuilder = new StringBuilder();

	/**
	 * Fixed value sent to the payment screen under the key of ConsumeTypeChoiceActivity's class
	 * name.
	 */
	private String consumeType = "03";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_coll_cash_layout);
		setTitle("收款");
		this.getSupportActionBar().show();

		mBtn_0 = (Button) findViewById(R.id.num_0_btn);
		mBtn_1 = (Button) findViewById(R.id.num_1_btn);
		mBtn_2 = (Button) findViewById(R.id.num_2_btn);
		mBtn_3 = (Button) findViewById(R.id.num_3_btn);
		mBtn_4 = (Button) findViewById(R.id.num_4_btn);
		mBtn_5 = (Button) findViewById(R.id.num_5_btn);
		mBtn_6 = (Button) findViewById(R.id.num_6_btn);
		mBtn_7 = (Button) findViewById(R.id.num_7_btn);
		mBtn_8 = (Button) findViewById(R.id.num_8_btn);
		mBtn_9 = (Button) findViewById(R.id.num_9_btn);
		mBtn_Point = (Button) findViewById(R.id.point_btn);
		mBtn_Back = (ImageView) findViewById(R.id.num_back_btn);
		mBtn_Clear = (Button) findViewById(R.id.clear_btn);

		mTV_DisplayScreen = (TextView) findViewById(R.id.display_screen_tv);

		WindowManager wm = this.getWindowManager();
		// Height stays at a quarter of the screen width (1080 px gives 270), while width is later
		// replaced by the measured width of the 1 key.
		width = wm.getDefaultDisplay().getWidth();
		height = width / 4;
		ViewTreeObserver vto = mBtn_1.getViewTreeObserver();
		// Acts only on the first pre-draw. It records the measured width and posts message 1, so
		// the resize runs after this pass instead of inside it. Returning true lets the draw go
		// ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {
					width = mBtn_1.getMeasuredWidth();
					DebugFlag.logBugTracer("width:" + width);
					hasMeasured = true;
					handler.sendEmptyMessage(1);

				}
				return true;
			}

		});
	}

	int width;
	int height;
	boolean hasMeasured;
	/**
	 * Ignores msg.what. Keys 1, 4, 7 and the point key get width by height, and key 0 spans two
	 * columns.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			mBtn_1.setLayoutParams(params);
			mBtn_4.setLayoutParams(params);
			mBtn_7.setLayoutParams(params);
			params.setMargins(Util.dip2px(MakeCollAmountActivity.this, 1), 0, 0, 0);
			mBtn_Point.setLayoutParams(params);

			// Two key widths plus the 1dp gap between them: width 270 and 1dp = 3 px give 543.
			int widthDouble = width * 2 + Util.dip2px(MakeCollAmountActivity.this, 1);
			LinearLayout.LayoutParams params2Width = new LinearLayout.LayoutParams(widthDouble, height);
			mBtn_0.setLayoutParams(params2Width);

			// A quarter of width 270 gives 810 / 8 = 101 px of padding on each side, by integer
			// division.
			int backPadding = width * 3 / 8;
			mBtn_Back.setPadding(backPadding, backPadding, backPadding,
					backPadding);
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Snapshot taken before any change, so every check below sees the text as it was before
		// this tap.
		String string = stringBuilder.toString();
		switch (v.getId()) {
		case R.id.num_0_btn:
			// Blocks a second leading zero such as "00", but allows zeros after "0." and zeros
			// after other digits.
			if (string.startsWith("0") && !string.startsWith("0.")) {
				return;
			}
			stringBuilder.append("0");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_1_btn:
			// Replaces a lone leading "0" with the digit, so typing 0 then 5 shows "5".
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("1");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_2_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("2");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_3_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("3");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_4_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("4");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_5_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("5");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_6_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("6");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_7_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("7");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_8_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("8");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.num_9_btn:
			if (string.startsWith("0") && !string.startsWith("0.")) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			stringBuilder.append("9");
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.point_btn:
			// The point is ignored on empty text or when one already exists, so there is at most
			// one point and it is never first.
			if (stringBuilder.length() == 0
					|| stringBuilder.toString().contains(".")) {

			} else {
				stringBuilder.append(".");
				mTV_DisplayScreen.setText(stringBuilder);
			}
			break;
		case R.id.num_back_btn:
			if (stringBuilder.length() > 0) {
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			}
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.clear_btn:
			stringBuilder.delete(0, stringBuilder.length());
			mTV_DisplayScreen.setText(stringBuilder);
			break;
		case R.id.make_coll_btn:
			// Reads the display text with spaces removed; it mirrors stringBuilder.
			String amountString = mTV_DisplayScreen.getText().toString()
					.replace(" ", "");
			if (TextUtils.isEmpty(amountString)) {
				UtilDialog.showNormalToast("收款金额不可为空！");
				break;
			}
			// The keypad does not limit decimals, so this check does: "1.234" is rejected and
			// "1.23" passes.
			if (amountString.matches(".*\\.\\d{3,}")) {
				UtilDialog.showNormalToast("收款金额最多两位小数！");
				break;
			}
			// A trailing point parses fine: "5." gives 5.0, while "0" and "0.00" give 0 and fail
			// the next check.
			double amount = Double.valueOf(amountString);
			// 0.01f widens to a double just below 0.01, so an entered 0.01 passes.
			if (amount < 0.01f) {
				UtilDialog.showNormalToast("收款金额不可小于一分！");
				break;
			}
			Intent intent = new Intent(this, 
			Pay_UNActivity.class);
			intent.putExtra(ConsumeTypeChoiceActivity.class.getName(),
					consumeType);

			intent.putExtra("amount", amount);
			startActivity(intent);
			// Finishing removes the keypad from the back stack once the payment screen starts.
			this.finish();
			break;
		}
	}
}
