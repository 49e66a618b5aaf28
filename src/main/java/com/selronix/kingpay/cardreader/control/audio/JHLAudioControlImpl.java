/*
 * Drives an audio-jack card reader through the static AudioCommmanager and turns its callbacks
 * into AudioCallBack events. Each command is sent tagged with a packet type constant. The reader's
 * answers come back through onSendOK, onResult, onReceive and onReadCardData, which switch on that
 * same code. The sn field is filled from the SN reply and later attached to card data. Detection
 * and connection run on their own threads, so listener methods can be invoked off the main thread.
 */
package com.selronix.kingpay.cardreader.control.audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.androidos.robert.comm.api.CommunicationManagerBase;
import com.androidos.robert.comm.api.DeviceInfo;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.cardreader.modle.CallBackData;
import com.selronix.kingpay.cardreader.modle.CallBackState;
import com.selronix.kingpay.cardreader.control.bluetooth.JHLBlueToothControlImpl;
import com.selronix.kingpay.cardreader.modle.CardReadData;
import com.selronix.kingpay.cardreader.modle.Utils;
import com.selronix.kingpay.jhlAudioconn.AudioCommangerCallback;
import com.selronix.kingpay.jhlAudioconn.AudioCommmanager;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * JHL音频刷卡器实现
 */

public class JHLAudioControlImpl extends AudioControlImpl implements AudioCommangerCallback {
    /**
     * mContext must supply the audio service that checkCardReader looks up, and mAudioCallBack
     * receives every event, so both must be set by the constructor before any other call.
     */
    private Context mContext;
    private AudioCallBack mAudioCallBack;
    /**
     * universal manager
     */
    private static CommunicationManagerBase mManager = null;
    private boolean mDeviceFoundFlag = false;

    // 密码传递模式
    private static final int nencrymodem = 0;

    // Language 0,PinpadLanguage 无效
    private static final int Language = 0;

    private static int nMonery = 100;

    /**
     * Packet type codes: the same value tags an outgoing send and is matched against recv[0] in
     * onReceive and against the type passed to onSendOK and onResult; all are below 0x80, so
     * comparing them with a signed byte works without masking.
     */
    private static final int GETCARDDATA = 0x20;
    private static final int BRUSHDATA = 0x12;
    private static final int IC_GETSTATUS = 0x13;
    private static final int IC_OPEN = 0x14;
    private static final int IC_CLOSE = 0x15;
    private static final int IC_WRITEAPDU = 0x16;
    private static final int GETMAC = 0x37;
    private static final int GETSNVERSION = 0x40;
    private static final int GETTERNO = 0x41;
    private static final int SETTERNO = 0x42;
    private static final int GETENCARDDATA = 0x46;
    private static final int ProofIcParm = 0x23;
    private static final int WORKEY = 0x38;
    private static final int MAINKEY = 0x34;
    private static final int Battery = 0x45;
    private static final int ClEARPUBKEY = 0x39;
    //清空AID参数并释放空间
    private static final int CLEARAID = 0x3A;
    private static final int SETPUBKEYPARM = 0x32;
    private static final int SETAIDPAMR = 0x33;

    /**
     * Filled in by checkCardReader once a wired headset is seen, describing an audio-jack channel
     * with no name or identifier.
     */
    private DeviceInfo devInfo = null;
    /**
     * Set from the SN reply in onReceive and passed into card data; stays null until that reply
     * arrives.
     */
    private String sn;

    @Override
    public <T> void checkCardReader(T t) {
        super.checkCardReader(t);
        new Thread(new Runnable() {
            boolean bDevice = false;

            @Override
            public void run() {
                AudioManager am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                while (true) {
                    if (am.isWiredHeadsetOn()) {
                        devInfo = new DeviceInfo();
                        devInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK);
                        devInfo.setName(null);
                        devInfo.setIdentifier(null);
                        CallBackData<String> callBackData = new CallBackData<>();
                        callBackData.setState(CallBackState.NORMAL);
                        callBackData.setT("检测到音频刷卡器");
                        mAudioCallBack.checkedCardReader(callBackData);
                        break;
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 未检测到时只通知一次
                        if (!bDevice) {
                            bDevice = true;
                            CallBackData<String> callBackData = new CallBackData<>();
                            callBackData.setState(CallBackState.ERROR);
                            callBackData.setT("未检测到音频刷卡器");
                            mAudioCallBack.checkedCardReader(callBackData);
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public <T> void connectCardReader(T t) {
        super.connectCardReader(t);
        if (t instanceof Boolean) {
            boolean flag = (Boolean) t;
            if (flag) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean nFound = AudioCommmanager.openDevice(JHLAudioControlImpl.this);
                        if (nFound) {
                            CallBackData<Boolean> callBackData = new CallBackData<>();
                            callBackData.setState(CallBackState.NORMAL);
                            callBackData.setT(true);
                            mAudioCallBack.onReceiveConnState(callBackData);
                        } else {
                            CallBackData<String> callBackData = new CallBackData<>();
                            callBackData.setState(CallBackState.ERROR);
                            callBackData.setT("连接刷卡器失败");
                            mAudioCallBack.onReceiveConnState(callBackData);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * @param t 62域数据
     * @param <T>
     */
    @Override
    public <T> void upDateWorkey(T t) {
        super.upDateWorkey(t);
        // t must be a hex String, otherwise the cast throws ClassCastException; the outcome is not
        // known here but arrives later in onResult under WORKEY.
        String key62 = (String) t;
        AudioCommmanager.send(WORKEY, Utils.hexStr2Bytes(key62));
    }

    @Override
    public <T> void icTrade(T t) {
        super.icTrade(t);
        Long aLong = (Long) t;
        // The amount is sent as its decimal digits in the default charset, e.g. 1234L sends the
        // four bytes of "1234"; progress then comes back as the swipe prompt in onSendOK, the PIN
        // prompt or error in onReceive, and finally onReadCardData.
        AudioCommmanager.send(BRUSHDATA, String.valueOf(aLong).getBytes());//金额(分)
    }

    @Override
    public <T> void encryptPass(T t) {
        super.encryptPass(t);
    }

    @Override
    public int getSn() {
        // Only starts the SN request and returns 0 at once; the real SN arrives asynchronously
        // through onReceive and onReceiveSn.
        AudioCommmanager.GetSnVersion();
        return 0;
    }

    public JHLAudioControlImpl(Context context, AudioCallBack callBack) {
        mContext = context;
        mAudioCallBack = callBack;
    }


    @Override
    public void onSendOK(int packType) {
        DebugFlag.logJHL("onSendOK:" + Integer.toString(packType));
        // Only an acknowledged BRUSHDATA send produces an event, and its payload is a bare Boolean
        // rather than CallBackData.
        switch (packType) {
            case BRUSHDATA: {
                mAudioCallBack.onReceiveToastSwingCard(true);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onProgress(byte[] zipData) {
        DebugFlag.logJHL("onProgress");
    }

    @SuppressWarnings("unused")
    @Override
    public void onReceive(byte[] recv) {

        Log.e("onReceive", "len:" + recv.length);

        // Every reply needs a type byte and a status byte, so shorter packets are dropped without
        // any callback.
        if (recv.length < 2) {
            return;
        }

        // recv[0] is the packet type and recv[1] the status, where 0 means success; packet types
        // not listed here are ignored.
        switch (recv[0]) {
            case BRUSHDATA: {
                if (recv[1] == 0) {
                    DebugFlag.logJHL("刷卡成功 ===》提示输入密码");
                    mAudioCallBack.onReceiveToastInputPass("刷卡成功 ===》提示输入密码");
                } else {
                    CallBackData<String> callBackData = new CallBackData<>();
                    callBackData.setState(CallBackState.ERROR);
                    // The code is the signed byte value, so a status byte of 0xFF is reported as
                    // -1.
                    callBackData.setT("刷卡失败,错误代码:" + Integer.toString(recv[1]));
                    DebugFlag.logJHL("刷卡失败,错误代码:" + Integer.toString(recv[1]));
                    mAudioCallBack.onReceiveError("刷卡失败,错误代码:" + Integer.toString(recv[1]));
                }
            }
            break;

            case GETTERNO:
                if (recv[1] == 0) {
                    String teminNo = "";
                    try {
                        teminNo = new String(recv, "GB2312");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String No = teminNo.substring(1, teminNo.length() - 1);

                }
                break;
            case GETSNVERSION:
                if (recv[1] == 0) {
                    String strDeviceSn = "";
                    // Hex-encodes bytes from index 3 up to 18, clipped by the packet length; %02x
                    // prints a negative byte as two unsigned digits, e.g. -1 becomes "ff". A
                    // 12-byte reply uses bytes 3 to 11 and gives 18 hex characters.
                    for (int i = 3; i < 19 && i < recv.length; i++) {
                        strDeviceSn += String.format("%02x", recv[i]);

                    }

                    // The decoded value is kept in sn so later card data can carry it, and is also
                    // sent as NORMAL through onReceiveSn.
                    strDeviceSn = sn = Utils.hexStr2Str(strDeviceSn);
                    CallBackData<String> callBackData = new CallBackData<>();
                    callBackData.setState(CallBackState.NORMAL);
                    callBackData.setT(strDeviceSn);
                    mAudioCallBack.onReceiveSn(callBackData);
                } else {
                    CallBackData<String> callBackData = new CallBackData<>();
                    callBackData.setState(CallBackState.ERROR);
                    callBackData.setT("SN Failure:" + Integer.toString(recv[1]));
                    mAudioCallBack.onReceiveSn(callBackData);
                }
                break;

            case Battery:
                if (recv[1] == 0 && recv.length > 2) {
                    StringBuilder sbBattery = new StringBuilder();
                    for (int i = 2; i < 3; i++) {
                        sbBattery.append(String.format("%02x", recv[i]));
                    }
                    Integer.parseInt(sbBattery.toString(), 16);
                }
                break;

            case GETENCARDDATA: {
                DebugFlag.logJHL("CardData len:" + recv.length);
            }
        }
    }


    @Override
    public void onTimeout() {
        DebugFlag.logJHL("onTimeout");
        // Timeouts are forwarded with no payload.
        mAudioCallBack.onReceiveTimeOut();

    }


    @Override
    public void onError(int nError, String Message) {
        // Only the numeric code is put into the text passed on; Message is not included.
        mAudioCallBack.onReceiveError("Error code:" + Integer.toString(nError));

    }


    //音频的发送结果
    @SuppressWarnings("unused")
    @Override
    public void onResult(int nType, int nResult) {

        // Only WORKEY results are reported: nResult 0 gives NORMAL true, and any other value gives
        // an ERROR string carrying the code.
        switch (nType) {
            case WORKEY: {
                if (nResult == 0) {
                    //工作密钥设定返回成功
                    CallBackData<Boolean> callBackData = new CallBackData<>();
                    callBackData.setState(CallBackState.NORMAL);
                    callBackData.setT(true);
                    mAudioCallBack.onReceiveUpdataWorkeyState(callBackData);
                } else {
                    CallBackData<String> callBackData = new CallBackData<>();
                    callBackData.setState(CallBackState.ERROR);
                    callBackData.setT("工作密钥设置失败,错误代码:" + Integer.toString(nResult));
                    mAudioCallBack.onReceiveUpdataWorkeyState(callBackData);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDevicePlugged() {
        mAudioCallBack.cardReaderPlugged(true);
    }

    @Override
    public void onDeviceUnplugged() {
        mDeviceFoundFlag = false;
        mAudioCallBack.cardReaderUnPlugged(true);
    }


    @SuppressWarnings("unused")
    @Override
    public void onDeviceState(int state) {
        Log.d("onDeviceState --------", Integer.toString(state));

        // Every state starts out as ERROR; states -1, 0 and 2 send their message through
        // onReceiveConnState, and values not listed send nothing.
        CallBackData<String> callBackData = new CallBackData<>();
        callBackData.setState(CallBackState.ERROR);

        if (state == -1) {
            callBackData.setT("未找到MPOS...");
            mAudioCallBack.onReceiveConnState(callBackData);
        } else if (state == 0) {
            callBackData.setT("连接MPOS失败...");
            mAudioCallBack.onReceiveConnState(callBackData);
        } else if (state == 2) {
            callBackData.setT("MPOS已断开,请重新连接...");
            mAudioCallBack.onReceiveConnState(callBackData);
        } else if (state == 1) {
            // For state 1 the prepared data is not passed to the listener; success shows up
            // instead when the SN reply triggers onReceiveSn.
            callBackData.setState(CallBackState.NORMAL);
            callBackData.setT("连接MPOS成功,正在获取SN号...");
            AudioCommmanager.GetSnVersion();
        }

    }

    @Override
    public void onReadCardData(Map hashcard) {
        // Only the keys are logged, not their values.
        Set set = hashcard.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> mentry = (Map.Entry) iterator.next();
            DebugFlag.logJHL(mentry.getKey());

        }
        CallBackData<CardReadData> callBackData = new CallBackData<>();
        callBackData.setState(CallBackState.NORMAL);
        // The conversion is shared with the Bluetooth implementation; sn is still null here if no
        // SN reply has been received yet.
        callBackData.setT(JHLBlueToothControlImpl.cardReadData(hashcard, sn));
        mAudioCallBack.onReceiveCardData(callBackData);
    }

}
