/*
 * Shows one image, fetched by Picasso from the URL in the "txURL" intent extra, in a zoomable
 * PhotoView under the title "头像". The layout is set before the view is looked up, so the view
 * exists when loading starts.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

public class BigTouXiangActivity extends BaseActionBarActivity {
    PhotoView photoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_tou_xiang);
        getSupportActionBar().show();
        setTitle("头像");
        String url = getIntent().getStringExtra("txURL");
        photoView=(PhotoView)findViewById(R.id.touxiangPic);
        Picasso.with(this).load(url).into(photoView);
    }

}
