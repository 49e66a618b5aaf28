/*
 * Drives a Bluetooth card reader in two halves: discovery uses the phone's BluetoothAdapter plus a
 * broadcast receiver, while connecting and every command go through the manager taken from
 * BluetoothConnController, which answers on this object as its CommunicationCallBack. Each command
 * is a byte frame whose first byte is a command code (0x12 for icTrade, 0x38 for updateWorkkey,
 * 0x40 for getSn) followed by its payload. Replies come back asynchronously through onDeviceState,
 * onReceive, onResult and onReadCardData, and are wrapped in CallBackData with a NORMAL or ERROR
 * state for the BlueToothCallBack. connectCardReader must run before any command, because it is
 * what sets mManager. As soon as the device reports state 1, the serial is requested; it is cached
 * in sn and attached to later card reads.
 */
package com.selronix.kingpay.cardreader.control.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.androidos.robert.comm.api.CommunicationCallBack;
import com.androidos.robert.comm.api.CommunicationManagerBase;
import com.androidos.robert.comm.api.DeviceInfo;
import com.velvovik.library.util.DebugFlag;
import com.selronix.kingpay.cardreader.modle.CallBackData;
import com.selronix.kingpay.cardreader.modle.CallBackState;
import com.selronix.kingpay.cardreader.modle.CardReadData;
import com.selronix.kingpay.cardreader.modle.Utils;
import com.selronix.kingpay.jhlblueconn.BluetoothConnController;

import java.util.ArrayList;
import java.util.Map;

/**
 * JHL蓝牙刷卡器实现: finds readers through the phone's Bluetooth, talks to the chosen one through the SDK manager
 * that BluetoothConnController holds.
 */
public class JHLBlueToothControlImpl extends BlueToothControlImpl implements CommunicationCallBack {

    /**
     * Static, so every instance shares it. It is set true only when onDeviceState reports 1, and
     * false on any other state or on DisConnectBlueDevice.
     */
    public static boolean ConnectDevice = false;

    /**
     * These codes are the first byte of each frame sent with exchangeData. onReceive compares
     * recv[0] and onResult compares nType against them to route replies.
     */
    private static final int BRUSHDATA = 0x12;
    private static final int WORKEY = 0x38;
    private static final int GETSNVERSION = 0x40;

    private Context mContext;
    private BlueToothCallBack mCallBack;
    /**
     * Null when the phone has no Bluetooth. Both search methods check for that and report an ERROR
     * message instead of searching.
     */
    private BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Stays null until connectCardReader runs. updateWorkkey, icTrade and getSn dereference it, so
     * they require a prior connect.
     */
    private CommunicationManagerBase mManager;
    /**
     * Guards registerReceiver, so repeated searches register the receiver only once and unRegister
     * unregisters only what was registered.
     */
    private boolean registered;
    /**
     * Reset at the start of each search and set by each ACTION_FOUND, so the discovery-finished
     * broadcast reports an error only when that search found nothing.
     */
    private boolean found;
    /**
     * Filled from the 0x40 reply. It stays null until that reply arrives, and card reads before
     * then carry a null serial.
     */
    private String sn;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only ACTION_FOUND and ACTION_DISCOVERY_FINISHED, so the else branch
            // runs when discovery ends. Each found device is reported in its own callback, not as
            // a list.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                found = true;
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                mCallBack.onReceiveCarderReaderDatas(data(CallBackState.NORMAL, device));
            } else if (!found) {
                mCallBack.onReceiveCarderReaderDatas(data(CallBackState.ERROR, "未搜索到蓝牙刷卡器"));
            }
        }
    };

    public JHLBlueToothControlImpl(Context context, BlueToothCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /**
     * The payload type depends on the caller: a String message for errors, a BluetoothDevice, a
     * list of devices, an Integer state or a Boolean.
     */
    private static <T> CallBackData<T> data(CallBackState state, T t) {
        CallBackData<T> callBackData = new CallBackData<>();
        callBackData.setState(state);
        callBackData.setT(t);
        return callBackData;
    }

    @Override
    public void searchPairedCardReader() {
        if (mAdapter == null) {
            mCallBack.onReceivePairedCarderReaderDatas(data(CallBackState.ERROR, "本机没有蓝牙"));
        } else {
            // The bonded set is copied into a list. With no paired devices this is an empty list,
            // still reported as NORMAL.
            mCallBack.onReceivePairedCarderReaderDatas(data(CallBackState.NORMAL, new ArrayList<>(mAdapter.getBondedDevices())));
        }
    }

    @Override
    public void searchCardReader() {
        if (mAdapter == null) {
            mCallBack.onReceiveCarderReaderDatas(data(CallBackState.ERROR, "本机没有蓝牙"));
            return;
        }
        if (!registered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            mContext.registerReceiver(receiver, filter);
            registered = true;
        }
        // Reset before starting, so a device found in an earlier search cannot suppress the "not
        // found" error for this one.
        found = false;
        // Results arrive asynchronously in the receiver, not from this call.
        mAdapter.startDiscovery();
    }

    public void cancleDiscovery() {
        if (mAdapter != null) {
            mAdapter.cancelDiscovery();
        }
    }

    public void unRegister() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, hence the flag check.
        if (registered) {
            mContext.unregisterReceiver(receiver);
            registered = false;
        }
    }

    @Override
    public <T> void connectCardReader(T t) {
        DeviceInfo devInfo = new DeviceInfo();
        devInfo.setDevChannel(CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH);
        // t must be a String, or the cast throws ClassCastException. openDevice reports the
        // outcome through onDeviceState.
        devInfo.setIdentifier((String) t);
        mManager = BluetoothConnController.getManager();
        mManager.openDevice(devInfo, this);
    }

    public void DisConnectBlueDevice() {
        ConnectDevice = false;
        if (mManager != null) {
            mManager.closeDevice();
        }
    }

    /**
     * @param updateKey 62域: PIN, MAC and track keys, 40 hex characters each
     */
    @Override
    public void updateWorkkey(String updateKey) {
        // Two hex characters make one byte. For example, three keys of 40 hex characters each give
        // 120 characters, which become 60 bytes and a 61-byte frame led by 0x38. Success or
        // failure returns through onResult with nType 0x38.
        byte[] key = Utils.hexStr2Bytes(updateKey);
        byte[] cmd = new byte[key.length + 1];
        cmd[0] = WORKEY;
        System.arraycopy(key, 0, cmd, 1, key.length);
        mManager.exchangeData(cmd);
    }

    /**
     * @param t the amount in fen (Integer); 0 lets the card holder key it in on the reader
     */
    @Override
    public <T> void icTrade(T t) {
        // The amount travels as the characters of its decimal string. For example, 1500 becomes
        // the frame {0x12, '1', '5', '0', '0'}, five bytes long.
        byte[] amount = String.valueOf(t).getBytes();
        byte[] cmd = new byte[amount.length + 1];
        cmd[0] = BRUSHDATA;
        System.arraycopy(amount, 0, cmd, 1, amount.length);
        mManager.exchangeData(cmd);
    }

    @Override
    public int getSn() {
        // Always returns 0. The serial itself arrives later in onReceive and is passed on through
        // onReceiveSn.
        mManager.exchangeData(new byte[]{GETSNVERSION});
        return 0;
    }

    @Override
    public void onDeviceState(int state) {
        DebugFlag.logJHL("onDeviceState:" + state);
        // Only state 1 counts as connected. Any other state is reported as ERROR, with the raw
        // state as its payload.
        ConnectDevice = state == 1;
        mCallBack.onReceiveConnectState(data(state == 1 ? CallBackState.NORMAL : CallBackState.ERROR, state));
        if (ConnectDevice) {
            getSn();
        }
    }

    @Override
    public void onReceive(byte[] recv) {
        // Shorter frames are dropped, because both branches below read the code and the status
        // from the first two bytes.
        if (recv.length < 2) {
            return;
        }
        // The reply layout is code 0x40, status 0, a length byte, then the serial bytes. For
        // example, {0x40, 0, 4, 'A', 'B', 'C', 'D'} yields "ABCD".
        if (recv[0] == GETSNVERSION && recv[1] == 0) {
            sn = new String(recv, 3, recv[2]);
            mCallBack.onReceiveSn(sn);
        } else if (recv[0] == BRUSHDATA && recv[1] != 0) {
            mCallBack.onReceiveData(data(CallBackState.ERROR, "刷卡失败,错误代码:" + recv[1]));
        }
    }

    @Override
    public void onResult(int nType, int nResult) {
        // Only work-key results are handled; results for other command types are ignored.
        if (nType == WORKEY) {
            if (nResult == 0) {
                mCallBack.onReceiveUpWorKEYState(data(CallBackState.NORMAL, true));
            } else {
                mCallBack.onReceiveUpWorKEYState(data(CallBackState.ERROR, "工作密钥设置失败,错误代码:" + nResult));
            }
        }
    }

    @Override
    public void onReadCardData(Map hashcard) {
        // Pairs the card map with whatever sn is cached at this moment.
        mCallBack.onReceiveData(data(CallBackState.NORMAL, cardReadData(hashcard, sn)));
    }

    /** The card a JHL reader read (its map of PAN, ExpiryDate, Track2, IC55, CardSerial, PinBlock, Amount), with the reader's SN. */
    public static CardReadData cardReadData(Map<String, String> card, String sn) {
        // Keys missing from the map leave the matching fields null.
        CardReadData cardReadData = new CardReadData();
        cardReadData.setSnNum(sn);
        cardReadData.setCardNo(card.get("PAN"));
        cardReadData.setCardexpiryDate(card.get("ExpiryDate"));
        cardReadData.setTrackData(card.get("Track2"));
        cardReadData.setIc55Data(card.get("IC55"));
        cardReadData.setCardSerial(card.get("CardSerial"));
        cardReadData.setPassinfo(card.get("PinBlock"));
        cardReadData.setTradeMoney(card.get("Amount"));
        return cardReadData;
    }

    @Override
    public void onTimeout() {
        mCallBack.onTimeout("刷卡超时");
    }

    @Override
    public void onError(int nError, String message) {
        // The numeric error code is not passed on; only the message reaches the callback.
        mCallBack.onReceiveError(message);
    }

    @Override
    public void onSendOK(int packType) {
        DebugFlag.logJHL("onSendOK:" + packType);
    }

    @Override
    public void onProgress(byte[] zipData) {
    }

    @Override
    public void onDevicePlugged() {
    }

    @Override
    public void onDeviceUnplugged() {
    }
}
