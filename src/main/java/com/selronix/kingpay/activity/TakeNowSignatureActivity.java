/*
 * Captures a signature and uploads it for the reference number given as an intent extra; on
 * success it returns the image to the screen that started it. Submit runs createFile, which
 * snapshots the PaintView, scales it to width 700 and fills photoBytes and image, and photoBytes
 * is then uploaded with referNum. onReceivedData handles the reply under apiId 7 and puts the
 * uploaded bytes and their Base64 form on the result intent before finishing. It uses the same
 * layout as SignatureActivity.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Base64Util;
import com.selronix.kingpay.utils.HandBrushImageUtil;
import com.selronix.kingpay.views.CallBackGes;
import com.selronix.kingpay.views.PaintView;

public class TakeNowSignatureActivity extends BaseActionBarActivity implements CallBackGes,HttpEngine.DataListener {
    @InjectView(R.id.sign_ll)
    PaintView signPv;
    @InjectView(R.id.reset_btn)
    Button resetBtn;
    @InjectView(R.id.submit_btn)
    Button submitBtn;
    private Bitmap mSignBitmap;
    private String referNum;
    private TextView amount1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.inject(this);
        signPv.setCallBack(this);
        amount1 = (TextView) findViewById(R.id.amount);
        referNum = getIntent().getStringExtra("referNum");
        String amount = getIntent().getStringExtra("amount");
        amount1.setText("￥"+amount);

    }

    /**
     * Both are set by createFile: image gates the upload and is returned as bankImgString, while
     * photoBytes is uploaded and returned as bitmap.
     */
    private String image;
    private byte[] photoBytes = null;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_btn:
                signPv.clear();
                break;
            case R.id.submit_btn:
                createFile();
                if(image != null){
                    HandBrushHttpEngine.getInstance().upLoadSignPhoto(this,photoBytes,referNum);

                }
                break;
        }
    }
    @Override
    public void isFouces(boolean bl) {
    }
    protected void createFile() {
        // Same scaling as SignatureActivity, so the snapshot width must be nonzero. The height is
        // kept proportional in integer math, so a 1080x540 snapshot becomes 700x350.
        mSignBitmap = signPv.getCachebBitmap();
        DebugFlag.logBugTracer("签名文件的宽：" + mSignBitmap.getWidth() + "  签名文件的高：" + mSignBitmap.getHeight());
        // scale to a fixed width of 700, keeping the aspect ratio
        mSignBitmap = Bitmap.createScaledBitmap(mSignBitmap, 700, mSignBitmap.getHeight() * 700 / mSignBitmap.getWidth(), true);
        DebugFlag.logBugTracer("签名文件的宽：" + mSignBitmap.getWidth() + "  签名文件的高：" + mSignBitmap.getHeight());
        photoBytes = HandBrushImageUtil.compressImageToByteArray(mSignBitmap);
        image = Base64Util.encode(photoBytes);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onReceivedData(int apiId, Object data, int tag) {
        // tag 1 takes precedence over apiId and only shows the disconnect dialog.
        if(tag == 1){
            UtilDialog.showNetDisconnectDialog();
        }else if (apiId == 7) {
            if (data != null) {
                ResponseResult result = (ResponseResult) data;
                if (result.getResultCode() == 0) {
                        // Reuses the launching intent, so its referNum and amount extras go back
                        // along with the new ones.
                        Intent intent = getIntent();
                        intent.putExtra("bitmap", photoBytes);
                        intent.putExtra("bankImgString", image);
                        // The caller gets RESULT_OK only on result code 0; failures show the
                        // message and keep this screen open.
                        setResult(RESULT_OK, intent);
                        finish();

                } else {

                    UtilDialog.showNormalToast(result.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {
    }

    @Override
    public void onRequestEnd(int apiId) {

    }
}
