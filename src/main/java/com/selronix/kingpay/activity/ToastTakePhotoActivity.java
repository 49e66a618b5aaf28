/*
 * Shows an example image sized to the screen width, plus a confirm button. Pressing the button
 * returns RESULT_OK with the launching intent to the caller and closes the screen.
 */
package com.selronix.kingpay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvovik.library.BaseActionBarActivity;
import com.selronix.kingpay.R;

public class ToastTakePhotoActivity extends BaseActionBarActivity {
    private ImageView mIV_Toast;
    private Button mBtn_GoTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toast_take_photo);
        getSupportActionBar().show();
        setTitle("范例");
        mIV_Toast = (ImageView) findViewById(R.id.toast_iv);
        //计算提示图的尺寸
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Keeps the image at a 400:378 width-to-height ratio. Multiplying before the integer
        // division keeps precision; for example, a width of 1080 px gives 1080*378/400 = 1020 px.
        int height = width * 378 / 400;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mIV_Toast.setLayoutParams(params);
        //确认去拍照按钮
        mBtn_GoTakePhoto = (Button) findViewById(R.id.confirm_take_photo_btn);
        mBtn_GoTakePhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_take_photo_btn:
                // The caller gets back the same intent that started this screen, so any extras it
                // sent come back with it.
                setResult(RESULT_OK, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

}
