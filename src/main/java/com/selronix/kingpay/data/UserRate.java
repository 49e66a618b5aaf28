/*
 * Holds four values, skQQValue, skWeiXinValue, skAliValue and skWuKaValue, each a string that must
 * be parsed before arithmetic.
 */
package com.selronix.kingpay.data;

public class UserRate {
    private String skQQValue;
    private String skWeiXinValue;
    private String skAliValue;
    private String skWuKaValue;

    public String getSkQQValue() {
        return skQQValue;
    }

    public String getSkWeiXinValue() {
        return skWeiXinValue;
    }

    public String getSkAliValue() {
        return skAliValue;
    }

    public String getSkWuKaValue() {
        return skWuKaValue;
    }
}
