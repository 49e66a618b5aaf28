/*
 * Implements CommunicationListener for the Bluetooth reader, mostly by logging each callback under
 * the tag "hand_brush". Only onWaitingOper reaches the UI, by sending an empty message with what 8
 * to the handler.
 */
package com.selronix.kingpay.aichuang;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.itron.protol.android.CommunicationListener;

/**
 * MyCommunicationListener是实现了 CommunicationListener接口的类，该类必须实现以下方法；
 * <p/>
 * onTimeout()             当命令发送超时被调用
 * <p/>
 * onError（）             当命令执行失败时被调用
 * <p/>
 * onWaitingcard()         刷卡器刷卡时被调用
 * <p/>
 * onWaitingPin（）        用户输入密码时被调用
 * <p/>
 * onShowMessage()         当接收到消息时，被调用
 * <p/>
 * onWaitingOper()         当 设备就绪，等待刷卡的时候 ，被调用
 * <p/>
 * onICWaitingOper()       当IC卡插入的时候，被调用
 * <p/>
 */
public class MyCommunicationListener implements CommunicationListener {
    private Context context;
    private Handler handler;
    /**
     * These are instance fields, not static, so reading them needs an instance of this listener.
     */
    public final int ON_TIMEOUT = -1;
    public final int ON_ERROR = -2;
    public final int ON_WAITING_CARD = -3;
    public final int ON_WAITING_PIN = -4;
    public final int ON_WAITING_OPER = -5;
    public final int ON_ICWAITIN_GOPER = -6;


    /**
     * This constructor and the one taking only a context leave handler null. onWaitingOper
     * dereferences handler, so only the two-argument constructor supports it.
     */
    public MyCommunicationListener() {

    }

    public MyCommunicationListener(Context context) {
        this.context = context;
    }

    public MyCommunicationListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 当命令发送超时被调用
     */
    @Override
    public void onTimeout() {
        Log.e("hand_brush", "onTimeout");
    }

    /**
     * @param i 错误码
     */
    @Override
    public void onError(int i, String s) {
        // Both the code and the text are only written to the log; no caller is told of the
        // failure.
        Log.e("hand_brush", "onError=====》" + "  code：" + i + "        content:" + s);
    }

    /**
     * 刷卡器发送刷卡请求到手机后被调用
     */
    @Override
    public void onWaitingcard() {
        Log.e("hand_brush", "onWaitingcard:请刷卡");
    }

    /**
     * 刷卡器发送请求输入密码到手机时被调用
     */
    @Override
    public void onWaitingPin() {
        Log.e("hand_brush", "onWaitingPin:请输入密码");
    }

    /**
     * 当终端设备就绪，等待刷卡的时候，被调用
     */
    @Override
    public void onWaitingOper() {
        Log.e("hand_brush", "onWaitingOper：请刷卡");
        // What 8 is not one of the ON_* values, and the message carries no obj, so the receiver
        // can react only to the code.
        handler.sendEmptyMessage(8);
    }

    /**
     * 当IC卡插入的时候，被调用
     */
    @Override
    public void onICWaitingOper() {
        Log.e("hand_brush", "onICWaitingOper：IC卡已经插入,请勿拔卡");
    }

    @Override
    public void onShowMessage(String s) {
    }
}
