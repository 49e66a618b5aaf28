/*
 * Holds three strings, a result code, a message and a cankaohao value, each returned unchanged by
 * its getter.
 */
package com.selronix.kingpay.data;

public class NetResult {
    private String resultCode;
    private String message;
    private String cankaohao;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getCankaohao() {
        return cankaohao;
    }
}
