/*
 * Shows one message's title, content and time, read from the MessageData Parcelable that
 * MessageActivity puts in the Intent under the class's simple name.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.MessageData;

public class MsgContentActivity extends BaseActionBarActivity{
	private TextView mTV_MsgTitle;
	private TextView mTV_MsgContent;
	private TextView mTV_MsgTime;
	private MessageData msgData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_content);
		init();
	}
	
	private void init(){
		setTitle("消息详情");
		getSupportActionBar().show();
		
		mTV_MsgTitle=(TextView)findViewById(R.id.msg_title_tv);
		mTV_MsgContent=(TextView)findViewById(R.id.msg_content_tv);
		mTV_MsgTime=(TextView)findViewById(R.id.msg_time_tv);
		
		msgData=getIntent().getParcelableExtra(MessageData.class.getSimpleName());
		// Without that extra the text views keep whatever the layout defines.
		if(msgData!=null){
			mTV_MsgTitle.setText(msgData.getMsName());
			mTV_MsgContent.setText(msgData.getMsContent());
			mTV_MsgTime.setText(msgData.getMsTime());
		}
	}
}
