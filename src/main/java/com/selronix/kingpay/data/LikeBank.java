/*
 * Pairs a parent bank name with its id, both strings, readable through getters only.
 */
package com.selronix.kingpay.data;

public class LikeBank {
    private String parentbank;
    private String parentbankid;

    public String getParentbank() {
        return parentbank;
    }

    public String getParentbankid() {
        return parentbankid;
    }
}
