package com.dalledor.zxbbluetooth.sdk;

public interface ResponseListener {
    /**
     * 获取数据回调
     *
     * @param response 返回蓝牙返回数据
     */
    void onResponse(byte[] response);
}
