/*
 * Base for audio card reader controllers, giving every AudioControl method an empty body and getSn
 * a fixed 0 so subclasses override only what they need.
 */
package com.selronix.kingpay.cardreader.control.audio;

public abstract class AudioControlImpl implements AudioControl {
    @Override
    public <T> void checkCardReader(T t) {

    }

    @Override
    public <T> void connectCardReader(T t) {

    }

    @Override
    public <T> void upDateWorkey(T t) {

    }

    @Override
    public <T> void icTrade(T t) {

    }

    @Override
    public <T> void encryptPass(T t) {

    }

    @Override
    public int getSn() {
        return 0;
    }


}
