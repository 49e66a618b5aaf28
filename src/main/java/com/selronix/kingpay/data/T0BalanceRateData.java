/*
 * Holds a boxed result code that can be null, a message, a double useMoney and two floats, zz and
 * t0; a float keeps only about seven significant digits.
 */
package com.selronix.kingpay.data;

public class T0BalanceRateData {
    private Integer resultCode;
    private String message;
    private double useMoney;
    private float zz;
    private float t0;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public double getUseMoney() {
        return useMoney;
    }

    public float getZz() {
        return zz;
    }

    public float getT0() {
        return t0;
    }
}
