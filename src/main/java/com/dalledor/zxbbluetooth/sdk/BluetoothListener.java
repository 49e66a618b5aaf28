package com.dalledor.zxbbluetooth.sdk;

import android.bluetooth.BluetoothDevice;

public interface BluetoothListener {
    /**
     * 蓝牙状态改变
     */
    void onStateChanged(int state);

    /**
     * 搜索到蓝牙设备
     *
     * @param device 蓝牙设备
     */
    void onDeviceFound(BluetoothDevice device, short rssi);

    /**
     * 开始搜索蓝牙
     */
    void onDiscoveryStarted();

    /**
     * 搜索蓝牙结束
     */
    void onDiscoveryFinished();

    /**
     * 绑定状态改变
     */
    void onBondStateChanged(BluetoothDevice device, int state);

    /**
     * 蓝牙连接状态改变
     *
     * @param device 蓝牙设备
     * @param state  连接状态
     *               <li>STATE_NONE = 0</li>
     *               <li>STATE_CONNECTING = 1</li>
     *               <li>STATE_CONNECTED = 2</li>
     */
    void onConnectStateChanged(BluetoothDevice device, int state);

    /**
     * 错误处理
     */
    void onError(int type);
}
