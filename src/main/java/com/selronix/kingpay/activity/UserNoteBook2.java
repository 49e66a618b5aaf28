/*
 * Shows the user manual titled screen whose content comes entirely from its layout.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class UserNoteBook2 extends BaseActionBarActivity {

	ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_note_book2);
		setTitle("用户手册");
		getSupportActionBar().show();
	}
}
