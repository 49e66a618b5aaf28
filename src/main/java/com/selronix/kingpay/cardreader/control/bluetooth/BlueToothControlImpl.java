/*
 * Gives every BlueToothControl operation an empty body, so a subclass overrides only what it
 * needs; getSn returns 0 unless a subclass replaces it.
 */
package com.selronix.kingpay.cardreader.control.bluetooth;

/**
 * 刷卡器操作实现
 */
public abstract class BlueToothControlImpl implements BlueToothControl {

    @Override
    public void searchPairedCardReader() {}

    @Override
    public void searchCardReader() {}

    @Override
    public <T> void connectCardReader(T t) {}

    @Override
    public <T> void icTrade(T t) {}


    @Override
    public int getSn() {
        return 0;
    }

    @Override
    public void updateWorkkey(String updateKey) {}
}
