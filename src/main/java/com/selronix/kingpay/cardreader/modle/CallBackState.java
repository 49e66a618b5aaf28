package com.selronix.kingpay.cardreader.modle;

/**
 * 状态回调
 */
public enum CallBackState {
    /** 表示成功 */
    NORMAL,
    /** 表示异常 */
    ERROR,
    /** 表示未知 */
    UNKNOW
}
