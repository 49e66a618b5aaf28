/*
 * Shows one feedback record passed in by UserContentHistory as a parcelable extra under the
 * UserContentQuery simple class name. It fills in the headline, details, time and a colored
 * status.
 */
package com.selronix.kingpay.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.UserContentQuery;

/**
 * 反馈详情
 */
public class UserContentHistoryInfo extends BaseActionBarActivity {

	TextView type;
	TextView detials;
	TextView time;
	TextView result;

	UserContentQuery query;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_content_history_info);
		init();
	}

	private void init() {
		setTitle("反馈详情");
		getSupportActionBar().show();

		type = (TextView) findViewById(R.id.historyInfo_type);
		detials = (TextView) findViewById(R.id.historyInfo_detials);
		time = (TextView) findViewById(R.id.historyInfo_time);
		result = (TextView) findViewById(R.id.historyInfo_result);

		query = getIntent().getParcelableExtra(
				UserContentQuery.class.getSimpleName());
		// Without the extra, every field keeps its text from the layout.
		if (query != null) {
			type.setText(query.getHeadline());
			detials.setText(query.getDetails());
			// Time is set only when non-empty, so the layout text stays otherwise.
			if (query.getTime() != null && !"".equals(query.getTime())) {
				time.setText(query.getTime());
			}
			if (query.getState() != null && !"".equals(query.getState())) {
				// State "1" shows green processed, "0" shows red unprocessed, and any other value
				// leaves the result view as the layout set it.
				if (query.getState().equals("1")) {
					result.setTextColor(Color.parseColor("#3d9700"));
					result.setText("已处理");
				} else if (query.getState().equals("0")) {
					result.setTextColor(Color.parseColor("#ff0000"));
					result.setText("未处理");
				}
			}
		}

	}

}
