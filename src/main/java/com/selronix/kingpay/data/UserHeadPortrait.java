/*
 * Holds one fileurl string, returned unchanged by its only getter.
 */
package com.selronix.kingpay.data;

public class UserHeadPortrait {
    private String fileurl;

    public String getFileurl() {
        return fileurl;
    }
}
