/*
 * Holds four strings, amount, saruName, transDate and trans_amount, so both amounts arrive as text
 * and any arithmetic needs parsing first.
 */
package com.selronix.kingpay.data;

public class ProfiteData {
    private String amount;
    private String saruName;
    private String transDate;
    private String trans_amount;

    public String getAmount() {
        return amount;
    }

    public String getSaruName() {
        return saruName;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTrans_amount() {
        return trans_amount;
    }
}
