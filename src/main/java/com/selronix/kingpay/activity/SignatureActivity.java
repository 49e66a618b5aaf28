/*
 * Collects a handwritten signature for a transaction and forwards it once the server accepts the
 * upload; the transaction's reference, amount and card number arrive as intent extras. Pressing
 * submit runs createFile, which snapshots the PaintView, scales it and fills mSignBitmap,
 * photoBytes and image; photoBytes is then uploaded with referNum. The reply comes back through
 * onReceivedData, and on success under apiId 7 it fills a common record and starts TakeNowActivity
 * with a PNG of the scaled signature. When that screen returns RESULT_OK with data,
 * onActivityResult closes this one, so createFile must have run before a successful reply is
 * handled.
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
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.t0.TakeNowActivity;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.WaitTakeNowData;
import com.selronix.kingpay.data.common;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Base64Util;
import com.selronix.kingpay.utils.HandBrushImageUtil;
import com.selronix.kingpay.views.CallBackGes;
import com.selronix.kingpay.views.PaintView;

import java.io.ByteArrayOutputStream;

public class SignatureActivity extends BaseActionBarActivity implements HttpEngine.DataListener,CallBackGes {

    @InjectView(R.id.sign_ll)
    PaintView signPv;
    @InjectView(R.id.reset_btn)
    Button resetBtn;
    @InjectView(R.id.submit_btn)
    Button submitBtn;
    /**
     * Scaled signature set by createFile; it stays null until the first submit and is encoded
     * again as PNG after a successful upload.
     */
    private Bitmap mSignBitmap;
    private String image;
    private byte[] photoBytes = null;
    private String amount;
    private String referNum;
    private TextView amount1;
    private String cardNum;

    private WaitTakeNowData waitData = new WaitTakeNowData();
    private common comm = new common();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        ButterKnife.inject(this);
        // Registers this activity as the PaintView's CallBackGes listener, but isFouces below
        // ignores every call.
        signPv.setCallBack(this);
        referNum = getIntent().getStringExtra("referNum");
        amount = getIntent().getStringExtra("amount");
        cardNum = getIntent().getStringExtra("cardNum");
        amount1 = (TextView) findViewById(R.id.amount);
        amount1.setText("￥"+amount);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reset_btn:
                signPv.clear();
                break;
            case R.id.submit_btn:
                createFile();
                // The upload is sent only when createFile produced a non-null Base64 string, yet
                // the payload is photoBytes rather than image.
                if(image != null) {
                    HandBrushHttpEngine.getInstance().upLoadSignPhoto(this, photoBytes, referNum);
                }
                break;
        }

    }
    @Override
    public void isFouces(boolean bl) {
    }
    protected void createFile() {
        // The height below is divided by this snapshot's width, so the width must be nonzero.
        // Integer math multiplies before dividing: a 1080x540 snapshot becomes 700x350, and
        // 1000x333 gives 233.1, truncated to 233.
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
        // tag 1 is checked before apiId, so a disconnect on any request shows the dialog and skips
        // result handling.
        if(tag == 1){
            UtilDialog.showNetDisconnectDialog();
        }else if (apiId == 7) {
            if (data != null) {
                ResponseResult result = (ResponseResult) data;
                // Result code 0 counts as success; any other code shows the server's message
                // instead.
                if (result.getResultCode() == 0) {
                    comm.setCash_status("未取现");
                    comm.setOrder(referNum);
                    comm.setTypeName(cardNum);
                    comm.setTradeTime(Util.formateTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
                    comm.setAmt(""+amount);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Encodes the scaled bitmap again as PNG for the next screen, separate from
                    // the compressed photoBytes that were uploaded.
                    mSignBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
                    byte[] bitmapByte = baos.toByteArray();

                    Intent intent = new Intent();
                    intent.putExtra("bitmap1",bitmapByte);
                    intent.setClass(SignatureActivity.this, TakeNowActivity.class);
                    intent.putExtra("t0data",comm);
                    startActivityForResult(intent,0);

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


    /**
     * 返回页面finish（）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {

            // Only RESULT_OK together with a non-null intent finishes; any other outcome from
            // request code 0 leaves the signature screen open.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    finish();
                }
            }
        }
    }
}
