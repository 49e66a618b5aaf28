/*
 * Shows the details of a card payment and collects and uploads the cardholder's signature for it.
 * The terminal number, amount, card number and reference number come from Intent extras and are
 * shown as they arrive. Tapping the signature image opens a WritePadDialog; its callback
 * compresses the drawn bitmap to JPEG, keeps the bytes and shows a preview. Either submit control
 * then uploads those bytes under the space-stripped reference number through HandBrushHttpEngine.
 * The reply comes back to onReceivedData as request type 7, and the screen closes only when the
 * server returns result code 0.
 */
package com.selronix.kingpay.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.Base64Util;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.DialogListener;
import com.selronix.kingpay.views.WritePadDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * @Description: 刷卡订单提交方法
 */
public class MakeCollectionsFinishActivity extends BaseActionBarActivity implements HttpEngine.DataListener {


    /**
     * JPEG bytes of the latest signature, filled by createFile and sent as the upload body; null
     * until a signature has been drawn.
     */
    byte[] photoBytes = null;

    private TextView mTV_BankCardNum;//银行卡账号

    private TextView mTV_ReferNum;//参考号

    private TextView mTV_TradeCash;//交易资金

    private TextView mTV_PayTime;//交易时间

    private TextView mTV_TermNum;//终端号

    private ProgressDialog loading = null;

    private Intent intent = null;

    /**
     * Base64 text of the same signature bytes; the shown code reads it only as a null check, which
     * blocks the upload until a signature exists.
     */
    private String image;

    private ImageView ivSign;

    private Bitmap mSignBitmap;

    private String signPath;

    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish_make_collection_layout);

        init();

    }

    /**
     * Sets up the action bar with a submit button and, only when the account check passes, binds
     * the views and builds the signature pad; otherwise the activity finishes with none of this
     * set up.
     */
    private void init() {
        setTitle("签名");
        getSupportActionBar().show();

        getHomeBackBtn().setVisibility(View.INVISIBLE);

        Button rightFunctionButton = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
        rightFunctionButton.setText("提交");
        setRightFunctionView(rightFunctionButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference number is sent with its spaces removed, so a displayed "1234 5678"
                // goes out as "12345678"; with no signature yet, the tap does nothing and shows no
                // message.
                String referNum = mTV_ReferNum.getText().toString().replace(" ", "");

                if (image != null) {
                    HandBrushHttpEngine.getInstance().upLoadSignPhoto(MakeCollectionsFinishActivity.this,photoBytes,referNum);
                }
            }
        });

        UserData userData = HandBrushHttpEngine.getInstance().getUserData();
        // A failed account check closes the screen at once, so nothing below this point runs.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
             intent = getIntent();
            String sn = intent.getStringExtra("sn");
            String money = intent.getStringExtra("money");
            String cardNum = intent.getStringExtra("cardNum");
            String referNum = intent.getStringExtra("refer_num");

            Log.e("hand_brush", "sn:" + sn + ";money:" + money + ";refer_num:" + referNum);

            mTV_TermNum = (TextView) findViewById(R.id.terminal_num_txt);
            mTV_TermNum.setText(sn);

            mTV_TradeCash = (TextView) findViewById(R.id.trade_cash_tv);
            mTV_TradeCash.setText(money + "");

            mTV_ReferNum = (TextView) findViewById(R.id.refer_to_num_tv);
            mTV_ReferNum.setText(referNum);

            mTV_BankCardNum = (TextView) findViewById(R.id.bank_card_num_tv);
            mTV_BankCardNum.setText(cardNum);

            mTV_PayTime = (TextView) findViewById(R.id.trade_time_tv);
            // The time shown is the device clock when the screen opens, formatted as yyyy/MM/dd
            // HH:mm:ss; it is not taken from the Intent.
            mTV_PayTime.setText(Util.formateTime(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));

            ivSign = (ImageView) findViewById(R.id.sign_iv);
            ivSign.setOnClickListener(this);
            findViewById(R.id.finish_btn).setOnClickListener(this);

            // The pad hands back its drawing as an Object that is cast to Bitmap; createFile must
            // run before submit so that photoBytes and image are set, and then the preview is
            // updated and the pad closed.
            writeTabletDialog = new WritePadDialog(this, new DialogListener() {
                @Override
                public void refreshActivity(Object object) {
                    mSignBitmap = (Bitmap) object;
                    signPath = createFile();
                    ivSign.setImageBitmap(mSignBitmap);
                    writeTabletDialog.dismiss();
                }
            });
        }

    }
    WritePadDialog writeTabletDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.finish_btn:

                // Same upload path as the action-bar button: spaces are stripped from the
                // reference number, and nothing happens until a signature exists.
                String referNum = mTV_ReferNum.getText().toString().replace(" ", "");
                if(image != null){
                    HandBrushHttpEngine.getInstance().upLoadSignPhoto(this,photoBytes,referNum);
                }
                break;
            case R.id.sign_iv:
                writeTabletDialog.show();
                break;
        }
    }

    /* 得到图片保存路径的方法 */
    private String createFile() {
        // Compresses mSignBitmap in memory and sets photoBytes and image from the result; the
        // returned path is only a name built from the external storage root and the current time.
        // If any step throws, the trace is printed and the fields keep whatever they held before.
        ByteArrayOutputStream baos = null;
        String path = null;
        try {
            String sign_dir =  Environment.getExternalStorageDirectory() + File.separator;

            path = sign_dir + System.currentTimeMillis() + ".jpg";
            baos = new ByteArrayOutputStream();
            // Quality 100 gives the largest JPEG, and these bytes are exactly what the upload
            // sends.
            mSignBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photoBytes = baos.toByteArray();
            image = Base64Util.encode(photoBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return path;
    }

    @Override
    public void onRequestStart(int httpType) {
        // Only type 7, the type whose reply onReceivedData handles as the signature upload, shows
        // the "uploading signature" loading dialog.
        if (httpType == 7) {
            UtilDialog.showDialogLoading(this, "正在上传签名...", null, true);
        }
    }

    @Override
    public void onRequestEnd(int httpType) {

    }

    // Back is ignored on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onReceivedData(int httpType, Object data, int errorCode) {
        // Error code 1 is treated as a lost connection; every code dismisses any loading dialog
        // first.
        if (errorCode == 1) {
            UtilDialog.dismissLoadingDialog(this);
            UtilDialog.showNetDisconnectDialog();
        } else {
            UtilDialog.dismissLoadingDialog(this);
            if (httpType == 7) {
                if (data != null) {
                    ResponseResult result = (ResponseResult)data;
                    // Result code 0 means the server accepted the signature, so the screen closes;
                    // any other code keeps it open and shows the server's message so the user can
                    // submit again.
                    if(result.getResultCode() == 0) {
                        UtilDialog.showNormalToast("上传签名成功！");
                        finish();
                    } else {
                        UtilDialog.showNormalToast(result.getMessage());
                    }

                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
            }
        }
    }
}
