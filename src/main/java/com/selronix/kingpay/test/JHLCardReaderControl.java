/*
 * Implements CardReaderControl with all three operations left as empty bodies, so calling them has
 * no effect.
 */
package com.selronix.kingpay.test;

public class JHLCardReaderControl implements CardReaderControl {

    @Override
    public void connectCardReader() {
    }

    @Override
    public void icTrade() {
    }

    @Override
    public void getSn() {
    }
}
