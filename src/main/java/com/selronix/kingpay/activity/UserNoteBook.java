/*
 * Shows the user manual as one remote image, which Picasso loads into a PhotoView that supports
 * zoom gestures; a toast points out double-tap zoom.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

/**
 * 用户手册
 */
public class UserNoteBook extends BaseActionBarActivity {

	PhotoView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_note_book);
		setTitle("用户手册");
		getSupportActionBar().show();
		Toast.makeText(this, "双击可放大图片哦！", Toast.LENGTH_SHORT).show();
		photoView = (PhotoView) findViewById(R.id.photoView);

		// The load is asynchronous, so the view stays empty until the download finishes, and stays
		// empty if it fails.
		Picasso.with(this).load("http://cdn.example/shuaka/user_notebook_image.jpg").into(photoView);
	}

}
