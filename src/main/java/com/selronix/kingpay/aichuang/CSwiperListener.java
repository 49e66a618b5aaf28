/*
 * Turns the card reader's state callbacks into Handler messages. Each callback posts one message
 * whose what is one of the negative constants below. Its obj is a display string, or an
 * AudioCardReaderData for a completed decode. Every callback dereferences updateUI, so the
 * two-argument constructor must be used before the reader can call back. cSwiperController is used
 * only to stop reading after some decode errors, and by GetKsnThread to fetch the KSN once.
 */
package com.selronix.kingpay.aichuang;

import android.os.Handler;
import android.text.TextUtils;

import com.itron.android.ftf.Util;
import com.itron.cswiper4.CSwiper;
import com.itron.cswiper4.CSwiperStateChangedListener;
import com.itron.cswiper4.DecodeResult;
import com.selronix.kingpay.data.AudioCardReaderData;
import com.selronix.kingpay.utils.Utils;

public class CSwiperListener implements CSwiperStateChangedListener {
    private final String TAG = "wadexi";
    /**
     * These are Message.what codes running from -1 to -17. -1 is also the what
     * AudioInsertionReceiver sends on a plug, so a Handler shared by both sees that plug as
     * DISPLAY_KSN.
     */
    public static final int DISPLAY_KSN = -1;
    public static final int DEVICE_PLUGGED = -2;
    public static final int DEVICE_UNPLUGGED = -3;
    public static final int WAITING_FORCARD_SWIPE = -4;
    public static final int EMVOPERATION_WAITIING = -5;
    public static final int CARD_SWIPE_DETECTED = -6;
    public static final int INTERRUPTED = -7;
    public static final int NO_DEVICE_DETECTED = -8;
    public static final int TIMEOUT = -9;
    public static final int DECODING_START = -10;
    public static final int DECODE_COMPLETED = -11;
    public static final int ERROR = -12;
    public static final int DECODE_ERROR = -13;
    public static final int IC_RESPONSE = -14;
    public static final int WAITING_FOR_DEVICE = -15;
    public static final int ENCRY_PASS = -16;
    public static final int UPDATEWORKEY = -17;

    private Handler updateUI;
    /**
     * Cached KSN; empty means not read yet. It is written from GetKsnThread's worker thread and is
     * not volatile.
     */
    String ksn = "";
    private CSwiper cSwiperController;




    /**
     * Leaves updateUI and cSwiperController null, so any callback arriving before they are set
     * would fail on updateUI.
     */
    public CSwiperListener() {

    }

    public CSwiperListener(CSwiper cSwiperController, Handler updateUI) {

        this.updateUI = updateUI;
        this.cSwiperController = cSwiperController;

    }

    /**
     * Lets the controller be attached after construction, for a listener created before its
     * CSwiper. updateUI has no setter.
     */
    public void setcSwiperController(CSwiper cSwiperController) {
        this.cSwiperController = cSwiperController;
    }


    @Override
    public void onCardSwipeDetected() {
        updateUI.sendMessage(updateUI.obtainMessage(CARD_SWIPE_DETECTED, "用户已刷卡"));
    }

    @Override
    public void onInterrupted() {
        updateUI.sendMessage(updateUI.obtainMessage(INTERRUPTED, "操作中断"));
    }

    @Override
    public void onNoDeviceDetected() {
        updateUI.sendMessage(updateUI.obtainMessage(NO_DEVICE_DETECTED, "未检测到刷卡设备"));
    }

    @Override
    public void onTimeout() {
        updateUI.sendMessage(updateUI.obtainMessage(TIMEOUT, "操作超时"));
    }

    @Override
    public void onDecodingStart() {
        updateUI.sendMessage(updateUI.obtainMessage(DECODING_START, "开始解码"));
    }

    @Override
    public void onWaitingForCardSwipe() {
        updateUI.sendMessage(updateUI.obtainMessage(WAITING_FORCARD_SWIPE, "请刷卡或者插卡"));
    }

    @Override
    public void onWaitingForDevice() {
        //显示查找设备中
        updateUI.sendMessage(updateUI.obtainMessage(WAITING_FOR_DEVICE, "查找设备中..."));
    }

    @Override
    public void onDevicePlugged() {

        updateUI.sendMessage(updateUI.obtainMessage(DEVICE_PLUGGED, "设备插入"));

    }

    @Override
    public void onDeviceUnplugged() {
        updateUI.sendMessage(updateUI.obtainMessage(DEVICE_UNPLUGGED, "设备拔出"));

    }

    /**
     * Copies every argument into one AudioCardReaderData. int values become decimal strings and
     * byte arrays become hex, so only the data object travels to the UI. The ksn parameter shadows
     * the field, so the cached KSN is not updated here.
     */
    @Override
    public void onDecodeCompleted(String formatID, String ksn, String encTracks, int track1Length, int track2Length, int track3Length,
                                  String randomNumber, String maskedPAN, String pan, String expiryDate, String cardHolderName, String mac, int cardType, byte[] cardSeriNo, byte[] ic55Data) {
        AudioCardReaderData audioCardReaderData = new AudioCardReaderData();
        // Each result is stamped with the phone's model and OS version from Utils.
        audioCardReaderData.setDeviceName(Utils.getDeviceName());
        audioCardReaderData.setDeviceOS(Utils.getDeviceOS());
        audioCardReaderData.setFormatID(formatID);
        audioCardReaderData.setKsn(ksn);
        // For example, a track2Length of 37 is stored as the string "37".
        audioCardReaderData.setTrack1Length(String.valueOf(track1Length));
        audioCardReaderData.setTrack2Length(String.valueOf(track2Length));
        audioCardReaderData.setTrack3Length(String.valueOf(track3Length));
        audioCardReaderData.setEncTracks(encTracks);
        audioCardReaderData.setRandomNumber(randomNumber);
        audioCardReaderData.setMaskedPAN(maskedPAN);
        audioCardReaderData.setPan(pan);
        audioCardReaderData.setExpiryDate(expiryDate);
        audioCardReaderData.setCardHolderName(cardHolderName);
        audioCardReaderData.setMac(mac);
        audioCardReaderData.setCardType(String.valueOf(cardType));
        // A null serial number or IC 55 block leaves the matching field unset instead of being
        // stored as an empty string.
        if (cardSeriNo != null) {
            String cardSeriNoStr = Util.BinToHex(cardSeriNo, 0, cardSeriNo.length);
            audioCardReaderData.setCardSeriNo(cardSeriNoStr);
        }
        if (ic55Data != null) {
            String ic55DataStr = Util.BinToHex(ic55Data, 0, ic55Data.length);
            audioCardReaderData.setIc55Data(ic55DataStr);
        }
        updateUI.sendMessage(updateUI.obtainMessage(DECODE_COMPLETED, audioCardReaderData));

    }

    @Override
    public void onError(int errcode, String paramString) {
        // Only the text reaches the UI; errcode is dropped.
        updateUI.sendMessage(updateUI.obtainMessage(ERROR, paramString));
    }

    @Override
    public void onDecodeError(DecodeResult paramDecodeResult) {
        // Any decode error except a failed swipe stops the reader. After a failed swipe it keeps
        // listening so the user can swipe again.
        if (paramDecodeResult != DecodeResult.DECODE_SWIPE_FAIL) {
            if (cSwiperController != null)
                cSwiperController.stopCSwiper();
        }

        // This device-model and OS-version prefix is added to every decode error except a failed
        // swipe.
        String cardresult = "设备型号:" + Utils.getDeviceName() + "\n" + "系统版本:" + Utils.getDeviceOS() + "\n";

        // The checks are separate ifs, but at most one can match a given enum value. A
        // DecodeResult not listed here sends no message, though it still stops the reader.
        if (paramDecodeResult == DecodeResult.DECODE_SWIPE_FAIL) {
            updateUI.sendMessage(updateUI.obtainMessage(DECODE_ERROR, "请重新刷卡"));
        }
        if (paramDecodeResult == DecodeResult.DECODE_CRC_ERROR) {
            updateUI.sendMessage(updateUI.obtainMessage(DECODE_ERROR, cardresult + "校验和错误"));
        }
        if (paramDecodeResult == DecodeResult.DECODE_UNKNOWN_ERROR) {
            updateUI.sendMessage(updateUI.obtainMessage(DECODE_ERROR, cardresult + "未知错误"));
        }
        if (paramDecodeResult == DecodeResult.DECODE_COMM_ERROR) {
            updateUI.sendMessage(updateUI.obtainMessage(DECODE_ERROR, cardresult + "通讯错误"));
        }

    }

    @Override
    public void onICResponse(int result, byte[] resuiltScript, byte[] data) {
        // These strings default to empty, so a null array shows as nothing after its label and is
        // not printed as "null".
        String resultScriptStr = "";
        String dataStr = "";
        if (resuiltScript != null) {
            resultScriptStr = Util.BinToHex(resuiltScript, 0, resuiltScript.length);
        }
        if (data != null) {
            dataStr = Util.BinToHex(data, 0, data.length);
        }
        // With result 1 and both arrays null, the text is "result:1\nresuiltScript:\ndata:".
        updateUI.sendMessage(updateUI.obtainMessage(IC_RESPONSE, "result:" + result + "\nresuiltScript:" + resultScriptStr + "\ndata:" + dataStr));

    }



    @Override
    public void EmvOperationWaitiing() {
        updateUI.sendMessage(updateUI.obtainMessage(EMVOPERATION_WAITIING, "IC卡插入，请勿拔出"));
    }

    /**
     * Waits half a second, reads the KSN from the reader if none is cached yet, then posts it as
     * DISPLAY_KSN.
     */
    class GetKsnThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The reader is queried only once per listener; later runs reuse the cached value.
            if (cSwiperController != null && TextUtils.isEmpty(ksn)) {
                ksn = cSwiperController.getKSN();
            }
            // The message is sent even when no controller is set, and then it carries the empty
            // string.
            updateUI.sendMessage(updateUI.obtainMessage(DISPLAY_KSN, ksn));
        }

    }

}
