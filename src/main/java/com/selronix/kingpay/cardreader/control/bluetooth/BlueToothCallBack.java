package com.selronix.kingpay.cardreader.control.bluetooth;

/**
 * 回调接口
 */

public interface BlueToothCallBack {

    /**
     * 通知可以使用的蓝牙刷卡器
     *
     * @param t
     * @param <T>
     */
    <T> void onReceiveCarderReaderDatas(T t);

    /**
     * 已配对的刷卡器设备
     *
     * @param t
     * @param <T>
     */
    <T> void onReceivePairedCarderReaderDatas(T t);

    /**
     * 刷卡器数据
     *
     * @param t
     * @param <T>
     */
    <T> void onReceiveData(T t);

    /**
     * 连接刷卡器返回
     *
     * @param t
     * @param <T>
     */
    <T> void onReceiveConnectState(T t);

    /**
     * 超时
     *
     * @param t
     * @param <T>
     */
    <T> void onTimeout(T t);

    /**
     * 错误
     *
     * @param t
     * @param <T>
     */
    <T> void onReceiveError(T t);

    /**
     * 更新密钥状态
     *
     * @param t
     * @param <T>
     */
    <T> void onReceiveUpWorKEYState(T t);

    /**
     * sn
     * @param t
     * @param <T>
     */
    <T> void onReceiveSn(T t);
}
