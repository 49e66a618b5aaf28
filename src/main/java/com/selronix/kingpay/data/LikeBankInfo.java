/*
 * Pairs a child bank name with its string id, readable through getters only.
 */
package com.selronix.kingpay.data;

public class LikeBankInfo {
    private String childtbank;
    private String id;

    public String getChildtbank() {
        return childtbank;
    }

    public String getId() {
        return id;
    }
}
