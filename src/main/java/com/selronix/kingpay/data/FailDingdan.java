/*
 * Holds a record's type, weekday, trade time and amount, all as strings read through getters.
 */
package com.selronix.kingpay.data;

public class FailDingdan {
    private String type;
    private String dayOfWeek;
    private String tradeTime;
    private String amt;

    public String getType() {
        return type;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public String getAmt() {
        return amt;
    }
}
