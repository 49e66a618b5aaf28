/*
 * Takes a card payment through a Bluetooth card reader driven by ZxbManager, with reader events
 * steered through mHandler by msg.what. Readers found during discovery fill a picker dialog.
 * Picking one connects, after which the handler loads working keys from userData, opens the reader
 * a second later, shows the card number and sends the six-digit PIN from passGpv for encryption.
 * Once the encrypted PIN returns, the card data, ksn and amount go to
 * HandBrushHttpEngine.merchatCollection. onReceivedData then opens SignActivity on result code
 * "00", or shows an error dialog that closes the screen. cardData, ksn, money and isConnect are
 * shared between these steps.
 */
package com.selronix.kingpay.YFMpos;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.dalledor.zxbbluetooth.api.ZxbManager;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.ConsumeTypeChoiceActivity;
import com.selronix.kingpay.activity.SignActivity;
import com.selronix.kingpay.adapter.YFBlueToothAdapter;
import com.selronix.kingpay.data.BluetoothCardReaderData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.views.BlueToothDialogCreater;
import com.selronix.kingpay.views.CustomAlterDialogBuilder;
import com.jungly.gridpasswordview.GridPasswordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class YF_PayActivity extends BaseActionBarActivity implements HttpEngine.DataListener, AdapterView.OnItemClickListener {

    /**
     * Default consume type sent with the collection request. findView replaces it with the intent
     * extra keyed by ConsumeTypeChoiceActivity's class name, and restores "03" when that extra is
     * null or empty.
     */
    private String consumeType = "03";
    ImageView deviceStateIv;
    LinearLayout deviceStateLl;
    TextView deviceStateTxtTv;
    TextView amountTv;
    LinearLayout swingCardLl;
    TextView audioMakeCollAmount;
    ImageView audioSwingCardIv;
    LinearLayout audioSwingCardLl;
    Button toastTxtBtn;
    TextView cardNumTv;
    TextView tradeAmountTv;
    GridPasswordView passGpv;
    LinearLayout inputPassLayout;
    AnimationDrawable animationDrawable;
    private ZxbManager mZxbManager;
    private YFBlueToothAdapter mAdapter;
    private BluetoothDevice dcDevice;
    /**
     * Devices found during discovery, in arrival order and without duplicates. The picker's
     * adapter reads this same list.
     */
    private ArrayList<BluetoothDevice> mDeviceInfos;
    /**
     * 蓝牙设备对话框
     */
    private BlueToothDialogCreater dialogCreater;
    /**
     * Picker listing mDeviceInfos. The search button rebuilds it, and the -1 case shows it
     * whenever a new device appears.
     */
    private Dialog dialog;

    /**
     * Filled by the -9 or -6 message and completed by -8 with ksn, amount and PIN, so it must be
     * set before the -8 case runs.
     */
    private BluetoothCardReaderData cardData;
    /**
     * Set by the -3 message and later copied into cardData as its PSAMNo, which SignActivity
     * receives as "sn".
     */
    private String ksn;
    /**
     * Amount in yuan from the "amount" extra. It is shown on screen, sent as text to the server
     * and converted to fen for IC cards.
     */
    private float money;

    private UserData userData;
    /**
     * True from a -5 message until a -4 error of 3 or -3. While it is true the search button
     * refuses to rescan and newly found devices are ignored.
     */
    private boolean isConnect;
    private String address;

    private CardDataLinster cardDatalistener;

    /**
     * Holds the delayed task that opens the reader after connection. It is cancelled on reconnect
     * and in onDestroy, so at most one task is pending.
     */
    private Timer timer;


    /**
     * Used by every error dialog in onReceivedData, so dismissing the message with its button
     * closes the payment screen.
     */
    private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_collection_layout);
        setTitle("收款");
        getSupportActionBar().show();
        // findView also reads the intent extras, so it must run after setContentView and before
        // anything uses money or consumeType.
        findView();

        Button searchBlueBtn = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
        searchBlueBtn.setText("搜索");
        setRightFunctionView(searchBlueBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rescanning is refused while connected. Otherwise the old address is dropped, the
                // list is emptied and a fresh picker dialog is built for the new results.
                if (!isConnect) {
                    address = null;
                    mZxbManager.startDiscovery();
                    deviceStateTxtTv.setText("搜索中");
                    deviceStateTxtTv.setTextColor(getResources().getColor(R.color.orange_color));
                    deviceStateIv.setImageResource(R.drawable.loading_tween);
                    animationDrawable = (AnimationDrawable) deviceStateIv.getDrawable();
                    animationDrawable.start();
                    toastTxtBtn.setText("正在搜索蓝牙");
                    mDeviceInfos.clear();
                    dialog = dialogCreater.create();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @SuppressLint("NewApi")
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (mZxbManager != null) {
                            }
                        }
                    });
                } else {
                    toastTxtBtn.setText("当前有设备连接，请先断开连接再扫描");
                    Toast.makeText(YF_PayActivity.this, "当前有设备连接，请先断开连接再扫描",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        userData = HandBrushHttpEngine.getInstance().getUserData();

        mZxbManager = ZxbManager.getInstance(this);
        // The listener is given mHandler, whose handleMessage below steps through the whole
        // transaction. It is registered before discovery starts.
        cardDatalistener = new CardDataLinster(mHandler);
        mZxbManager.setZxbListener(cardDatalistener);
        mZxbManager.setDebug(true);

        // With Bluetooth off nothing is discovered until the user presses the search button later.
        if (mZxbManager.isEnabled()) {
            mZxbManager.startDiscovery();
        } else {
            Toast.makeText(this, "请先打开蓝牙!", Toast.LENGTH_SHORT).show();
        }

        // Starts the loading animation from the layout's drawable; the cast requires that image to
        // be an AnimationDrawable.
        animationDrawable = (AnimationDrawable) deviceStateIv.getDrawable();
        animationDrawable.start();

        dialogCreater = new BlueToothDialogCreater(this);
        mDeviceInfos = new ArrayList<>();
        mAdapter = new YFBlueToothAdapter(this,mDeviceInfos);
        dialogCreater.setmAdapter(mAdapter);
        dialogCreater.setListItemClickListener(this);
        dialog = dialogCreater.create();
        // Consumes every key, including back, and dismisses the picker instead of passing the key
        // on.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @SuppressLint("NewApi")
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mZxbManager != null) {
                }
            }
        });
        // Not cancelable, so back and outside touches never fire the cancel listener. The key
        // listener above is the only way to close the picker from the keyboard.
        dialog.setCancelable(false);
    }

    private void findView() {
        deviceStateIv = (ImageView) findViewById(R.id.device_state_iv);
        deviceStateTxtTv = (TextView) findViewById(R.id.device_state_txt_tv);
        deviceStateLl = (LinearLayout) findViewById(R.id.device_state_ll);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        swingCardLl = (LinearLayout) findViewById(R.id.swing_card_ll);
        audioMakeCollAmount = (TextView) findViewById(R.id.audio_make_coll_amount);
        audioSwingCardIv = (ImageView) findViewById(R.id.audio_swing_card_iv);
        audioSwingCardLl = (LinearLayout) findViewById(R.id.audio_swing_card_ll);
        toastTxtBtn = (Button) findViewById(R.id.toast_txt_btn);
        cardNumTv = (TextView) findViewById(R.id.card_num_tv);
        tradeAmountTv = (TextView) findViewById(R.id.trade_amount_tv);
        passGpv = (GridPasswordView) findViewById(R.id.pass_gpv);
        inputPassLayout = (LinearLayout) findViewById(R.id.input_pass_layout);

        passGpv.setOnPasswordChangedListener(new com.jungly.gridpasswordview.GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
                // onChanged fires on each digit change, but encryption starts only once all six
                // digits are entered. The encrypted string is then stored as the PIN in the -8
                // case.
                if (psw.length() == 6) {
                    mZxbManager.encryptPin(psw);
                }
            }

            @Override
            public void onMaxLength(String psw) {
            }
        });

        consumeType = getIntent().getStringExtra(ConsumeTypeChoiceActivity.class.getName());
        // Falls back to 0.10 when the extra is missing. String.format prints the float's own text,
        // so 0.1f shows as "0.1元" and 100f as "100.0元".
        money = getIntent().getFloatExtra("amount", 0.10f);
        amountTv.setText(String.format("%s元", money));
        if (TextUtils.isEmpty(consumeType)) {
            consumeType = "03";
        }
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // Only the response for apiId 1 is handled; any other id is ignored.
        if (apiId == 1) {
            if (object != null) {
                final NetResult result = (NetResult) object;
                if (result.getResultCode().equals("00")) {
                    UtilDialog.dismissLoadingDialog(this);
                    Intent intent = new Intent(this, SignActivity.class);
                    // cardData still holds the values filled in the -8 case, and its ksn, amount
                    // and card number are forwarded to the signing screen.
                    intent.putExtra("sn", cardData.getPSAMNo());
                    intent.putExtra("money", cardData.getCash());
                    intent.putExtra("refer_num", result.getCankaohao());
                    intent.putExtra("cardNum", cardData.getCardNo());
                    startActivity(intent);
                    // Finishing here removes the payment screen, so going back from SignActivity
                    // does not return to it.
                    finish();
                } else {
                    CustomAlterDialogBuilder.show(YF_PayActivity.this, result.getMessage(), listener);
                }
            } else {
                CustomAlterDialogBuilder.show(YF_PayActivity.this, getResources().getString(R.string.tip_connect_server_failed), listener);
            }
        }
    }

    @Override
    public void onRequestStart(int apiId) {
        // Paired with onRequestEnd; on success onReceivedData also dismisses the dialog before
        // leaving.
        UtilDialog.showDialogLoading(this, "正在收款", null, false);
    }

    @Override
    public void onRequestEnd(int apiId) {
        UtilDialog.dismissLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending one-second task from calling openCardReader after the manager
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        mZxbManager.destroy();
        super.onDestroy();
    }

    @SuppressLint({"HandlerLeak", "HandlerLeak"})
    private  Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -9:

                    // Handled the same way as -6: stores the card, swaps the swipe view for PIN
                    // entry and opens the keyboard on passGpv.
                    cardData = (BluetoothCardReaderData)msg.obj;
                    swingCardLl.setVisibility(View.GONE);
                    inputPassLayout.setVisibility(View.VISIBLE);
                    if (mZxbManager != null) {// 显示卡号
                        cardNumTv.setText(cardData.getCardNo());
                    }
                    tradeAmountTv.setText(String.valueOf(money));
                    Util.showSoftKeyBoard(YF_PayActivity.this, passGpv);
                    break;

                case -8:// 密码加密结果

                    String result = (String) msg.obj;
                    // ksn and amount are copied before the result is checked, so cardData carries
                    // them even when encryption fails.
                    cardData.setPSAMNo(ksn);
                    cardData.setCash(String.valueOf(money));
                    // An empty result aborts the payment step without any network request.
                    if (TextUtils.isEmpty(result)) {
                        UtilDialog.showTopToast(YF_PayActivity.this, "加密密码失败！");
                        UtilDialog.dismissLoadingDialog(YF_PayActivity.this);
                        return;
                    } else {
                        cardData.setPSAMPIN(result.toUpperCase());
                    }

                    DebugFlag.logBugTracer("刷卡器数据已获取");

                    // Sends userData's identifiers, the amount as text, consumeType, and
                    // cardData's track, EMV, serial, expiry and PIN fields. This activity is
                    // passed first and implements HttpEngine.DataListener, and onReceivedData acts
                    // on the reply.
                    HandBrushHttpEngine.getInstance().merchatCollection(YF_PayActivity.this, userData.getSaruNum(), userData.getTermNum(),
                            "1", userData.getIinvnum(), userData.getLordnum(),String.valueOf(money),
                            cardData.getPSAMTrack(), cardData.getPSAMNo(), cardData.getEmvDataInfo(),
                            consumeType, cardData.getCardSerial(), cardData.getCardexpiryDate(), cardData.getPSAMPIN(),null);
                    break;
                case -6:
                    cardData = (BluetoothCardReaderData) msg.obj;
                    swingCardLl.setVisibility(View.GONE);
                    inputPassLayout.setVisibility(View.VISIBLE);
                    if (mZxbManager != null) {// 显示卡号
                        cardNumTv.setText(cardData.getCardNo());
                    }
                    //填入交易金额
                    tradeAmountTv.setText(String.valueOf(money));
                    Util.showSoftKeyBoard(YF_PayActivity.this, passGpv);
                    break;
                case -5:// 连接成功
                    UtilDialog.dismissLoadingDialog(YF_PayActivity.this);
                    // Marks the link as up and updates the labels. It then replaces any earlier
                    // timer, so a repeated -5 does not leave two reader-opening tasks pending.
                    isConnect = true;
                    upDateConnectSuccessUI();
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // run executes on the Timer's own thread. View changes therefore go through
                    // runOnUiThread, while openCardReader is called directly from that thread.
                    TimerTask timerTask = new TimerTask() {

                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    deviceStateLl.setVisibility(View.GONE);
                                    swingCardLl.setVisibility(View.VISIBLE);

                                }
                            });
                            // 设备初始化成功，延时1秒启动交易
                            if (mZxbManager != null) {
                                mZxbManager.openCardReader(0, 1);

                                DebugFlag.logBugTracer("启动交易");
                            }
                        }
                    };
                    timer.schedule(timerTask, 1000);// 延时1秒
                    break;
                // For this code msg.obj is an Integer. Errors 3 and -3 also clear isConnect, and
                // error 1 closes the screen. Any other value is ignored.
                case -4:// 连接操作失败
                    int err = (Integer) msg.obj;
                    // 连接失败
                    if (err == 3) {
                        UtilDialog.dismissLoadingDialog(YF_PayActivity.this);
                        isConnect = false;
                        upDateConnectFailUI();
                    } else if (err == -3) {
                        UtilDialog.dismissLoadingDialog(YF_PayActivity.this);
                        //断开连接
                        isConnect = false;
                        upDateConnectFailUI();
                    } else if (err == 1) {// 交易异常
                        UtilDialog.showNormalToast("刷卡异常");
                        finish();
                    }
                    break;
                case -3:
                    // The ksn from this message is kept for the -8 case before the working keys
                    // are loaded.
                    ksn = (String) msg.obj;
                    updateWorkey();
                    break;
                case -7:
                    // Each known state returns after acting; any other string reaches the break
                    // and does nothing. 01, 02 and 04 reopen the reader for another try, 03 closes
                    // the screen, 00 asks for track data, and 05 starts the IC transaction with 60
                    // as its last argument.
                    String state = (String) msg.obj;
                    if (state.equals("00")) {
                        DebugFlag.logBugTracer("00：刷卡成功");
                        mZxbManager.readTrackData();
                        return;
                    }
                    if (state.equals("01")) {
                        DebugFlag.logBugTracer("01：刷卡成功，但有IC");
                        UtilDialog.showNormalToast("不支持降级交易，请插入IC卡");
                        mZxbManager.openCardReader(0, 1);
                        return;
                    }
                    if (state.equals("02")) {
                        DebugFlag.logBugTracer("02：刷卡失败");
                        UtilDialog.showNormalToast("刷卡失败");
                        mZxbManager.openCardReader(0, 1);
                        return;
                    }
                    if (state.equals("03")) {
                        DebugFlag.logBugTracer("03：刷卡超时");
                        UtilDialog.showNormalToast("等待刷卡超时");
                        finish();
                        return;

                    }
                    if (state.equals("04")) {
                        DebugFlag.logBugTracer("04：IC卡已插入，但读卡失败");
                        mZxbManager.openCardReader(0, 1);
                        UtilDialog.showNormalToast("读卡失败");
                        return;

                    }
                    // Rounding matters here: a plain int cast of money * 100 would drop a fen
                    // whenever float error leaves a product such as 28.9999.
                    if (state.equals("05")) {
                        DebugFlag.logBugTracer("05：IC卡已插入");
                        // The amount is passed in whole fen, for example 0.1f becomes "10",
                        // together with a yyyyMMddHHmmss timestamp.
                        mZxbManager.getPbocTradeData(String.valueOf(Math.round(money * 100)),
                                getTradeDate(), 60);
                        return;
                    }
                    break;
                case -1:
                    // BluetoothDevice equality compares hardware addresses, so a reader found
                    // again is not listed twice. The picker is shown again each time a new device
                    // is added.
                    dcDevice = (BluetoothDevice) msg.obj;
                    if (!isConnect) {
                        // 判断是否包含
                        if (mDeviceInfos.indexOf(dcDevice) == -1) {
                            mDeviceInfos.add(dcDevice);
                            mAdapter.notifyDataSetChanged();
                            dialog.show();
                        }
                    }
                    break;
                case -2:
                    // Asks the reader for its device info; nothing else changes here.
                    mZxbManager.getDeviceInfo();
                    break;

            }
        }

    };


    /**
     * 获取当前时间
     */
    private String getTradeDate() {
        // Builds a 14-digit stamp in the device's default time zone for the IC transaction.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return mSimpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Discovery is cancelled and the picker closed before connecting. Success or failure comes
        // back as a -5 or -4 message.
        deviceStateTxtTv.setText("正在连接刷卡器");
        mZxbManager.cancelDiscovery();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // id is used as the list index, which matches the tapped row only when the adapter's
        // getItemId returns the position.
        address = mDeviceInfos.get((int) id).getAddress();
        // 连接蓝牙
        mZxbManager.connect(address);
        if (mZxbManager != null) {
            // The loading dialog opened here is closed by the -5 case or by a -4 error of 3 or -3.
            UtilDialog.showDialogLoading(YF_PayActivity.this, "正在连接刷卡器", null, true);
        } else {
            UtilDialog.dismissLoadingDialog(YF_PayActivity.this);
        }
    }

    /**
     * Sets the status text, colour and icon to the failed state after a connection error or
     * disconnect.
     */
    private void upDateConnectFailUI() {
        deviceStateTxtTv.setVisibility(View.VISIBLE);
        deviceStateTxtTv.setText("蓝牙连接失败");
        deviceStateTxtTv.setTextColor(getResources().getColor(R.color.color_c));
        deviceStateIv.setImageResource(R.drawable.blue_connected_off);
        toastTxtBtn.setText("更新工作秘钥失败！");
    }

    /**
     * Of the two back-to-back setText calls on toastTxtBtn, only the second stays visible.
     */
    private void upDateConnectSuccessUI() {
        toastTxtBtn.setText("更新工作秘钥成功！");
        toastTxtBtn.setText("请刷卡或插卡操作");
        deviceStateTxtTv.setText("蓝牙已连接");
        deviceStateTxtTv.setTextColor(getResources().getColor(R.color.connected_green));
        deviceStateIv.setImageResource(R.drawable.blue_connected);
    }

    /**
     * Splits userData's key62 into three lowercase keys and loads them into the reader. Characters
     * 0 to 39 become the PIN key, 40 to 79 the MAC key and the rest the track key, so a
     * 120-character string yields three 40-character keys. key62 needs at least 80 characters, or
     * substring throws StringIndexOutOfBoundsException.
     */
    private void updateWorkey() {
        String key62 = userData.getKey62();
        // Only lengths are logged, never the key text.
        Log.e("hand_brush", "key62 length:" + key62.length());
        String pinWorkey = key62.substring(0, 40).toLowerCase();
        Log.e("hand_brush", "密码秘钥 length:" + pinWorkey.length());

        String macWorkey = key62.substring(40, 80).toLowerCase();
        Log.e("hand_brush", "mac秘钥 length:" + macWorkey.length());

        String trackWorkey = key62.substring(80, key62.length()).toLowerCase();
        Log.e("hand_brush", "磁道秘钥 length:" + trackWorkey.length());
        Log.e("hand_brush", "desKey length:" + trackWorkey.length());

        // updateKey takes the keys in track, MAC, PIN order, the reverse of the order they are cut
        // in.
        mZxbManager.updateKey(trackWorkey, macWorkey, pinWorkey);
    }


}
