/*
 * Holds one handFee string, readable through its only getter.
 */
package com.selronix.kingpay.data;

public class ProfiteMessage {
    private String handFee;

    public String getHandFee() {
        return handFee;
    }
}
