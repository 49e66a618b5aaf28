/*
 * Holds a boxed result code that may be null, a message, an error message and seven more strings
 * with getters only: saruNum, termNum, iinvnum, lordnum, key62, customerLevel and renMark.
 */
package com.selronix.kingpay.data;

public class UserData {
    /**
     * Integer, so callers that compare it against a number should check for null before unboxing.
     */
    private Integer resultCode;
    private String message;
    private String errorMsg;
    private String saruNum;
    private String termNum;
    private String iinvnum;
    private String lordnum;
    private String key62;
    private String customerLevel;
    private String renMark;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getSaruNum() {
        return saruNum;
    }

    public String getTermNum() {
        return termNum;
    }

    public String getIinvnum() {
        return iinvnum;
    }

    public String getLordnum() {
        return lordnum;
    }

    public String getKey62() {
        return key62;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getRenMark() {
        return renMark;
    }
}
