/*
 * Wraps the Android Bluetooth adapter for discovery, bonding and a single RFCOMM connection to one
 * device, and runs a one-request-at-a-time exchange over that connection. connect() starts a
 * ConnectThread that opens the socket off the caller's thread. On success it hands the socket to a
 * ConnectedThread, which gathers incoming bytes until PacketsUtils judges them a complete packet.
 * sendRequest writes only while mState is STATE_CONNECTED and no earlier request is pending
 * (mIsRunning). Connection-state changes, responses and errors reach listeners on the main thread
 * through ExecutorDelivery, while BluetoothReceiver calls BluetoothListener directly for adapter,
 * discovery and bond broadcasts. destroy() is the only place the receiver registered in the
 * constructor is unregistered.
 */
package com.dalledor.zxbbluetooth.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import cn.com.fmsh.util.FM_Bytes;

import com.dalledor.zxbbluetooth.sdk.utils.Logger;
import com.dalledor.zxbbluetooth.sdk.utils.PacketsUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

public class BluetoothController {
    /**
     * UUID passed to the insecure RFCOMM socket factory in createBluetoothSocket.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private Context mContext;
    private BluetoothReceiver mBluetoothReceiver;
    private BluetoothAdapter mBluetoothAdapter;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;

    private ExecutorDelivery mExecutorDelivery;
    private BluetoothListener mBluetoothListener;
    private ResponseListener mResponseListener;
    /**
     * Set when a request is written and cleared by a complete response, a failed write or any
     * setState call; while set, sendRequest rejects new requests with error -5.
     */
    private boolean mIsRunning;

    private BluetoothDevice mConnectedDevice;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    /**
     * Holds one of the three STATE_ constants; it is written only through setState, which also
     * posts the change to the listener.
     */
    private int mState;

    public BluetoothController(Context context) {
        mContext = context;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mBluetoothReceiver = new BluetoothReceiver();
        // The receiver stays registered until destroy() is called.
        mContext.registerReceiver(mBluetoothReceiver, intentFilter);

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Main-looper handler, so callbacks posted from the connect and reader threads run on the
        // UI thread.
        mExecutorDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));

        mState = STATE_NONE;
        mIsRunning = false;
    }

    /**
     * 设置蓝牙监听器
     */
    protected void setBluetoothListener(BluetoothListener bluetoothListener) {
        mBluetoothListener = bluetoothListener;
    }

    /**
     * 设置蓝牙响应接口
     */
    protected void setResponseListener(ResponseListener responseListener) {
        mResponseListener = responseListener;
    }

    /**
     * 打开蓝牙
     */
    public boolean openBluetooth() {
        // If the adapter is already on, enable() is not called and true is returned; otherwise the
        // result only says whether the enable request was accepted, and ACTION_STATE_CHANGED later
        // reports the actual state.
        return isEnabled() || mBluetoothAdapter.enable();
    }

    /**
     * 关闭蓝牙
     */
    public boolean closeBluetooth() {
        return !isEnabled() || mBluetoothAdapter.disable();
    }

    /**
     * 蓝牙是否已打开
     */
    public boolean isEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * 蓝牙是否正在搜索设备
     *
     * @return 是否处于搜索状态
     */
    public boolean isDiscovery() {
        return mBluetoothAdapter.isDiscovering();
    }

    /**
     * 获取所有绑定的设备
     *
     * @return 已绑定的设备
     */
    public Set<BluetoothDevice> getBondedDevices() {
        return mBluetoothAdapter.getBondedDevices();
    }

    /**
     * 开始搜索蓝牙设备
     */
    public boolean startDiscovery() {
        return mBluetoothAdapter.startDiscovery();
    }

    /**
     * 取消搜索蓝牙设备
     */
    public boolean cancelDiscovery() {
        // Returns true without touching the adapter when no discovery is running.
        return !isDiscovery() || mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * 绑定指定设备
     *
     * @param btDevice 蓝牙设备
     */
    public boolean createBond(BluetoothDevice btDevice) {
        try {
            cancelDiscovery();
            // createBond is looked up by reflection; any lookup or invocation failure is printed
            // and the method returns false.
            Method createBondMethod = btDevice.getClass().getMethod("createBond");
            return (Boolean) createBondMethod.invoke(btDevice);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 绑定指定设备
     *
     * @param address 设备的硬件地址
     */
    public boolean createBond(String address) {
        return createBond(mBluetoothAdapter.getRemoteDevice(address));
    }

    /**
     * 取消绑定设备
     *
     * @param btDevice 蓝牙设备
     */
    public boolean removeBond(BluetoothDevice btDevice) {
        try {
            cancelDiscovery();
            Logger.w("正在取消绑定 " + btDevice.getName());
            // Same reflective pattern as createBond, invoking removeBond; failures return false.
            Method createBondMethod = btDevice.getClass().getMethod("removeBond");
            return (Boolean) createBondMethod.invoke(btDevice);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 取消绑定设备
     *
     * @param address 设备的硬件地址
     */
    public boolean removeBond(String address) {
        return removeBond(mBluetoothAdapter.getRemoteDevice(address));
    }

    /**
     * 取消所有已绑定的设备
     */
    public void removeAllBond() {
        Set<BluetoothDevice> deviceList = getBondedDevices();
        // The result of each removeBond is ignored, so failures show only as printed stack traces
        // and the absence of a BOND_NONE broadcast.
        for (BluetoothDevice device : deviceList) {
            removeBond(device);
        }
    }

    /**
     * 连接设备
     *
     * @param btDevice 蓝牙设备
     */
    public void connect(BluetoothDevice btDevice) {
        //判断设备是否正在连接
        synchronized (BluetoothController.this) {
            // A connect call made while another attempt is in progress is dropped without any
            // callback, so the first attempt's device wins.
            if (mState == STATE_CONNECTING) return;
        }
        if (btDevice == null) return;
        Logger.d("正在连接: " + btDevice.getName());
        //先关闭蓝牙连接线程
        disconnect();
        //实例化蓝牙连接线程，并启动
        setState(btDevice, STATE_CONNECTING);
        // disconnect() has already closed any earlier attempt or live link. Setting
        // STATE_CONNECTING before the thread starts makes the guard above reject further calls.
        mConnectThread = new ConnectThread(btDevice);
        mConnectThread.start();
    }

    /**
     * 连接设备
     *
     * @param address 设备的硬件地址
     */
    public void connect(String address) {
        connect(mBluetoothAdapter.getRemoteDevice(address));
    }

    /**
     * 关闭蓝牙连接
     */
    public void disconnect() {
        // Closing a socket makes a blocked connect() or read() in the worker thread throw
        // IOException, which is how both threads stop.
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            // Once this field is null, the cancelled reader sees it is no longer current and skips
            // posting its own STATE_NONE.
            mConnectedThread = null;
            // STATE_NONE is posted here only for a live connection; an aborted attempt reaches
            // STATE_NONE through ConnectThread's failed connect() instead.
            setState(mConnectedDevice, STATE_NONE);
        }
        if (mConnectedDevice != null) {
            Logger.e("断开连接: " + mConnectedDevice.getName());
            mConnectedDevice = null;
        }

    }

    protected void sendRequest(byte[] request, boolean isIgnoreRunning) {
        if (isIgnoreRunning) {
            // Clearing the flag lets this request pass the one-at-a-time check even if an earlier
            // response never arrived.
            mIsRunning = false;
        }
        sendRequest(request);
    }

    protected void sendRequest(byte[] request) {
        synchronized (BluetoothController.this) {
            // When not connected, error -4 is posted; when an earlier request still awaits its
            // response, error -5 is posted. In neither case is anything written.
            if (mState == STATE_CONNECTED && mConnectedThread != null) {
                if (!mIsRunning) {
                    ConnectedThread r;
                    r = mConnectedThread;
                    // The flag is set before writing and under the lock, so a concurrent caller is
                    // rejected with -5; the write itself runs on the caller's thread.
                    mIsRunning = true;
                    r.write(request);
                } else {
                    mExecutorDelivery.postError(mBluetoothListener, -5);
                }
            } else {
                mExecutorDelivery.postError(mBluetoothListener, -4);
            }
        }
    }

    /**
     * 释放所有资源
     */
    public void destroy() {
        try {
            cancelDiscovery();
            disconnect();
            // An IllegalArgumentException from unregisterReceiver is swallowed; mContext is set to
            // null only after a successful unregister.
            mContext.unregisterReceiver(mBluetoothReceiver);
            mContext = null;
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * 是否开启调试模式
     */
    public void setDebug(boolean debug) {
        Logger.setDebug(debug);
    }

    /**
     * 连接设备的当前状态
     *
     * @param state 连接状态
     */
    private void setState(BluetoothDevice btDevice, int state) {
        // Every state change clears the pending flag, so a request left unanswered across a
        // disconnect or reconnect does not block later requests.
        mIsRunning = false;
        Logger.d("蓝牙连接状态: " + state);
        mState = state;
        mExecutorDelivery.postConnectStateChanged(mBluetoothListener, btDevice, state);
    }

    /**
     * 获取连接状态
     */
    public int getConnectState() {
        return mState;
    }

    /**
     * 接收蓝牙状态变化
     */
    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            //蓝牙状态改变时触发
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getExtras().getInt(BluetoothAdapter.EXTRA_STATE);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.w("蓝牙已关闭");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logger.w("正在关闭蓝牙");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Logger.w("蓝牙已打开");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logger.w("正在打开蓝牙");
                        break;
                }
                // Called directly on the receiver's thread, not through mExecutorDelivery. It is
                // called for every adapter state, including ones the switch does not log.
                mBluetoothListener.onStateChanged(state);

                //搜索到蓝牙设备
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are skipped; the RSSI comes from a short extra.
                if (device.getName() != null) {
                    short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    Logger.d("搜索到设备 " + device.getName() + ", RSSI:" + rssi);
                    mBluetoothListener.onDeviceFound(device, rssi);
                }
                //开始搜索蓝牙
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Logger.d("开始搜索蓝牙设备");
                mBluetoothListener.onDiscoveryStarted();

                //结束搜索蓝牙
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Logger.d("搜索蓝牙设备结束");
                mBluetoothListener.onDiscoveryFinished();

                //绑定状态改变时触发
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getExtras().getInt(BluetoothDevice.EXTRA_BOND_STATE);
                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        Logger.w("已取消绑定 " + device.getName());
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Logger.w("正在绑定 " + device.getName());
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Logger.w("已绑定 " + device.getName());
                        break;
                }
                mBluetoothListener.onBondStateChanged(device, state);
            }
        }
    }

    /**
     * 连接蓝牙
     */
    private class ConnectThread extends Thread {
        private BluetoothSocket mSocket;
        private BluetoothDevice mDevice;

        public ConnectThread(BluetoothDevice device) {
            mDevice = device;
            BluetoothSocket tmp = null;
            try {
                // The socket is created on the thread that calls connect(). If creation throws,
                // error -2 is posted, mSocket stays null and run() ends with STATE_NONE.
                tmp = createBluetoothSocket(mDevice);
            } catch (Exception e) {
                Logger.e("蓝牙Socket创建异常!");
                mExecutorDelivery.postError(mBluetoothListener, -2);
            }
            mSocket = tmp;
        }

        @Override
        public void run() {
            //如果蓝牙正在搜索设备，需先取消搜索
            cancelDiscovery();
            // Without a socket there is nothing to connect, so the state returns to STATE_NONE
            // with no further error beyond the -2 already posted.
            if (mSocket == null) {
                setState(mDevice, STATE_NONE);
                return;
            }

            //建立Socket连接
            try {
                // This call blocks. It throws if the device cannot be reached or if disconnect()
                // closes the socket through cancel().
                mSocket.connect();
            } catch (IOException e) {
                e.printStackTrace();
                //关闭socket
                try {
                    mSocket.close();
                } catch (IOException e2) {
                    Logger.e("蓝牙Socket关闭异常!");
                }
                Logger.e("连接失败: " + mDevice.getName());
                setState(mDevice, STATE_NONE);
                // On failure the listener receives STATE_NONE and then error -3, in that order, on
                // the main thread.
                mExecutorDelivery.postError(mBluetoothListener, -3);
                return;
            }
            // 记录已连接的设备
            mConnectedDevice = mDevice;
            // 重置ConnectThread类
            synchronized (BluetoothController.this) {
                // Cleared under the same lock as connect()'s guard; from here the socket belongs
                // to the ConnectedThread created next, and disconnect() closes it through that
                // thread.
                mConnectThread = null;
            }
            //开始连接线程
            mConnectedThread = new ConnectedThread(mDevice, mSocket);
            mConnectedThread.start();
            //更新连接状态
            Logger.d("已连接: " + mDevice.getName());
            // The state becomes CONNECTED only after the reader thread is running, and only then
            // does sendRequest accept writes. The packet index in PacketsUtils is then reset for
            // the new link.
            setState(mDevice, STATE_CONNECTED);
            //清除包索引
            PacketsUtils.clearPacketIndex();
        }

        public void cancel() {
            // The socket is null when createBluetoothSocket failed in the constructor.
            if (mSocket == null) return;
            try {
                mSocket.close();
            } catch (IOException e) {
                Logger.e("蓝牙Socket关闭异常!");
            }
        }


        /**
         * 创建Socket连接，依次尝试不同的创建方式
         *
         * @param device remote device that socket will connect
         * @return return created socket
         */
        private BluetoothSocket createBluetoothSocket(BluetoothDevice device) throws Exception {
            // Falls back to reflective createInsecureRfcommSocket and then createRfcommSocket on
            // channel 6, each only while the previous result is null. Reflection exceptions
            // propagate to the constructor's catch.
            BluetoothSocket bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);

            if (bluetoothSocket == null) {
                bluetoothSocket = device.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            }

            if (bluetoothSocket == null) {
                Method method = device.getClass().getMethod("createInsecureRfcommSocket", int.class);
                bluetoothSocket = (BluetoothSocket) method.invoke(device, 6);
            }

            if (bluetoothSocket == null) {
                Method m = device.getClass().getMethod("createRfcommSocket", int.class);
                bluetoothSocket = (BluetoothSocket) m.invoke(device, 6);
            }
            return bluetoothSocket;
        }
    }

    /**
     * 流通道管理
     */
    private class ConnectedThread extends Thread {
        private BluetoothDevice mDevice;
        private BluetoothSocket mSocket;
        private InputStream mInStream;
        private OutputStream mOutStream;
        private ByteArrayOutputStream baos;
        /**
         * Holds the last acknowledgement packet received, which is echoed to the device after each
         * complete response; until one arrives, the initial array is what gets sent.
         */
        private byte[] ack = new byte[12];
        private byte[] response;

        public ConnectedThread(BluetoothDevice device, BluetoothSocket socket) {
            mDevice = device;
            mSocket = socket;

            //获取BluetoothSocket输入输出流
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
                // baos is created only when both streams were obtained.
                baos = new ByteArrayOutputStream();
            } catch (IOException e) {
                Logger.e("蓝牙Socket未创建!");
            }
            mInStream = tmpIn;
            mOutStream = tmpOut;
        }

        @Override
        public void run() {
            // Reads arrive in chunks of up to 64 bytes and accumulate in baos across iterations
            // until PacketsUtils classifies the bytes.
            byte[] buffer = new byte[64];
            while (true) {
                try {
                    int readLen = mInStream.read(buffer);
                    // At end of stream (-1) both checks are skipped, and whatever has accumulated
                    // is delivered as a response.
                    if (readLen != -1) {
                        baos.write(buffer, 0, readLen);

                        byte[] tmpData = baos.toByteArray();
                        // For an ack packet, up to 12 bytes are copied into ack, and a shorter one
                        // overwrites only a prefix. The buffer is then cleared without ending the
                        // pending request.
                        if (PacketsUtils.checkAckPackets(tmpData)) {
                            System.arraycopy(tmpData, 0, ack, 0, Math.min(tmpData.length, ack.length));
                            baos.reset();
                            continue;
                        }

                        // An incomplete packet is kept, and the next read appends to the same
                        // buffer.
                        if (!PacketsUtils.checkPacketsLength(tmpData)) {
                            continue;
                        }
                    }

                    // For a complete response, the pending flag is cleared, the stored ack is
                    // written back, and a copy of the bytes is posted to mResponseListener before
                    // the buffer is reset.
                    mIsRunning = false;
                    mOutStream.write(ack);
                    response = baos.toByteArray();
                    Logger.d("readData = " + FM_Bytes.bytesToHexString(response));
                    mExecutorDelivery.postResponse(mResponseListener, response);
                    baos.reset();
                } catch (IOException e) {
                    Logger.e(mDevice.getName() + " connection was lost");
                    // Only the current reader reports STATE_NONE; one that disconnect() has
                    // already replaced or nulled exits silently.
                    if (mConnectedThread == this) {
                        setState(mDevice, STATE_NONE);
                    }
                    break;
                }
            }
        }

        /**
         * 向远程设备发送数据
         */
        public void write(byte[] data) {
            try {
                Logger.d("writeData = " + FM_Bytes.bytesToHexString(data));
                // Runs on the sendRequest caller's thread. A failed write clears mIsRunning but
                // posts no error and leaves mState unchanged.
                mOutStream.write(data);
            } catch (IOException e) {
                Logger.e("蓝牙发送数据异常!");
                mIsRunning = false;
            }
        }

        /* 关闭连接 */
        public void cancel() {
            try {
                // Closing the socket unblocks read() in run(), which then leaves the loop through
                // its IOException path.
                mSocket.close();
            } catch (IOException e) {
                Logger.e("蓝牙Socket关闭异常!");
            }
        }
    }
}
