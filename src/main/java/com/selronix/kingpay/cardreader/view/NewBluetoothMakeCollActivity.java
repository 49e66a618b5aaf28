/*
 * Runs a card-collection screen that pairs a Bluetooth card reader, loads a work key, reads a card
 * and sends the payment to the server. init starts the connection service and asks the controller
 * for paired readers. If none are paired or the lookup fails, it falls back to a discovery scan.
 * Found readers collect in devices and show in a picker dialog, and picking one connects. Pressing
 * the swipe button then loads the work key, which starts the card read. The card data goes to
 * merchatCollection, and a reply code of "00" opens SignActivity and closes this screen.
 */
package com.selronix.kingpay.cardreader.view;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.ConsumeTypeChoiceActivity;
import com.selronix.kingpay.activity.DeviceListActivity;
import com.selronix.kingpay.activity.SignActivity;
import com.selronix.kingpay.adapter.BlueDeviceAdapter;
import com.selronix.kingpay.cardreader.control.bluetooth.BlueToothCallBack;
import com.selronix.kingpay.cardreader.control.bluetooth.JHLBlueToothControlImpl;
import com.selronix.kingpay.cardreader.modle.CallBackData;
import com.selronix.kingpay.cardreader.modle.CallBackState;
import com.selronix.kingpay.cardreader.modle.Constants;
import com.selronix.kingpay.cardreader.modle.Utils;
import com.selronix.kingpay.cardreader.modle.CardReadData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.jhlblueconn.BluetoothConnController;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.views.BlueToothDialogCreater;

import java.util.ArrayList;

public class NewBluetoothMakeCollActivity extends BaseActionBarActivity implements BlueToothCallBack, AdapterView.OnItemClickListener, HttpEngine.DataListener {

    private Button btnView;

    private Button mBtn_SwingCard;

    private TextView mTV_StateTotast;

    private Button mBtn_Cancel;

    private EditText mET_Money;

    /**
     * Reader controller created in init only when the configured device type is JHL; onDestroy
     * unregisters it, disconnects it and sets it to null.
     */
    private JHLBlueToothControlImpl control;
    private static final int REQUEST_CONNECT_DEVICE = 1; // 连接设备请求码
    private UserData userData; //当前账号数据

    /**
     * Consume type sent with the collection request; init overwrites it from the intent extra and
     * restores "02" when that extra is missing or empty.
     */
    private String consumeType = "02";  //消费类型

    /**
     * Readers shown in the picker, with at most one entry per Bluetooth address because both scan
     * callbacks check the address before adding; the picker adapter is built on this same list.
     */
    private ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    private BlueDeviceAdapter mAapter;

    /**
     * Picker dialog, created once by the handler and reused; it is set back to null when an item
     * is picked or the screen is destroyed, so the next DISPLAY_DIALOG builds a new one.
     */
    private Dialog dialog;

    private String sn = "";

    /**
     * Card data from the last successful read; onReceivedData reads the SN, amount and card number
     * for SignActivity from it.
     */
    private CardReadData cardReadData; //刷卡数据

    private NewBluetoothMakeCollActivity context = this;

    private final int DISPLAY_DIALOG=1;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so scan
     * callbacks post DISPLAY_DIALOG here to touch the dialog on that thread.
     */
    public Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISPLAY_DIALOG:
                    // A message may arrive after finish(), and showing a dialog on a finishing
                    // activity is skipped.
                    if(!isFinishing()) {
                        // The first message builds the dialog with an adapter over devices and
                        // this activity as item listener. Later messages only refresh that adapter
                        // and show the same dialog again.
                        if(dialog==null) {
                            BlueToothDialogCreater creater = new BlueToothDialogCreater(context);
                            if (devices != null) {
                                mAapter = new BlueDeviceAdapter(context, devices);
                            }
                            creater.setmAdapter(mAapter);
                            creater.setListItemClickListener(context);

                            dialog = creater.create();
                            dialog.show();
                        }
                        else {
                            if (mAapter != null) {
                                mAapter.notifyDataSetChanged();
                            }
                            dialog.show();
                        }
                    }
                default:
                    break;
            }
        }

    };

    @Override
    public void onReceivedData(int api_id, Object responseData, int requestJsonType) {
        if (api_id == 1) {  // 收款
            if (responseData != null) {
                NetResult result = (NetResult) responseData;
                if (result.getResultCode().equals("00")) {
                    //消费成功

                    UtilDialog.dismissLoadingDialog(this);
                    Intent intent = new Intent(this, SignActivity.class);

                    intent.putExtra("sn", cardReadData.getSnNum());

                    intent.putExtra("money", cardReadData.getTradeMoney());

                    intent.putExtra("refer_num", result.getCankaohao());

                    intent.putExtra("cardNum", cardReadData.getCardNo());

                    startActivity(intent);
                    finish();

                } else {
                    UtilDialog.showTopToast(this, result.getMessage());
                }

            } else {
                UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
            }
        }

    }

    @Override
    public void onRequestStart(int api_id) {
        // This loading dialog cannot be cancelled; onRequestEnd dismisses it.
        UtilDialog.showDialogLoading(this, "正在收款", null, false);

    }

    @Override
    public void onRequestEnd(int api_id) {
        UtilDialog.dismissLoadingDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_collection_layout);
        init();
        context=this;
    }

    /**
     * Builds the action bar Search button and the main views. The account is checked first, and if
     * the check fails the screen finishes before the swipe, cancel, amount and state views are
     * looked up.
     */
    private void initViews() {
        setTitle("收款");
        getSupportActionBar().show();

        // The static flag is cleared so the swipe button refuses to work until a reader reports a
        // connection through the controller.
        JHLBlueToothControlImpl.ConnectDevice=false;

        btnView = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);

        btnView.setText("搜索");
        // The button stays disabled until onStart, which runs after init has created the
        // controller that its click handler calls.
        btnView.setEnabled(false);
        setRightFunctionView(btnView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                control.searchPairedCardReader();
            }
        });


        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {

            mBtn_SwingCard = (Button) findViewById(R.id.prepare_swing_card_btn);
            mBtn_SwingCard.setOnClickListener(this);

            mBtn_Cancel = (Button) findViewById(R.id.cancel_btn);
            mBtn_Cancel.setOnClickListener(this);

            mET_Money = (EditText) findViewById(R.id.money_edit);

            mTV_StateTotast = (TextView) findViewById(R.id.current_state_txt);
        }

    }


    /**
     * Runs from onCreate after the layout is set.
     */
    private void init() {

        initViews();
        // initViews may already have called finish() after a failed account check, and then no
        // Bluetooth work is started.
        if (isFinishing()) {
            return;
        }

        consumeType = getIntent().getStringExtra(ConsumeTypeChoiceActivity.class.getName());  //选择消费类型 插卡或刷卡
        if (TextUtils.isEmpty(consumeType)) {
            consumeType = "02";
        }
        // When the device has no Bluetooth adapter nothing is enabled here. Otherwise a disabled
        // adapter is switched on without asking the user.
        BluetoothAdapter mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter != null) {
            if (!mBtAdapter.isEnabled()) {
                mBtAdapter.enable();
            }
        }

        // Only the JHL device type sets up the service and controller. With any other configured
        // type, control stays null.
        String deviceType = Utils.getConfig(Constants.DEVICE_TYPE, Constants.JHL);
        if (deviceType.equals(Constants.JHL)) {

            DebugFlag.logJHL("JHLCardReaderControl实现");

            Intent intent = new Intent(this, BluetoothConnController.class);
            startService(intent);

            Intent i = new Intent("GET_SERIVICE_STATUS_ACTION");
            sendBroadcast(i);

            // The activity is passed both as context and as the BlueToothCallBack that gets all
            // reader events.
            control = new JHLBlueToothControlImpl(this, this);

            // Starts the paired-reader lookup; the result arrives in
            // onReceivePairedCarderReaderDatas.
            control.searchPairedCardReader();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    control.connectCardReader(address);
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prepare_swing_card_btn:
                // The static connection flag decides whether a reader is ready; otherwise a toast
                // asks the user to connect one first.
                if (JHLBlueToothControlImpl.ConnectDevice) {
                    showToastDialog("正在设置工作秘钥...");


                    String key62 = userData.getKey62();

                    // Loads the account's key62 as the reader work key; the outcome comes back in
                    // onReceiveUpWorKEYState.
                    control.updateWorkkey(key62);
                    // Disabled so a second press cannot start another key update while one is
                    // running; onReceiveUpWorKEYState turns it back on in every case.
                    mBtn_SwingCard.setEnabled(false);//锁定按钮
                } else {
                    UtilDialog.showTopToast(this, "尚未连接刷卡器,请先连接刷卡器...");
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (control instanceof JHLBlueToothControlImpl) {
            control.cancleDiscovery();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.onDetachedFromWindow();
            dialog =null;
        }

        showToastDialog("正在连接刷卡器...");

        // The row id from the adapter is used as the index into devices.
        BluetoothDevice device = devices.get((int) id);
        control.connectCardReader(device.getAddress());
    }

    /**
     * Shows a loading dialog with the given text that the Back key can dismiss, so the user can
     * leave a long wait.
     */
    private void showToastDialog(String toastString) {
        DebugFlag.logBugTracer("test");
        UtilDialog.showDialogLoading(this, toastString, new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    UtilDialog.dismissLoadingDialog(NewBluetoothMakeCollActivity.this);
                    result = true;
                }
                return result;
            }
        }, false);
    }

    /**
     * 蓝牙刷卡器控制权注册接口回调方法(配对的设备在这里)
     */
    @Override
    public <T> void onReceivePairedCarderReaderDatas(T t) {
        DebugFlag.logJHL("onReceivePairedCarderReaderDatas");

        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.ERROR) {
            DebugFlag.logJHL(String.valueOf(callBackData.getT()));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToastDialog("正在搜索蓝牙刷卡器...");
                    control.searchCardReader();
                }
            });
        }
        if (state == CallBackState.NORMAL) {
            ArrayList<BluetoothDevice> tempDevices = (ArrayList<BluetoothDevice>) callBackData.getT();

            if(tempDevices!=null&&tempDevices.size()>0) {
                // Example: with devices holding A and a paired list of A and B, only B is added,
                // and devices becomes A, B.
                for (BluetoothDevice deviceFinded : tempDevices) {
                    boolean containsFlag = false;

                    for (BluetoothDevice deviceItem : devices) {
                        if (deviceItem.getAddress().equals(deviceFinded.getAddress())) {
                            containsFlag = true;
                        }
                    }

                    if (!containsFlag) {
                        devices.add(deviceFinded);
                    }
                }

                // One DISPLAY_DIALOG is sent per paired reader. The first builds the picker and
                // each later one refreshes and shows it again.
                for (BluetoothDevice device : tempDevices) {
                    DebugFlag.logJHL("已配对的蓝牙设备： ==》 device.getName()" + device.getName() + "\tdevice.getAddress():" + device.getAddress() + "\n 开始连接" + device.getAddress());
                    handler.sendEmptyMessage(DISPLAY_DIALOG);
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastDialog("正在搜索蓝牙刷卡器...");
                        control.searchCardReader();
                    }
                });
            }
        }
    }

    /**
     * 蓝牙刷卡器控制权注册接口回调方法(未经配对的设备在这里)
     */
    @Override
    public <T> void onReceiveCarderReaderDatas(T t) {
        DebugFlag.logJHL("onReceiveCarderReaderDatas");
        UtilDialog.dismissLoadingDialog(this);
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.ERROR) {
            DebugFlag.logJHL(String.valueOf(callBackData.getT()));
            mTV_StateTotast.setText(String.valueOf(callBackData.getT()));
            UtilDialog.showTopToast(this, String.valueOf(callBackData.getT()));
        }
        if (state == CallBackState.NORMAL) {
            BluetoothDevice device = (BluetoothDevice) callBackData.getT();
            // Keeps the list non-null before it is searched and added to.
            if(devices==null){
                devices = new ArrayList<BluetoothDevice>();
            }
            if(device!=null) {
                boolean containsFlag = false;
                for (BluetoothDevice deviceItem : devices) {
                    if (deviceItem.getAddress().equals(device.getAddress())) {
                        containsFlag = true;
                        break;
                    }
                }
                if (!containsFlag) {
                    devices.add(device);
                }

                DebugFlag.logJHL("搜索到的蓝牙设备： ==》 device.getName()" + device.getName() + "\tdevice.getAddress():" + device.getAddress());
            }

            // Sent even when the reported device is null, so the picker is shown with whatever
            // readers are already in the list.
            handler.sendEmptyMessage(DISPLAY_DIALOG);
        }
    }

    /**
     * 蓝牙刷卡器控制权注册接口回调方法
     */
    @Override
    public <T> void onReceiveConnectState(T t) {
        DebugFlag.logJHL("onReceiveConnectState");
        UtilDialog.dismissLoadingDialog(this);
        CallBackData callBackData = (CallBackData) t;

        // The payload must be an Integer. Unboxing a null payload would throw.
        int nState = (Integer) callBackData.getT();
        String jsonString = "";
        if (nState == -1) {
            jsonString = "未找到MPOS...";
            DebugFlag.logJHL(jsonString);
            mTV_StateTotast.setText("未找到MPOS...");
            UtilDialog.showTopToast(this, jsonString);
        } else if (nState == 0) {
            jsonString = "连接MPOS失败...";
            DebugFlag.logJHL(jsonString);
            mTV_StateTotast.setText(jsonString);
            UtilDialog.showTopToast(this, jsonString);

        } else if (nState == 2) {
            jsonString = "蓝牙已经打开...";
            DebugFlag.logJHL(jsonString);
        } else if (nState == 1) {
            jsonString = "连接MPOS成功,正在获取SN号...";
            DebugFlag.logJHL(jsonString);
            UtilDialog.showTopToast(this, "连接MPOS成功");
            mTV_StateTotast.setText(jsonString);
            UtilDialog.dismissLoadingDialog(this);
        } else if (nState == 3) {
            jsonString = "蓝牙手动启动";
            DebugFlag.logJHL(jsonString);
            mTV_StateTotast.setText("蓝牙手动启动");
            UtilDialog.showTopToast(this, jsonString);
        } else if (nState == 4) {
            jsonString = "手动关闭蓝牙";
            DebugFlag.logJHL(jsonString);
            mTV_StateTotast.setText("手动关闭蓝牙");
            UtilDialog.showTopToast(this, jsonString);
        } else {
            jsonString = "onReceiveConnectState:nState = " + nState;
            DebugFlag.logJHL(jsonString);
            mTV_StateTotast.setText("onReceiveConnectState:nState = " + nState);
        }
    }

    /**
     * 蓝牙刷卡器控制权注册接口回调方法
     */
    @Override
    public <T> void onReceiveSn(T t) {
        DebugFlag.logJHL("onReceiveSn");
        if (t instanceof String) {
            sn = String.valueOf(t);
            DebugFlag.logJHL("sn:" + sn);
        }
    }

    @Override
    public <T> void onReceiveUpWorKEYState(T t) {
        UtilDialog.dismissLoadingDialog(this);
        mBtn_SwingCard.setEnabled(true);
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL) {
            showToastDialog("请移至刷卡器操作...");
            control.icTrade(0);
        } else if (state == CallBackState.ERROR) {
            DebugFlag.logJHL(String.valueOf(callBackData.getT()));
            UtilDialog.showTopToast(this, String.valueOf(callBackData.getT()));
        }
    }

    @Override
    public <T> void onReceiveData(T t) {
        DebugFlag.logJHL("onReceiveData");
        UtilDialog.dismissLoadingDialog(this);
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL) {
            cardReadData = (CardReadData) callBackData.getT();

            // Without account data the collection is not sent and the user is asked to log in
            // again.
            if (userData != null) {
                HandBrushHttpEngine.getInstance().merchatCollection(this, userData.getSaruNum(), userData.getTermNum(),
                        "1", userData.getIinvnum(), userData.getLordnum(), cardReadData.getTradeMoney(),
                        cardReadData.getTrackData(), cardReadData.getSnNum(),
                        cardReadData.getIc55Data(), consumeType, cardReadData.getCardSerial(),
                        cardReadData.getCardexpiryDate(), cardReadData.getPassinfo(), null);

            } else {
                UtilDialog.showTopToast(this, "用户数据为空，即流水批次等为空，请重新登陆");
                Log.e("hand_brush", "用户数据为空，即流水批次等为空，请重新登陆");
            }
        } else if (state == CallBackState.ERROR) {
            DebugFlag.logJHL(String.valueOf(callBackData.getT()));
            UtilDialog.showTopToast(this, String.valueOf(callBackData.getT()));
        }
    }

    @Override
    public <T> void onReceiveError(T t) {
        DebugFlag.logJHL("onReceiveError");
    }

    @Override
    public <T> void onTimeout(T t) {
        DebugFlag.logJHL("onReceiveConnectState");
    }

    @Override
    protected void onStart() {
        super.onStart();
        context = this;
        // Runs after onCreate, when init has already set control, so Search can start the
        // paired-reader lookup again.
        btnView.setEnabled(true);
        DebugFlag.logJHL("onStart: isFinishing:"+isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugFlag.logJHL("onResume: isFinishing:"+isFinishing());
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugFlag.logJHL("onPause: isFinishing:"+isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugFlag.logJHL("onStop: isFinishing:"+isFinishing());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugFlag.logJHL("onDestroy: isFinishing:"+isFinishing());

        // Removes the picker so it does not outlive the activity window.
        if (dialog != null) {
            dialog.dismiss();
            dialog.onDetachedFromWindow();
            dialog = null;
        }
        // The listeners are unregistered, the reader is disconnected and the connection service
        // stopped, since these were started by this screen.
        if(control instanceof JHLBlueToothControlImpl) {
            control.unRegister();
            control.DisConnectBlueDevice();
        }

        // Stops the connection service that init started.
        Intent intent = new Intent(this, BluetoothConnController.class);
        stopService(intent);

        if(handler!=null) {
            // Drops any queued DISPLAY_DIALOG so the handler does not try to show a dialog after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        control=null;
    }
}
