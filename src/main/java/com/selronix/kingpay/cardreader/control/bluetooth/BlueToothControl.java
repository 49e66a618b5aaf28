package com.selronix.kingpay.cardreader.control.bluetooth;

/**
 * 刷卡器控制统一接口
 */
public interface BlueToothControl {

    /**
     * 搜索已配对的刷卡器
     */
    void searchPairedCardReader();

    /**
     * 搜索刷卡器
     */
    void searchCardReader();

    /**
     * 连接刷卡器
     */
    <T> void connectCardReader(T t);


    /**
     * 执行交易
     *
     * @param t 交易数据封装实体类
     * @param <T>
     */
    <T> void icTrade(T t);


    /**
     * Returns an int synchronously; callers that need the serial number as data receive it through
     * BlueToothCallBack.onReceiveSn.
     */
    int getSn();

    /**
     * @param updateKey 密钥
     */
    void updateWorkkey(String updateKey);

}
