/*
 * Holds an int result code, which is 0 until set, and an error message string.
 */
package com.selronix.kingpay.data;

public class NoCardCheckData {
    private int resultCode;
    private String errorMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
