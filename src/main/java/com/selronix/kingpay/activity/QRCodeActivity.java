/*
 * Shows a payment QR code for one order and waits for it to be paid. onCreate checks the account,
 * reads the order, amount, id, type and upType extras, asks for the fee, draws the code and starts
 * a Timer that sends a status query every three seconds. Replies reach onReceivedData, where a
 * paid result for id 35, 39 or 81 stops the timer and opens Lirun_TishiActivity. The timer thread
 * and the main thread share timer, orderQueryTask and destroyed, so the last two are volatile.
 * Back asks the server to close the order, and onDestroy stops polling.
 */
package com.selronix.kingpay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selronix.kingpay.MyUtils.FinishActivity;
import com.selronix.kingpay.R;
import com.selronix.kingpay.data.AllDictData;
import com.selronix.kingpay.data.FacePayData;
import com.selronix.kingpay.data.LoginState;
import com.selronix.kingpay.data.ProfiteMessage;
import com.selronix.kingpay.data.ResponseResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class QRCodeActivity extends BaseActionBarActivity implements HttpEngine.DataListener, View.OnClickListener, PlatformActionListener {
    private FacePayData facePayData;
    private ImageView mIV_QrCode, iv1;
    private TextView mTV_Toast;
    private Timer timer;
    /**
     * Holds the latest status query. Each timer tick cancels it if it is unfinished before
     * replacing it, so a slow query is not left running alongside the next one.
     */
    private volatile AsyncTask orderQueryTask;
    /**
     * Written in onDestroy and read on the timer thread, so a query created during teardown can
     * still be cancelled.
     */
    private volatile boolean destroyed;
    private String type, upType;
    private AllDictData allDictData;
    private UserData userData;
    private TextView counter_fee;
    private String amount, id, name;
    private LoginState loginState;
    private File file;
    private LinearLayout save_bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        getSupportActionBar().show();
        FinishActivity.finishUserActivity.add(0, this);
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
            return;
        }
        allDictData = HandBrushHttpEngine.getInstance().getAllDict();
        HandBrushHttpEngine.getInstance().checkAuth(this, userData.getSaruNum());
        iv1 = (ImageView) findViewById(R.id.iv1);
        save_bitmap = (LinearLayout) findViewById(R.id.save_bitmap);
        save_bitmap.setOnClickListener(this);
        counter_fee = (TextView) findViewById(R.id.cash_fee);
        mIV_QrCode = (ImageView) findViewById(R.id.qr_code_iv);
        mTV_Toast = (TextView) findViewById(R.id.toast_tv);
        // The FacePayData extra must be present: its code_url is drawn, and its order date and
        // order number feed the status queries and the close request.
        facePayData = getIntent().getParcelableExtra(FacePayData.class.getSimpleName());
        DebugFlag.logBugTracer("qrcode_url" + facePayData.getCode_url());
        amount = getIntent().getStringExtra("amountString");
        mTV_Toast.setText(String.format("￥ " + amount));
        id = getIntent().getStringExtra("id");
        upType = getIntent().getStringExtra("upType");
        type = getIntent().getStringExtra("type");
        // Other types, "credit" among them, keep the layout's default title and icon.
        if ("alipay".equals(type)) {
            setTitle("支付宝支付");
            iv1.setImageResource(R.drawable.pay_zhifubao);
        } else if ("weChatPay".equals(type)) {
            setTitle("微信扫支付");
            iv1.setImageResource(R.drawable.pay_weixin);
        } else if ("QQPay".equals(type)) {
            setTitle("QQ钱包支付");
            iv1.setImageResource(R.drawable.qq_pay);
        }

        HandBrushHttpEngine.getInstance().counterFee(this, userData.getSaruNum(), amount, "2");
        // An empty code_url leaves the image blank, but polling still starts.
        createQRImage(facePayData.getCode_url());
        DebugFlag.logBugTracer("二维码地址：=============" + facePayData.getCode_url());
        // Polling starts last, after every field the timer task reads (amount, type, id, upType,
        // facePayData, userData) has been set.
        weChatFaceOrderQuery();


    }


    /**
     * Captures the whole window, not just the QR code, and writes it as a PNG under hand_brush on
     * external storage. When storage is not mounted or writing fails, file is left null.
     */
    private void saveCurrentImage() {
        //获取当前屏幕的大小
        int width = getWindow().getDecorView().getRootView().getWidth();
        int height = getWindow().getDecorView().getRootView().getHeight();
        //生成相同大小的图片
        Bitmap temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 找到当前页面的根布局
        View view = getWindow().getDecorView().getRootView();
        //设置缓存
        view.setDrawingCacheEnabled(true);
        // The drawing cache holds what the window last drew, so the saved picture matches the
        // screen, including the action bar and text.
        view.buildDrawingCache();
        //从缓存中获取当前屏幕的图片
        temBitmap = view.getDrawingCache();
        // The name has one-second resolution, so a second save within the same second reuses the
        // same file name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        String time = df.format(new Date());
        //判断SD卡是否已挂载
        String storage = Environment.getExternalStorageState();
        file = null;
        if (storage.equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hand_brush",
                    time + ".png");
            // An existing file is not recreated; the stream below truncates and overwrites it.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // The stream is closed even if writing throws.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    temBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_bitmap://截屏，保存图片
                saveCurrentImage();
                if (file == null) {
                    UtilDialog.showNormalToast("保存图片失败");
                    break;
                }
                // The media scan makes the saved picture show up in the gallery. The success toast
                // is shown only when the picture was saved.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getApplicationContext().sendBroadcast(intent);
                UtilDialog.showNormalToast("保存图片成功");
                break;
        }
    }

    /**
     * Encodes url as a 300 by 300 QR code using UTF-8 text and shows it in mIV_QrCode. Null or
     * empty input returns without touching the image. A WriterException is printed and also leaves
     * the image unchanged.
     */
    public void createQRImage(String url) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300, hst);
            // Pixels are stored row by row, so module (x, y) lands at index y * 300 + x; for
            // example, x = 5 and y = 2 gives index 605.
            int[] pixels = new int[300 * 300];
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white, so the
                        // bitmap has no transparent areas.
                        pixels[y * 300 + x] = 0xff000000;
                    } else {
                        pixels[y * 300 + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            mIV_QrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs the status query on the Timer's own thread, once at once and then every 3000 ms. It
     * continues until a paid reply, isFinishing or onDestroy cancels the timer.
     */
    private void weChatFaceOrderQuery() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (orderQueryTask != null) {
                    if (orderQueryTask.getStatus() != AsyncTask.Status.FINISHED) {
                        orderQueryTask.cancel(true);
                    }
                }
                // Once the activity is finishing, the timer cancels itself and no new query is
                // sent.
                if (isFinishing()) {
                    timer.cancel();
                    return;
                }
                // For "alipay" and "QQPay" the amount goes in as whole cents: "12.34" gives 1234.
                // Math.round turns 0.29 * 100 = 28.999999999999996 into 29 where a plain cast
                // would give 28. amount must parse as a number.
                double amount1 = Double.valueOf(amount);
                if (type.equals("alipay") || type.equals("QQPay")) {
                    orderQueryTask = HandBrushHttpEngine.getInstance().aliOrderQuery(QRCodeActivity.this, String.valueOf((int) Math.round(amount1 * 100)), facePayData.getOrderDate(), userData.getSaruNum(), id);
                } else {
                    // Only "credit" uses creditQuery. Every other type, including "weChatPay",
                    // goes to weChatOrderQuery with upType.
                    if ("credit".equals(type)) {
                        orderQueryTask = HandBrushHttpEngine.getInstance().creditQuery(QRCodeActivity.this, userData.getSaruNum(), facePayData.getOrderDate(), id);
                    } else {
                        orderQueryTask = HandBrushHttpEngine.getInstance().weChatOrderQuery(QRCodeActivity.this, facePayData.getOrderDate(), userData.getSaruNum(), id, upType);

                    }
                }
                // onDestroy can run while this tick is creating the query, so the new task is read
                // into a local and cancelled if destroyed is already set.
                AsyncTask task = orderQueryTask;
                if (destroyed && task != null) {
                    task.cancel(true);
                }
            }
        };
        timer.schedule(timerTask, 0, 3000);
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // errorId 1 is a network failure for any request. The dialog is shown, but the timer keeps
        // polling.
        if (errorId == 1) {
            UtilDialog.showNetDisconnectDialog();
            return;
        }
        if (86 == apiId) {//手续费
            if (object != null) {
                ProfiteMessage allDict = (ProfiteMessage) object;
                // The handling fee is shown exactly as the server returns it, followed by the yuan
                // unit.
                counter_fee.setText("手续费" + String.valueOf(allDict.getHandFee()) + "元");
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }

        } else if (apiId == 12) {
            if (object != null) {
                loginState = (LoginState) object;
                // Result code "0" stores the returned name in name; any other code shows the
                // server message.
                if (loginState.getResultCode().equals("0")) {
                    name = loginState.getName();
                } else {
                    UtilDialog.showNormalToast(loginState.getMessage());
                }

            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);

            }
        } else if (apiId == 35) {
            if (object != null) {
                UserData mUserData = (UserData) object;
                // A non-zero result code is ignored here, so the timer keeps polling until a query
                // reports 0.
                if (mUserData.getResultCode().intValue() == 0) {
                    UtilDialog.dismissLoadingDialog(QRCodeActivity.this);
                    timer.cancel();
                    Intent intent = new Intent(QRCodeActivity.this, Lirun_TishiActivity.class);
                    // The next screen gets type "w" along with the displayed amount.
                    intent.putExtra("type", "w");
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                    QRCodeActivity.this.finish();
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }

        } else if (apiId == 39) {
            if (object != null) {
                UserData mUserData = (UserData) object;
                if (mUserData.getResultCode().intValue() == 0) {
                    UtilDialog.dismissLoadingDialog(QRCodeActivity.this);
                    timer.cancel();
                    Intent intent = new Intent(QRCodeActivity.this, Lirun_TishiActivity.class);
                    // The character at index 2 of id picks the type: "A" gives "z" and "L" gives
                    // "q", so id "01A7" gives "z". Any other character sends no type, and an id
                    // shorter than three characters throws.
                    if ((id.substring(2, 3).equals("A"))) {
                        intent.putExtra("type", "z");
                    } else if ((id.substring(2, 3).equals("L"))) {
                        intent.putExtra("type", "q");
                    }
                    intent.putExtra("amount", amount);
                    startActivity(intent);
                    QRCodeActivity.this.finish();
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }

        } else if (apiId == 48) {//取消订单
            // For ids 48 and 49 the loading dialog is closed first. Result 0 then finishes the
            // activity; any other code shows the server message.
            UtilDialog.dismissLoadingDialog(QRCodeActivity.this);
            if (object != null) {
                ResponseResult mUserData = (ResponseResult) object;
                if (mUserData.getResultCode().intValue() == 0) {
                    QRCodeActivity.this.finish();
                } else {
                    UtilDialog.showNormalToast(mUserData.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 49) {
            UtilDialog.dismissLoadingDialog(QRCodeActivity.this);
            if (object != null) {
                ResponseResult mUserData = (ResponseResult) object;
                if (mUserData.getResultCode().intValue() == 0) {
                    QRCodeActivity.this.finish();
                } else {
                    UtilDialog.showNormalToast(mUserData.getMessage());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == 81) {
            if (object != null) {
                UserData mUserData = (UserData) object;
                if (mUserData.getResultCode().intValue() == 0) {
                    UtilDialog.dismissLoadingDialog(QRCodeActivity.this);
                    timer.cancel();
                    // Id 81 opens the next screen without a type or amount.
                    startActivity(new Intent(QRCodeActivity.this, Lirun_TishiActivity.class));
                    QRCodeActivity.this.finish();
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);

            }
        }

    }

    @Override
    public void onRequestStart(int i) {
        // Only ids 48 and 49 show the blocking loading dialog, and both use the same text.
        if (i == 48) {
            UtilDialog.showDialogLoading(QRCodeActivity.this, "正在关闭订单...", null, false);
        } else if (i == 49) {
            UtilDialog.showDialogLoading(QRCodeActivity.this, "正在关闭订单...", null, false);
        }
    }

    @Override
    public void onRequestEnd(int i) {
        // Every request end dismisses the loading dialog, whatever its id.
        UtilDialog.dismissLoadingDialog(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always sends a close request and finishes at once, without waiting for the reply.
        // "weChatPay" sends "WeChart" and every other type sends "AliPay".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UtilDialog.dismissLoadingDialog(this);
            if (type.equals("weChatPay")) {
                HandBrushHttpEngine.getInstance().closeorder(QRCodeActivity.this, "WeChart", facePayData.getOrderNo());
            } else {
                HandBrushHttpEngine.getInstance().closeorder(QRCodeActivity.this, "AliPay", facePayData.getOrderNo());

            }
            QRCodeActivity.this.finish();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyed is set before the running task is cancelled, so a tick already past its
        // isFinishing check still cancels the query it creates.
        destroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        if (orderQueryTask != null) {
            if (orderQueryTask.getStatus() != AsyncTask.Status.FINISHED) {
                orderQueryTask.cancel(true);
            }
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only a completed share on the Wechat platform produces a message; other platforms show
        // nothing.
        if (platform.getName().equals(Wechat.NAME)) {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 6;
        msg.obj = throwable.getMessage();
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        handler.sendEmptyMessage(5);
    }

    /**
     * Created as a field while the activity is built, so it is bound to the main thread's looper.
     * The share callbacks post codes 2, 5 and 6 here, so their toasts are shown on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    Toast.makeText(QRCodeActivity.this, "微信分享成功", Toast.LENGTH_LONG).show();
                    break;
                case 5:
                    Toast.makeText(QRCodeActivity.this, "取消分享", Toast.LENGTH_LONG).show();
                    break;
                case 6:
                    // Code 6 shows the same fixed text for every share error.
                    Toast.makeText(QRCodeActivity.this, "未安装客户端", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
