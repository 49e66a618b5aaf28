/*
 * Holds four money and profit figures as strings, exposed through getters only.
 */
package com.selronix.kingpay.data;

public class IvestorInfoData {
    private String investedProfit;
    private String investedMoney;
    private String investingMoney;
    private String investingProfit;

    public String getInvestedProfit() {
        return investedProfit;
    }

    public String getInvestedMoney() {
        return investedMoney;
    }

    public String getInvestingMoney() {
        return investingMoney;
    }

    public String getInvestingProfit() {
        return investingProfit;
    }
}
