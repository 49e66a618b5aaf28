/*
 * Pairs an int province id, which is 0 until set, with its name string.
 */
package com.selronix.kingpay.data;

public class ProvinceData {
    private int province_id;
    private String province_name;

    public int getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }
}
