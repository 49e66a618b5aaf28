/*
 * Holds a reply's result code and message, plus investPreProfit as a double.
 */
package com.selronix.kingpay.data;

public class ExpectProfitData {
    private int resultCode;
    private String message;
    private double investPreProfit;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public double getInvestPreProfit() {
        return investPreProfit;
    }
}
