/*
 * Pairs a CallBackState with a payload of any type; the reader code fills both before handing it
 * to the callback.
 */
package com.selronix.kingpay.cardreader.modle;

public class CallBackData<T> {
    private CallBackState state;
    private T t;

    public CallBackState getState() {
        return state;
    }

    public void setState(CallBackState state) {
        this.state = state;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }
}
