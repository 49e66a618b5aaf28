/*
 * Bluetooth card-reader control that overrides every BlueToothControlImpl method only to call the
 * base version, so its searches, connect, trade and key update do nothing and getSn returns 0.
 */
package com.selronix.kingpay.cardreader.control.bluetooth;

/**
 * 设置AC蓝牙刷卡器控制实现
 */
public class ACBlueToothControlImpl extends BlueToothControlImpl {
    @Override
    public void searchPairedCardReader() {
        super.searchPairedCardReader();
    }

    @Override
    public void searchCardReader() {
        super.searchCardReader();
    }

    @Override
    public <T> void connectCardReader(T t) {
        super.connectCardReader(t);
    }

    @Override
    public <T> void icTrade(T t) {
        super.icTrade(t);
    }

    @Override
    public int getSn() {
        return super.getSn();
    }

    @Override
    public void updateWorkkey(String updateKey) {
        super.updateWorkkey(updateKey);
    }
}
