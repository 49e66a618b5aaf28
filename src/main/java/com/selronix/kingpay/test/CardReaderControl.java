/*
 * Declares three no-argument void operations that card reader classes such as JHLCardReaderControl
 * implement.
 */
package com.selronix.kingpay.test;

/**
 * 连接刷卡器
 */

public interface CardReaderControl {
    /**
     * 连接刷卡器
     */
     void connectCardReader();
    void getSn();
    void icTrade();
}
