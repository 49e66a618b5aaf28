/*
 * Takes a card payment through an audio-jack card reader. It waits for the reader to be plugged
 * in, loads working keys from the user's key62 string and starts an EMV read for the entered
 * amount. It then collects a six-digit PIN, encrypts it, submits the collection request and opens
 * SignActivity on success. Reader events and results from the worker threads all reach the UI
 * through the updateUI handler, whose message codes chain the steps: insert (-2) loads keys, key
 * success (-17) calls authSwingCard, card data (-11) shows the PIN layout, and PIN completion
 * (-16) calls makeCollection, whose reply arrives in onReceivedData. The card data, the amount and
 * several flags are shared between the handler and the worker threads.
 */
package com.selronix.kingpay.activity;

import android.app.Dialog;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.itron.android.lib.Logger;
import com.itron.cswiper4.CSwiper;
import com.itron.protol.android.CommandReturn;
import com.itron.protol.android.ProtocolType;
import com.itron.protol.android.TransactionDateTime;
import com.itron.protol.android.TransactionInfo;
import com.itron.protol.android.TransationCurrencyCode;
import com.itron.protol.android.TransationNum;
import com.itron.protol.android.TransationTime;
import com.itron.protol.android.TransationType;
import com.selronix.kingpay.R;
import com.selronix.kingpay.aichuang.CSwiperListener;
import com.selronix.kingpay.data.AudioCardReaderData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;
import com.selronix.kingpay.utils.SecurityUtils;
import com.selronix.kingpay.views.CustomAlterDialogBuilder;
import com.jungly.gridpasswordview.GridPasswordView;

import java.security.SecureRandom;

/**
 * 音频收款
 */
public class MakeCollectionsAudioActivity extends BaseActionBarActivity implements HttpEngine.DataListener{
    /**
     * Self reference used as the Context for dialogs, toasts and intents, including from inner
     * classes and threads.
     */
    private MakeCollectionsAudioActivity context = this;

    /**
     * Built in onCreate before the controller exists and given it afterwards through
     * setcSwiperController; it also receives the updateUI handler.
     */
    private CSwiperListener cSwiperListener;
    private CSwiper cSwiperController;
    /**
     * Filled by handler message -11; PinTrans and makeCollection dereference it without checks, so
     * both must run only after a card read.
     */
    private AudioCardReaderData audioCardReaderData;

    /**输入金额*/
    private EditText mET_Money;

    /**点击准备刷卡按钮*/
    private Button mBtn_PrepareSwingCard;

    /**刷卡器状态*/
    private TextView mTV_State;
    private TextView mTV_DeviceState;
    private ImageView mIV_DeviceState;

    private TextView mTV_Amount;
    private TextView mTV_Amount2;


    /**
     * While true, PinTrans skips the PIN encryption but still clears this flag and isRunning at
     * the end.
     */
    private boolean thrun = false;

    /**
     * Set while icThread is starting the EMV read; authSwingCard only re-prompts instead of
     * starting another thread while it is true.
     */
    private boolean isRunning = false;

    /**
     * Tracks reader presence from messages -2 and -3; authSwingCard refuses to start without it.
     */
    private boolean inserted = false;

    private UserData userData;

    /**
     * Taken from the intent in onCreate, replaced by the edit box value in authSwingCard, and sent
     * to the server as String.valueOf(money).
     */
    private float money = 0.00f;

    private String sn;

    /**
     * Becomes true on the first insert, so a later unplug (-3) shows the disconnected state rather
     * than the initial connect prompt.
     */
    private boolean unpluggedDeviceFlag = false;

    /**
     * Set when icThread starts; the next insert message (-2) only clears it and skips the presence
     * check and key load.
     */
    private boolean hasStartEmvSwiper = false;

    /**设备状态布局*/
    private LinearLayout mLL_DeviceState;
    /**刷卡布局*/
    private LinearLayout mLL_SwingCard;
    /**输入密码布局*/
    private LinearLayout mLL_InputPass;

    private TextView mTV_CardNum;
    /**自动提醒刷卡*/
    private ImageView mIV_ToastSwing;

    /**输入密码*/
    private GridPasswordView mGPV_Pass;

    /**
     * Sent as the consume type in makeCollection; onCreate replaces it with the intent extra and
     * falls back to "02" when that is empty.
     */
    private String consumeType = "02";

    /**
     * Shows a non-cancelable dialog holding an edit field and opens the soft keyboard on it; the
     * positive button handler is empty.
     */
    private void toastDialog() {
        CustomAlertDialogCreater alertDialogCreater = CustomAlertDialogCreater.build(context);
        alertDialogCreater.setTitle("请输入银行密码");
        final EditText editView = (EditText) LayoutInflater.from(context).inflate(R.layout.alert_dialog_edit, null);
        alertDialogCreater.setView(editView);
        alertDialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {
            @Override
            public void onClick(Dialog dialog) {
            }
        });
        alertDialogCreater.setOnNegativeListener(null);
        Dialog inputPassDialog = alertDialogCreater.create();
        inputPassDialog.setCancelable(false);
        inputPassDialog.show();
        Util.showSoftKeyBoard(context, editView);
    }

    /**
     * Moves PIN encryption off the UI thread; PinTrans reports back through handler message -16 or
     * -12.
     */
    private void encryptPass(GridPasswordView editView) {
        String pass = editView.getPassWord();
        new PinTrans(pass).start();
    }

    /**
     * Builds the request from login data, the amount, the card read fields and the encrypted PIN
     * in passInfo; the reply comes back asynchronously in onReceivedData with apiId 1.
     */
    private void makeCollection() {
        if (userData == null) {
            UtilDialog.showTopToast(context, "用户数据为空，重新登录");
        } else {
            HandBrushHttpEngine.getInstance().merchatCollection(context, userData.getSaruNum(), userData.getTermNum(),
                    "1", userData.getIinvnum(), userData.getLordnum(), String.valueOf(money), audioCardReaderData.getEncTracks(),
                    audioCardReaderData.getKsn(), audioCardReaderData.getIc55Data(),consumeType, audioCardReaderData.getCardSeriNo(), audioCardReaderData.getExpiryDate(), audioCardReaderData.getPassInfo(), null);
        }
    }

    /**
     * errorId 1 is checked first and shows the network dialog regardless of apiId. For apiId 1,
     * result code "00" opens SignActivity, passing the KSN as "sn" and the Mac field as "money";
     * the -11 handler stored the amount text in Mac. Other codes show the server message, and a
     * null result shows the connect-failed text.
     */
    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        UtilDialog.dismissLoadingDialog(context);
        if(errorId==1) {
            UtilDialog.showNetDisconnectDialog();
        } else if (apiId == 1) {
            if (object != null) {
                NetResult result = (NetResult) object;
                if (result.getResultCode().equals("00")) {
                    Intent intent = new Intent(context, SignActivity.class);
                    intent.putExtra("sn", audioCardReaderData.getKsn());
                    intent.putExtra("money", audioCardReaderData.getMac());
                    intent.putExtra("refer_num", result.getCankaohao());
                    intent.putExtra("cardNum", audioCardReaderData.getMaskedPAN());
                    startActivity(intent);
                    finish();
                } else {
                    CustomAlterDialogBuilder.show(context, result.getMessage(), true);
                }
            } else {
                CustomAlterDialogBuilder.show(context, getResources().getString(R.string.tip_connect_server_failed), true);
            }
        }

    }

    @Override
    public void onRequestStart(int apiId) {
        UtilDialog.showDialogLoading(this, "正在收款", null, true);
    }

    @Override
    public void onRequestEnd(int apiId) {
        UtilDialog.dismissLoadingDialog(context);
    }

    /**
     * CSwiper.GetInstance needs the listener, so the listener is built first with a still-null
     * controller and receives it afterwards through setcSwiperController. The amount defaults to
     * 0.10f; %s uses Float.toString, so 0.1f displays as "￥0.1元".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.audio_make_collection_layout);
        initViews();
        Logger logger = Logger.getInstance(MakeCollectionsAudioActivity.class);
        logger.setDebug(true);
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // When the account check fails the activity finishes before any controller is created,
        // which is why onStart and onDestroy null-check it.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            cSwiperListener = new CSwiperListener(cSwiperController, updateUI);
            cSwiperController = CSwiper.GetInstance(this, cSwiperListener);
            cSwiperListener.setcSwiperController(cSwiperController);
            consumeType = this.getIntent().getStringExtra(ConsumeTypeChoiceActivity.class.getName());
            if (TextUtils.isEmpty(consumeType)) {
                consumeType = "02";
            }
            money = this.getIntent().getFloatExtra("amount", 0.10f);
            mTV_Amount.setText(String.format("￥%s元", money));
            mTV_Amount2.setText(String.format("￥%s元", money));
        }


    }


    /**
     * Repeats the account check; on failure no views are bound, and onCreate's identical check
     * then finishes before touching the amount views.
     */
    private void initViews() {
        setTitle("收款");
        getSupportActionBar().show();
        userData = HandBrushHttpEngine.getInstance().getUserData();
        if (!HandBrushUtil.checkAccountSign(context, userData)) {
            finish();
        } else {
            mET_Money = (EditText) findViewById(R.id.money_edit);
            mBtn_PrepareSwingCard = (Button) findViewById(R.id.prepare_swing_card_btn);
            // The activity is the click listener; onClick routes this button to authSwingCard.
            mBtn_PrepareSwingCard.setOnClickListener(this);

            mTV_State = (TextView) findViewById(R.id.current_state_txt);
            mTV_DeviceState = (TextView) findViewById(R.id.device_state_txt_tv);
            mIV_DeviceState = (ImageView) findViewById(R.id.device_state_iv);

            mTV_Amount = (TextView) findViewById(R.id.trade_amount_tv);
            mTV_Amount2 = (TextView) findViewById(R.id.audio_make_coll_amount);

            mLL_DeviceState = (LinearLayout) findViewById(R.id.device_state_ll);
            mLL_SwingCard = (LinearLayout) findViewById(R.id.audio_swing_card_ll);

            // Initial state: the device panel is visible with a connect prompt until message -2
            // arrives.
            mTV_DeviceState.setText("请插入设备");
            mIV_DeviceState.setImageResource(R.drawable.please_input_device);
            mLL_DeviceState.setVisibility(View.VISIBLE);

            mLL_InputPass = (LinearLayout) findViewById(R.id.input_pass_layout);
            mTV_CardNum = (TextView) findViewById(R.id.card_num_tv);
            mGPV_Pass = (GridPasswordView) findViewById(R.id.pass_gpv);
            mGPV_Pass.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onChanged(String psw) {
                    // Encryption starts automatically as soon as six digits are entered; shorter
                    // input does nothing.
                    if (psw.length() == 6) {
                        UtilDialog.showDialogLoading(MakeCollectionsAudioActivity.this, "正在加密密码",null, false);
                        encryptPass(mGPV_Pass);
                    }
                }

                @Override
                public void onMaxLength(String psw) {

                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prepare_swing_card_btn:
                authSwingCard();
                break;
            default:
                break;
        }
    }

    /**
     * Releasing back while a loading dialog is shown dismisses it and finishes the activity;
     * returning false leaves the event unconsumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
                finish();
            }
            return false;
        }
    };



    /**
     * Called from the button and after a successful key load (-17). Spaces are stripped, so " 12.5
     * " becomes 12.5. An empty box makes Float.valueOf throw and leaves money unchanged, so an
     * intent amount of 0.10 survives. "abc" sets money to 0, and the <= 0 check rejects it.
     */
    private void authSwingCard() {

        if (!inserted) {
            UtilDialog.dismissLoadingDialog(this);
            UtilDialog.showTopToast(context, "请连接刷卡器！！！");
            return;
        }
        /**验证金额*/
        String cash = mET_Money.getText().toString().replace(" ", "");
        try {
            money = Float.valueOf(cash);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(cash)) {
                money = 0.0f;
            }
        }

        if (money <= 0.0f) {
            UtilDialog.showTopToast(context, "请输入正确金额！！！");
            return;
        }
        Util.hideSoftKeyBoard(context);
        Log.e("hand_brush", "3.9 磁卡IC卡命令(PBOC)");
        // An EMV start already in flight only gets a prompt, so a second icThread is not started.
        if (isRunning) {
            UtilDialog.showDialogLoading(this, "交易中,请刷卡或插卡", keyListener, false);
            UtilDialog.showTopToast(context, "请刷卡或插卡");
        } else {
            UtilDialog.dismissLoadingDialog(context);
            UtilDialog.showDialogLoading(context, "正在启动交易", keyListener, false);
            // The EMV start runs on a worker thread; results arrive as handler messages.
            new Thread(new icThread()).start();
        }

    }

    /**
     * Guards the key load: the -2 handler sets it before calling updateWorkey, and a failed load
     * clears it so the next insert retries.
     */
    public boolean updateWorkFlag = false;

    /**
     * key62 is cut into its first 40 characters, the next 40 and the rest; each part is lowercased
     * and converted with HexToBin, so 40 hex characters give 20 bytes. The three parts are passed
     * in that order to loadWorkingKey. key62 must be at least 80 characters long, or substring
     * throws on the worker thread.
     */
    void updateWorkey() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String key62 = userData.getKey62();
                Log.e("hand_brush", "key62 length:" + key62.length());
                String string1 = key62.substring(0, 40);
                string1 = string1.toLowerCase();
                String string2 = key62.substring(40, 80);
                string2 = string2.toLowerCase();
                String string3 = key62.substring(80, key62.length());
                string3 = string3.toLowerCase();
                Log.e("hand_brush", "desKey length:" + string3.length());
                byte[] PINkey = com.itron.android.ftf.Util.HexToBin(string1);
                byte[] MACkey = com.itron.android.ftf.Util.HexToBin(string2);
                byte[] DESkey = com.itron.android.ftf.Util.HexToBin(string3);
                if (cSwiperController.loadWorkingKey(PINkey, MACkey, DESkey)) {
                    updateWorkFlag = true;
                    updateUI.sendMessage(updateUI.obtainMessage(-17, "工作密钥更新成功"));
                    DebugFlag.logBugTracer("工作密钥更新成功");
                } else {
                    updateWorkFlag = false;
                    DebugFlag.logBugTracer("工作密钥更新失败");
                    updateUI.sendMessage(updateUI.obtainMessage(1, "工作密钥更新失败"));
                }
            }
        }).start();
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so these
     * cases run on the UI thread even when worker threads or CSwiperListener post to it. Only
     * String payloads fill msg; other objects leave it empty.
     */
    public Handler updateUI = new Handler() {
        public void handleMessage(Message inputmsg) {
            String msg = "";
            if (inputmsg.obj instanceof String) {
                msg = (String) inputmsg.obj;
                Log.e("hand_brush", msg);
            }
            switch (inputmsg.what) {
                // authSwingCard starts the read right away if the amount is valid and otherwise
                // only toasts.
                case -17://工作密钥更新成功
                    mTV_DeviceState.setText("设备连接成功");
                    mIV_DeviceState.setImageResource(R.drawable.device_connected_on);
                    authSwingCard();
                    UtilDialog.dismissLoadingDialog(context);
                    break;
                case -16://密码加密完成
                    UtilDialog.dismissLoadingDialog(context);
                    audioCardReaderData.setPassInfo(msg);
                    makeCollection();
                    break;
                case -14:
                    UtilDialog.showTopToast(context, "IC卡回写脚本执行返回结果:" + msg);
                    break;
                case -13:
                    UtilDialog.showTopToast(context, "解析卡号、磁道信息等数据出错:" + msg);
                    break;
                case -12:
                    // The line-busy message is ignored and leaves the loading dialog up; any other
                    // -12 text, including the transPin failure from PinTrans, is toasted and
                    // closes the dialog.
                    if (!"通信线路使用中".equals(msg)) {
                        UtilDialog.showTopToast(context, "未知错误:" + msg);
                        UtilDialog.dismissLoadingDialog(context);
                    }
                    break;
                case -11://读卡完成
                    // The amount text is stored in Mac here; onReceivedData later forwards it as
                    // the "money" extra.
                    if (inputmsg.obj instanceof AudioCardReaderData) {
                        audioCardReaderData = (AudioCardReaderData) inputmsg.obj;
                        audioCardReaderData.setMac(String.valueOf(money));
                        Log.e("hand_brush", audioCardReaderData.toString());
                        UtilDialog.dismissLoadingDialog(context);
                        mLL_SwingCard.setVisibility(View.GONE);
                        mLL_InputPass.setVisibility(View.VISIBLE);
                        if (audioCardReaderData != null) {
                            mTV_CardNum.setText(audioCardReaderData.getMaskedPAN());
                        }
                        // The swipe panel is swapped for the PIN panel, and the keyboard opens on
                        // the PIN grid whose six-digit listener drives encryption.
                        Util.showSoftKeyBoard(context,mGPV_Pass);
                    }
                    break;
                case -10:
                    UtilDialog.showTopToast(context, "开始交易");
                    break;
                case -9:
                    UtilDialog.dismissLoadingDialog(context);
                    CustomAlterDialogBuilder.show(context, "操作超时:" + msg, true);
                    break;
                case -7:
                    UtilDialog.dismissLoadingDialog(context);
                    UtilDialog.showTopToast(context, "用户中断操作:" + msg);
                    break;
                case -5:
                    // Uses keyListener, so pressing back during the IC read also finishes the
                    // activity.
                    UtilDialog.showDialogLoading(context, "IC卡插入，请勿拔出", keyListener, false);
                    break;
                case -4:
                    // Switches from the device-state panel to the swipe panel.
                    mLL_SwingCard.setVisibility(View.VISIBLE);
                    mLL_DeviceState.setVisibility(View.GONE);
                    UtilDialog.dismissLoadingDialog(context);
                    break;
                case -3://设备插出
                    inserted = false;
                    if (unpluggedDeviceFlag) {
                        UtilDialog.dismissLoadingDialog(context);
                        mTV_DeviceState.setText("设备已断开");
                        mIV_DeviceState.setImageResource(R.drawable.device_connect_ed_fail);
                    }else{
                        mTV_DeviceState.setText("请连接设备");
                        mIV_DeviceState.setImageResource(R.drawable.please_input_device);
                    }
                    break;
                case -2://设备插入
                    // The connecting text appears only on the first insert; repeated -2 messages
                    // don't reset a connected state.
                    if (!inserted) {
                        mTV_DeviceState.setText("设备连接中");
                        mIV_DeviceState.setImageResource(R.drawable.device_connecting);
                    }
                    inserted = true;
                    unpluggedDeviceFlag = true;
                    // The presence check and key load run only when no EMV start is pending;
                    // otherwise the pending flag is just cleared.
                    if (!hasStartEmvSwiper) {
                        if (cSwiperController.isDevicePresent()) {
                            Log.e("hand_brush", "音频刷卡器通讯正常");
                            if (!updateWorkFlag) {
                                updateWorkFlag = true;
                                updateWorkey();
                            }
                        } else {
                            mTV_DeviceState.setText("设备连接失败");
                            mIV_DeviceState.setImageResource(R.drawable.device_connect_ed_fail);
                            Log.e("hand_brush", "音频刷卡器通讯异常");
                        }
                    } else {
                        hasStartEmvSwiper = false;
                    }
                    break;
                case -1:
                    // Stores the payload as sn and reloads keys without checking updateWorkFlag.
                    sn = (String) inputmsg.obj;
                    updateWorkey();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Example: PIN "123456" becomes "06123456" padded with eight "F" to "06123456FFFFFFFF", which
     * is 8 bytes. Each of the first pan.length bytes is XORed with the PAN bytes, so getPan must
     * yield at most 8 bytes or the index runs past pin.
     */
    public class PinTrans extends Thread {
        private String pass;

        public PinTrans(String pass) {
            this.pass = pass;
        }

        public void run() {
            if (!thrun) {

                // 密码块：长度 + 密码，不足16位以F补齐
                String userpin = "0" + pass.length() + pass;
                if (userpin.length() < 16) {
                    int bw = 16 - userpin.length();
                    for (int i = 0; i < bw; i++)
                        userpin += "F";
                }
                byte[] pin = com.itron.android.ftf.Util.HexToBin(userpin);
                byte[] pan = com.itron.android.ftf.Util.HexToBin(audioCardReaderData.getPan());
                for (int i = 0; i < pan.length; i++) {
                    pin[i] = (byte) (pin[i] ^ pan[i]);
                }
                // The KSN needs at least 16 characters. These are doubled to 32 hex characters (16
                // bytes) and combined with the random bytes in subKey to give the key for
                // encryptoCBCKey2.
                String ksndes = audioCardReaderData.getKsn().substring(0, 16);
                DebugFlag.logBugTracer("ksndes:" + ksndes);
                SecureRandom secureRandom = new SecureRandom();
                byte[] ranbom = new byte[8];
                // Eight random ASCII digit bytes ('0' to '9'), sent to the reader together with
                // the ciphertext in both pinFormat and transPin.
                for (int i = 0; i < ranbom.length; i++) {
                    ranbom[i] = (byte) ('0' + secureRandom.nextInt(10));
                }
                SecurityUtils securityUtils = new SecurityUtils();
                byte[] wk = securityUtils.subKey(com.itron.android.ftf.Util.HexToBin(ksndes + ksndes), ranbom);
                byte[] pinenc = securityUtils.encryptoCBCKey2(pin, wk);
                cSwiperController.pinFormat(ranbom, pinenc);
                CommandReturn cmdret = cSwiperController.transPin(ranbom, pinenc);
                // Success requires a non-null return with Return_Result 0; the returned bytes are
                // hex-encoded and sent as -16, which becomes passInfo before makeCollection.
                if (cmdret != null && (cmdret.Return_Result == 0)) {
                    DebugFlag.logBugTracer("transPin成功");
                    updateUI.sendMessage(updateUI.obtainMessage(-16, com.itron.android.ftf.Util.BinToHex(cmdret.transPin, 0, cmdret.transPin.length)));
                } else {
                    DebugFlag.logBugTracer("transPin失败");
                    updateUI.sendMessage(updateUI.obtainMessage(-12, "transPin失败"));
                }
            }
            // Both flags are cleared whether the encryption ran, succeeded or failed.
            thrun = false;
            isRunning = false;
        }
    }

    /**
     * Fills TransactionInfo with the current date and time, a currency code, the serial number
     * from userData and type "00", then starts the EMV read. Without a serial number it only
     * closes the loading dialog and logs.
     */
    private class icThread implements Runnable {
        public void run() {

            isRunning = true;
            hasStartEmvSwiper = true;
            TransactionInfo info = new TransactionInfo();
            TransactionDateTime dateTime = new TransactionDateTime();
            dateTime.setDateTime(com.itron.android.ftf.Util.getCurrentDateYY());
            TransationTime time = new TransationTime();
            time.setTime(com.itron.android.ftf.Util.getCurrentTime());
            TransationCurrencyCode currencyCode = new TransationCurrencyCode();
            currencyCode.setCode("0156");
            if(null!=userData&&null!=userData.getIinvnum()) {
                TransationNum num = new TransationNum();
                num.setNum(userData.getIinvnum());
                TransationType type = new TransationType();
                type.setType("00");
                info.setDateTime(dateTime);
                info.setCurrencyCode(currencyCode);
                info.setNum(num);
                info.setTime(time);
                info.setType(type);
                // The three flag bytes are built from these binary strings and followed by 0x00;
                // the other literal arguments to statEmvSwiper are passed as given.
                String byte0 = "10000010";
                String byte1 = "00111001";
                String byte2 = "00000010";
                int flag0 = com.itron.android.ftf.Util.binaryStr2Byte(byte0);
                int flag1 = com.itron.android.ftf.Util.binaryStr2Byte(byte1);
                int flag2 = com.itron.android.ftf.Util.binaryStr2Byte(byte2);
                cSwiperController.statEmvSwiper((byte) 0x0, new byte[]{(byte) flag0, (byte)
                                flag1, (byte) flag2, 0x00},
                        null, "100", null, 30, info, ProtocolType.PROTOCOL_36);

                // Cleared once statEmvSwiper returns, which lets authSwingCard start a new read.
                isRunning = false;
            }else{
                UtilDialog.dismissLoadingDialog(context);
                Log.e("hand_brush","交易流水号获取失败请重新登陆！");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The controller is absent when the account check in onCreate failed.
        if (cSwiperController != null)
            cSwiperController.registerServiceReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cSwiperController.unregisterServiceReceiver();
    }

    @Override
    protected void onDestroy() {
        // Releases the reader and drops the reference so later lifecycle calls see null.
        if (cSwiperController != null) {
            cSwiperController.deleteCSwiper();
            cSwiperController = null;
        }
        super.onDestroy();
    }
}
