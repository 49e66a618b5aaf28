package com.selronix.kingpay.test;

import com.selronix.kingpay.cardreader.modle.CardReadData;

/**
 * 刷卡回调
 */

public interface CardReaderCallBack {
    /**
     * 获取卡号
     * @param data
     */
    void onReceiveData(CardReadData data);

    /**
     * 连接监控,回调通知连接状态
     */
    void onReceiveConnectState();

    /**
     * 连接断开
     */
    void onReceiveError();


}
