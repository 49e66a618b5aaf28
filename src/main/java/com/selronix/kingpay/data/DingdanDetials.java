/*
 * Holds nine strings for one record, including its identifiers, type, creation and transaction
 * times, status and three money amounts. Every value is returned as the raw string, with no
 * parsing, and no setters exist.
 */
package com.selronix.kingpay.data;

public class DingdanDetials {
    private String saruLruid;
    private String bkSaletype;
    private String orderNum;
    private String create_time;
    private String trans_time;
    private String cash_status;
    private String bcconMoney;
    private String commission;
    private String cash_amount;

    public String getSaruLruid() {
        return saruLruid;
    }

    public String getBkSaletype() {
        return bkSaletype;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public String getCash_status() {
        return cash_status;
    }

    public String getBcconMoney() {
        return bcconMoney;
    }

    public String getCommission() {
        return commission;
    }

    public String getCash_amount() {
        return cash_amount;
    }
}
