/*
 * Holds a reply with a result code, a message and three bank-account strings. All are exposed only
 * through getters, with no setters.
 */
package com.selronix.kingpay.data;

public class BankInfoData {
    private int resultCode;
    private String message;
    private String saruBankCard;
    private String saruAccountName;
    private String saurBankName;

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getSaruBankCard() {
        return saruBankCard;
    }

    public String getSaruAccountName() {
        return saruAccountName;
    }

    public String getSaurBankName() {
        return saurBankName;
    }
}
