/*
 * Collection screen for the audio card reader: the user enters an amount and taps the swing-card
 * button, and the reader is then driven through callbacks until the card read is posted to the
 * server. onReceiveUpdataWorkeyState starts icTrade with the amount in fen, a PIN request opens
 * toastDialog, and onReceiveCardData sends the collection; a "00" result opens SignActivity and
 * closes this screen. The search button runs a separate chain: checkCardReader, then
 * connectCardReader once a reader is detected, then getSn once it is connected. cardReadData is
 * shared between the card-data callback and the network reply, so it must be set before
 * onReceivedData reads it.
 */
package com.selronix.kingpay.cardreader.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovik.library.BaseActionBarActivity;
import com.velvovik.library.CustomAlertDialogCreater;
import com.velvovik.library.HttpEngine;
import com.velvovik.library.util.DebugFlag;
import com.velvovik.library.util.Util;
import com.velvovik.library.util.UtilDialog;
import com.selronix.kingpay.R;
import com.selronix.kingpay.activity.ConsumeTypeChoiceActivity;
import com.selronix.kingpay.activity.SignActivity;
import com.selronix.kingpay.cardreader.control.audio.AudioCallBack;
import com.selronix.kingpay.cardreader.control.audio.AudioControl;
import com.selronix.kingpay.cardreader.control.audio.JHLAudioControlImpl;
import com.selronix.kingpay.cardreader.modle.CallBackData;
import com.selronix.kingpay.cardreader.modle.CallBackState;
import com.selronix.kingpay.cardreader.modle.Constants;
import com.selronix.kingpay.cardreader.modle.Utils;
import com.selronix.kingpay.cardreader.modle.CardReadData;
import com.selronix.kingpay.data.NetResult;
import com.selronix.kingpay.data.UserData;
import com.selronix.kingpay.net.HandBrushHttpEngine;
import com.selronix.kingpay.utils.HandBrushUtil;

/**
 * 音频刷卡器收款 Activity
 */
public class NewAudioMakeCollActivity extends BaseActionBarActivity implements AudioCallBack, HttpEngine.DataListener {
    private TextView mTV_StateTotast;
    private Button btnView;
    private Button mBtn_SwingCard;
    private Button mBtn_Cancel;
    /**
     * Assigned in init only when the configured device type equals JHL; every reader call goes
     * through it.
     */
    private AudioControl mJHLAudioControlImpl;
    private EditText mET_Money;
    /**
     * Defaults to "02", is replaced in init by the intent extra when that extra is non-empty, and
     * is sent with the collection.
     */
    private String consumeType = "02";
    /**
     * Supplies key62 for the key update and the merchant and terminal numbers for the collection
     * request.
     */
    private UserData userData;
    /**
     * Set in onReceiveCardData and read in onReceivedData to fill the SignActivity extras.
     */
    private CardReadData cardReadData; //刷卡数据

    @Override
    public void onReceivedData(int api_id, Object responseData, int requestJsonType) {
        // A null result means no usable server response; any result code other than "00" shows the
        // server's own message.
        if (api_id == 1) {  // 收款
            NetResult result = (NetResult) responseData;
            if (result == null) {
                UtilDialog.showTopToast(this, R.string.tip_connect_server_failed);
            } else if (result.getResultCode().equals("00")) {
                startActivity(new Intent(this, SignActivity.class).putExtra("sn", cardReadData.getSnNum()).putExtra("money", cardReadData.getTradeMoney())
                        .putExtra("refer_num", result.getCankaohao()).putExtra("cardNum", cardReadData.getCardNo()));
                // Closing here keeps the back button from returning to a finished collection.
                finish();
            } else {
                UtilDialog.showTopToast(this, result.getMessage());
            }
        }
    }

    @Override
    public void onRequestStart(int api_id) {
        // Shown for any api_id and stays up until onRequestEnd dismisses it.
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
        // Runs after setContentView because initViews looks up views in this layout.
        init();
    }

    private void initViews(){
        setTitle("收款");
        getSupportActionBar().show();
        btnView = (Button) LayoutInflater.from(this).inflate(R.layout.function_layout_func_btn, null);
        btnView.setText("搜索");
        // Search starts the chain detect, then connect, then read SN, with checkedCardReader and
        // onReceiveConnState as the links.
        setRightFunctionView(btnView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mJHLAudioControlImpl.checkCardReader(true);
            }
        });
        userData = HandBrushHttpEngine.getInstance().getUserData();
        // finish() only schedules the close, so init still reads the intent and builds the reader
        // control after this.
        if (!HandBrushUtil.checkAccountSign(this, userData)) {
            finish();
        } else {
            mBtn_SwingCard = (Button) findViewById(R.id.prepare_swing_card_btn);
            // Both buttons route to this Activity's onClick; only the swing-card id is handled
            // there, and the cancel id falls to default after super.onClick.
            mBtn_SwingCard.setOnClickListener(this);
            mBtn_Cancel = (Button) findViewById(R.id.cancel_btn);
            mBtn_Cancel.setOnClickListener(this);
            mET_Money  = (EditText) findViewById(R.id.money_edit);
            mTV_StateTotast = (TextView) findViewById(R.id.current_state_txt);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.prepare_swing_card_btn:
                // The key update is requested here; onReceiveUpdataWorkeyState starts the trade on
                // success.
                String key62 = userData.getKey62();
                mJHLAudioControlImpl.upDateWorkey(key62);
                break;
            default:
                break;
        }
    }

    private void init() {
        initViews();
        // The extra is keyed by ConsumeTypeChoiceActivity's class name; a missing or empty value
        // falls back to "02".
        consumeType=getIntent().getStringExtra(ConsumeTypeChoiceActivity.class.getName());
        if (TextUtils.isEmpty(consumeType))
            consumeType = "02";
        /*
         * 添加刷卡器控制实现
         */
        if (Utils.getConfig(Constants.DEVICE_TYPE, Constants.JHL)
                .equals(Constants.JHL)) {
            // Only the JHL type creates a control here; any other configured value leaves none.
            DebugFlag.logJHL("JHLCardReaderControl实现");
            mJHLAudioControlImpl = new JHLAudioControlImpl
                    (this, this);
        }
    }

    @Override
    public <T> void cardReaderPlugged(T t) {
        DebugFlag.logJHL("cardReaderPlugged");
    }

    @Override
    public <T> void cardReaderUnPlugged(T t) {
        DebugFlag.logJHL("cardReaderUnPlugged");
    }

    @Override
    public <T> void checkedCardReader(T t) {
        DebugFlag.logJHL("checkedCardReader");
        // NORMAL moves on to connecting, ERROR is only logged, and UNKNOW is ignored.
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL) {
            DebugFlag.logJHL("检测到音频刷卡器");
            mJHLAudioControlImpl.connectCardReader(true);
        } else if (state == CallBackState.ERROR) {
            DebugFlag.logJHL("未检测到音频刷卡器");
        }
    }

    @Override
    public <T> void onReceiveConnState(T t) {
        DebugFlag.logJHL("onReceiveConnState");
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL){
            // A false payload stops the chain, and getSn is not called.
            Boolean isConnect = (Boolean) callBackData.getT();
            if(isConnect){
                // The SN arrives in onReceiveSn, which only logs it; the SN sent to the server
                // comes from cardReadData.
                mJHLAudioControlImpl.getSn();
            }
        }else if (state == CallBackState.ERROR){
            String errorMsg = (String) callBackData.getT();
            DebugFlag.logJHL(errorMsg);
        }
    }

    @Override
    public <T> void onReceiveSn(T t) {
        DebugFlag.logJHL("onReceiveSn");
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL){
            String Sn = (String) callBackData.getT();
            DebugFlag.logJHL(Sn);
        }else if (state == CallBackState.ERROR){
            String errorMsg = (String) callBackData.getT();
            DebugFlag.logJHL(errorMsg);
        }
    }

    @Override
    public <T> void onReceiveUpdataWorkeyState(T t) {
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL){
            // A false payload leaves the trade unstarted.
            boolean isUpdated = (Boolean) callBackData.getT();
            if(isUpdated){
               // The leading "0" lets empty input parse as 0 and ".5" parse as 0.5: for example
               // "12.34" becomes "012.34", then 1234.0, and rounds to 1234 fen. The text must be a
               // decimal number.
               mJHLAudioControlImpl.icTrade(Math.round(Double.parseDouble("0" + mET_Money.getText()) * 100));//输入金额(分)
            }
        }else if (state == CallBackState.ERROR){
            // String.valueOf lets a null payload log as "null".
            DebugFlag.logJHL(String.valueOf(callBackData.getT()));
        }
    }

    @Override
    public <T> void onReceiveToastSwingCard(T t) {
        DebugFlag.logJHL("onReceiveToastSwingCard");
        DebugFlag.logJHL("请插卡或者刷卡");
    }

    @Override
    public <T> void onReceiveToastInputPass(T t) {
        DebugFlag.logJHL("onReceiveToastInputPass");
        // The dialog's positive button hands the typed PIN back to the reader through encryptPass.
        toastDialog();
    }

    /**
     * The card read is sent to the server as a collection; its answer opens the slip.
     */
    @Override
    public <T> void onReceiveCardData(T t) {
        DebugFlag.logJHL("onReceiveCardData");
        CallBackData callBackData = (CallBackData) t;
        CallBackState state = callBackData.getState();
        if (state == CallBackState.NORMAL){
            cardReadData = (CardReadData) callBackData.getT();
            // The amount sent is the one carried in cardReadData, not read again from mET_Money,
            // and this Activity, as listener, gets the reply in onReceivedData; only a NORMAL
            // state sends anything.
            HandBrushHttpEngine.getInstance().merchatCollection(this, userData.getSaruNum(), userData.getTermNum(),
                    "1", userData.getIinvnum(), userData.getLordnum(), cardReadData.getTradeMoney(),
                    cardReadData.getTrackData(), cardReadData.getSnNum(),
                    cardReadData.getIc55Data(), consumeType, cardReadData.getCardSerial(),
                    cardReadData.getCardexpiryDate(), cardReadData.getPassinfo(), null);

        }
    }

    @Override
    public <T> void onReceivePassInfo(T t) {
        DebugFlag.logJHL("onReceivePassInfo");
    }

    @Override
    public void onReceiveTimeOut() {
        // Timeouts and errors are only logged and give the user no on-screen feedback.
        DebugFlag.logJHL("onReceiveTimeOut");
    }

    @Override
    public <T> void onReceiveError(T t) {
        DebugFlag.logJHL("onReceiveError");
    }
    /**
     * Shows a non-cancellable PIN dialog and opens the keyboard on it; the entered text is
     * passed to encryptPass.
     */
    private void  toastDialog(){
        CustomAlertDialogCreater alertDialogCreater = CustomAlertDialogCreater.build(this);
        alertDialogCreater.setTitle("请输入银行密码");
        // Inflated with no parent, so the dialog's setView supplies its container.
        final EditText editView = (EditText) LayoutInflater.from(this).inflate(R.layout.alert_dialog_edit, null);
        alertDialogCreater.setView(editView);
        alertDialogCreater.setOnPositiveListener(new CustomAlertDialogCreater.DialogBtnListner() {
            @Override
            public void onClick(Dialog dialog) {

                // The text is passed as typed, including when it is empty.
                mJHLAudioControlImpl.encryptPass(editView.getText().toString());
            }
        });
        alertDialogCreater.setOnNegativeListener(null);
        Dialog inputPassDialog = alertDialogCreater.create();
        // The back key cannot dismiss it, so the user has to use one of its buttons.
        inputPassDialog.setCancelable(false);
        inputPassDialog.show();
        //让手机自动弹出键盘
        Util.showSoftKeyBoard(this, editView);
    }
}
