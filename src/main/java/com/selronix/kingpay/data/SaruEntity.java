/*
 * Holds an int result code, a message and a money amount kept as a string.
 */
package com.selronix.kingpay.data;

public class SaruEntity {
    private int resultCode;
    private String message;
    private String money;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getMoney() {
        return money;
    }
}
