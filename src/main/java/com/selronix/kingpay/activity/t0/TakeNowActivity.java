/*
 * Shows one pending cash withdrawal order passed in as the "t0data" extra, collects a bank card
 * photo, an electronic signature and a location fix, and sends them together in one takeNow
 * request. onCreate fills the order views and uses the cash status to decide whether submitting
 * and the photo and signature actions are enabled. It also reads a signature bitmap if one was
 * passed in, and starts continuous high-accuracy AMap positioning. onLocationChanged keeps the
 * first error-free fix and stops the client, while onActivityResult turns the camera photo and the
 * signature screen's result into Base64 strings. The submit handler needs both strings and a fix,
 * and the reply is handled in onReceivedData, which on success broadcasts "action.TakeNow" and
 * finishes.
 */
package com.selronix.kingpay.activity.t0;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.Base64;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.TakeNowSignatureActivity;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.data.common;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushImageUtil;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.UtilGetHeadImage;

import java.io.File;

public class TakeNowActivity extends BaseActionBarActivity implements
        View.OnClickListener, HttpEngine.DataListener,AMapLocationListener {


    // 显示订单数据的TextView
    private TextView mTV_OrderId;
    private TextView mTV_Pan;
    private TextView mTV_Time;
    private TextView mTV_Amount;
    private TextView mTV_State;

    // 初审/复审拒绝的原因
    private EditText mET_Reason;
    private LinearLayout mLL_Reason;

    // 定位信息
    private EditText mET_Location;

    // 银行卡拍照
    private String photoString;
    private ImageView mIV_TakePhoto;
    private UtilGetHeadImage mUtilGetHeadImage;

    // 电子签名
    private String signString;
    /**
     * Base64 of the scaled and compressed bank card photo; stays null until onActivityResult
     * handles request code 113 with RESULT_OK.
     */
    private String bankCardString;
    private ImageView mIV_Sign;

    //用户信息
    private UserData userData;

    //高德地图
    private AMapLocation aMapLocation;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Order being withdrawn; its order number, amount and cash status drive both the displayed
     * fields and the request.
     */
    common waitTakeNowData;

    /**
     * Set to false in onCreate for an empty status or any of the listed review, waiting or
     * cannot-submit statuses; when false the submit listener is never attached and the photo and
     * signature taps only show a toast.
     */
    private boolean submitFlag = true;//提交按钮点击判断

    private Button quxian_submit;

    private Button rightFunction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_now);
        setTitle("取现");
        getSupportActionBar().show();
        rightFunction = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
        rightFunction.setText("取现记录");
        setRightFunctionView(rightFunction, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TakeNowActivity.this, TakeSucessRecordActivity.class));
            }
        });

        // A failed account check finishes the activity and returns before the intent is read, so
        // none of the views or the location client below are set up.
        userData = HandBrushUtil.getUserInfoData();
        if (!HandBrushUtil.checkAccountSign(this,userData)) {
            this.finish();
            return;
        }
        waitTakeNowData = getIntent().getParcelableExtra("t0data");

        String status = waitTakeNowData.getCash_status();
        // TextUtils.isEmpty covers both null and "", so a missing status also disables submitting.
        if (TextUtils.isEmpty(status) ||  status.equals("初审中") || status.equals("复审中") || status.equals("等待出款") || status.equals("不能提交")  ) {
            submitFlag = false;
        }
        quxian_submit = (Button)findViewById(R.id.quxian_submit);
        if(submitFlag) {
            quxian_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mUtilGetHeadImage == null) {
                        mUtilGetHeadImage = new UtilGetHeadImage(TakeNowActivity.this, mIV_TakePhoto);
                    }
                    // Both images are checked before the fix, so a missing photo is reported even
                    // while positioning is still running.
                    if (!TextUtils.isEmpty(bankCardString) && !TextUtils.isEmpty(signString)) {
                        if (aMapLocation == null) {
                            UtilDialog.showNormalToast("正在定位，请稍候！");
                            return;
                        }
                        // The account number and order number identify the withdrawal; the address
                        // sent is the one from the kept fix, the same text shown in mET_Location.
                        HandBrushHttpEngine.getInstance().takeNow(TakeNowActivity.this, userData.getSaruNum(), waitTakeNowData.getOrder(), bankCardString, signString,"" + aMapLocation.getLatitude() + aMapLocation.getLongitude(), aMapLocation.getAddress());

                    } else {
                        UtilDialog.showNormalToast("请先拍照！");
                    }
                }
            });
        }
        mTV_OrderId = (TextView) findViewById(R.id.orderid_tv);
        mTV_Pan = (TextView) findViewById(R.id.card_num_tv);
        mTV_Time = (TextView) findViewById(R.id.take_time_tv);
        mTV_Amount = (TextView) findViewById(R.id.take_amount_tv);
        mTV_State = (TextView) findViewById(R.id.state_tv);

        mET_Reason = (EditText) findViewById(R.id.reason_edit);
        mIV_TakePhoto = (ImageView) findViewById(R.id.take_photo_iv);
        mLL_Reason = (LinearLayout) findViewById(R.id.reason_ll);

        mET_Location = (EditText) findViewById(R.id.location_edit);
        mIV_Sign = (ImageView) findViewById(R.id.sign_iv);
        mIV_Sign.setOnClickListener(this);


        mTV_OrderId.setText(waitTakeNowData.getOrder());
        mTV_Pan.setText(waitTakeNowData.getTypeName());
        mTV_Time.setText(waitTakeNowData.getTradeTime());
        mTV_Amount.setText("￥" + waitTakeNowData.getAmt());
        mTV_State.setText(waitTakeNowData.getCash_status());

            Intent intent = getIntent();
            // A caller can hand in a finished signature image as "bitmap1"; it is sized and shown
            // the same way as a signature returned in onActivityResult, and here it is also
            // encoded into signString.
            if (intent !=null && intent.hasExtra("bitmap1")){

                byte[] bis = intent.getByteArrayExtra("bitmap1");

                Bitmap photo = BitmapFactory.decodeByteArray(bis,0,bis.length);
                int photoHeight = photo.getHeight();
                int photoWidth = photo.getWidth();
                // The view fills the display width minus 12dp on each side, and its height keeps
                // the photo's aspect ratio: on a 1080px display at density 3 the width is 1080 -
                // 72 = 1008, so a 600x300 photo gets 1008 * 300 / 600 = 504px. Multiplying before
                // dividing keeps the integer result exact.
                int imageViewWidth = getWindowManager().getDefaultDisplay().getWidth()
                        - Util.dip2px(this,12*2);
                int imageViewHeight = imageViewWidth * photoHeight/photoWidth;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageViewWidth,imageViewHeight);
                // Only the left margin is set, which matches one of the two 12dp side gaps
                // subtracted above.
                params.setMargins(Util.dip2px(this,12),0,0,0);
                mIV_Sign.setLayoutParams(params);
                mIV_Sign.setScaleType(ImageView.ScaleType.CENTER_CROP);
                DebugFlag.logBugTracer("photoHeight:"+photo.getHeight()+"photoWidth:"+photo.getWidth());
                mIV_Sign.setImageBitmap(photo);
                signString = Base64.encodeBytes(HandBrushImageUtil.compressImageToByteArray(photo));
            }

        // The reason box is shown only for a non-empty reason on one of the two rejection
        // statuses.
        if ((!TextUtils.isEmpty(waitTakeNowData.getReason())) &&
                (status.equals("初审拒绝") || status.equals("复审拒绝"))) {
            mET_Reason.setText(waitTakeNowData.getReason());
            mLL_Reason.setVisibility(View.VISIBLE);
        }
        DebugFlag.logBugTracer("定位开始---------------"+System.currentTimeMillis()+"---------------");
        // Positioning starts after mET_Location has been found, because onLocationChanged writes
        // the address into it.
        getLocation();
        mUtilGetHeadImage = new UtilGetHeadImage(this, mIV_TakePhoto);

    }

    //高德地图

    /**
     * 初始化定位
     */
    private void initLocation(AMapLocationListener listener) {
        // The client is created once and reused; the option object is rebuilt on every call and
        // attached again.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(listener);
        // 需要返回地址信息
        locationOption.setNeedAddress(true);
        // GPS优先，连续定位
        locationOption.setGpsFirst(true);
        // Continuous mode: the client keeps reporting until onLocationChanged stops it after the
        // first good fix.
        locationOption.setOnceLocation(false);
        locationClient.setLocationOption(locationOption);// 设置定位参数
    }

    public void getLocation() {
        initLocation(this);// 初始化定位

        locationClient.startLocation();// 开始定位
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when onCreate returned early or after an earlier teardown; it is
        // stopped before being destroyed and then dropped.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a non-zero error code are ignored and positioning carries on, so submitting
        // keeps asking the user to wait until one succeeds.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        this.aMapLocation = aMapLocation;
        DebugFlag.logBugTracer("定位结束---------------"+System.currentTimeMillis()+"---------------");
        // Stopping here keeps the first successful fix in aMapLocation, and that fix is the one sent at
        // submit.
        locationClient.stopLocation();
        if (aMapLocation.getProvider().equals("gps")) {
        }
        mET_Location.setText(aMapLocation.getAddress());

    }

    //高德地图

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sign_iv:
                if (submitFlag) {
                    // The signature screen gets the order number and amount and is started with
                    // request code 1; its result is picked up by the "bitmap" extra check in
                    // onActivityResult.
                    Intent intent = new Intent(this, TakeNowSignatureActivity.class);
                    intent.putExtra("referNum", waitTakeNowData.getOrder());
                    intent.putExtra("amount", waitTakeNowData.getAmt());
                    startActivityForResult(intent, 1);
                }else {
                    UtilDialog.showNormalToast("照片已提交，请等待审核");
                }
                break;
            case R.id.take_photo_iv:
                if (submitFlag) {
                    // onActivityResult picks up the captured path from UtilGetHeadImage.photoPath
                    // when request code 113 returns RESULT_OK.
                    mUtilGetHeadImage.captureImageInitialization();
                }else {
                    UtilDialog.showNormalToast("照片已提交，请等待审核");
                }
                break;
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 means the network failed; only replies for api 56 are handled beyond that, and
        // a result code of 0 counts as success.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
        } else if (apiId == 56) {
            if (object != null) {
                ResponseResult data = (ResponseResult) object;
                if ( data.getResultCode() == 0){
                    UtilDialog.showNormalToast("取现请求提交成功！");
                    Intent intent1 = new Intent();
                    // Receivers of "action.TakeNow" are told a withdrawal went through, and the
                    // calling screen gets RESULT_OK with the original intent.
                    intent1.setAction("action.TakeNow");
                    sendBroadcast(intent1);
                    setResult(RESULT_OK, getIntent());
                    File file = new File(photoString);
                    file.delete();
                    finish();
                }else {
                    UtilDialog.showNormalToast( data.getMessage());
                }
            }else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }

    }

    @Override
    public void onRequestStart(int apiId) {
        // Paired with onRequestEnd, which closes this loading dialog for every request.
        UtilDialog.showDialogLoading(this, "取现请求提交中...", null, false);

    }

    @Override
    public void onRequestEnd(int apiId) {
        UtilDialog.dismissLoadingDialog(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 113 && resultCode == RESULT_OK) {
            photoString = UtilGetHeadImage.photoPath;
            if (!TextUtils.isEmpty(photoString)){
                //压缩图片
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(photoString);

                // Because width equals the bitmap's own width, scaleWidth is always 1, so the
                // scale works out as min(1, 500 / height). A 3000x4000 photo is scaled by 0.125 to
                // 375x500, while a photo 400px high keeps scale 1 and is never enlarged.
                float width = bitmap.getWidth(); //原图宽度
                float height = 500; //新图片高度上限
                options.inJustDecodeBounds = false;

                int mWidth = bitmap.getWidth();
                int mHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();

                float scaleWidth = width / mWidth;
                float scaleHeight = height / mHeight;
                if (scaleHeight<scaleWidth){
                    scaleWidth = scaleHeight;
                }
                matrix.postScale(scaleWidth, scaleWidth);
                // When the scale is 1, createBitmap can hand back the source bitmap itself, which
                // is why the next step compares the two.
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, mWidth, mHeight, matrix, true);

                // The original is released when a separate scaled copy exists, and newbm is what gets
                // shown and encoded.
                if (newbm != bitmap) {
                    bitmap.recycle();
                }

                DebugFlag.logBugTracer("银行卡图片的高度：" + newbm.getHeight() + "  银行卡图片的宽度：" + newbm.getWidth());
                DebugFlag.logBugTracer("银行卡图片的高度：" + bitmap.getHeight() + "  银行卡图片的宽度：" + bitmap.getWidth());

                mIV_TakePhoto.setImageBitmap(newbm);

                // bankCardString is built from the scaled copy, so the upload is at most 500px
                // high before compression.
                bankCardString = Base64.encodeBytes(HandBrushImageUtil.compressImageToByteArray(newbm));
            }
        }
        // This runs for every request code, so a signature result is recognised by its "bitmap"
        // extra rather than by request code 1.
        if(data != null){
            if (data.hasExtra("bitmap")) {
                // Unlike the "bitmap1" path in onCreate, signString comes ready-made from the
                // result; the bitmap bytes are used only for display, with the same sizing as in
                // onCreate.
                signString = data.getStringExtra("bankImgString");

                byte[] bis = data.getByteArrayExtra("bitmap");

                Bitmap photo = BitmapFactory.decodeByteArray(bis,0,bis.length);
                int photoHeight = photo.getHeight();
                int photoWidth = photo.getWidth();
                int imageViewWidth = getWindowManager().getDefaultDisplay().getWidth()
                        - Util.dip2px(this,12*2);
                int imageviewHeight = imageViewWidth * photoHeight/photoWidth;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageViewWidth,imageviewHeight);
                params.setMargins(Util.dip2px(this,12),0,0,0);
                mIV_Sign.setLayoutParams(params);
                mIV_Sign.setScaleType(ImageView.ScaleType.CENTER_CROP);
                DebugFlag.logBugTracer("photoHeight:"+photo.getHeight()+"photoWidth:"+photo.getWidth());
                mIV_Sign.setImageBitmap(photo);

            }
        }
    }

}
