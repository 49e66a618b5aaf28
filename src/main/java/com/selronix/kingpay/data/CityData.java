/*
 * Holds a city's numeric id and name, both read through getters only.
 */
package com.selronix.kingpay.data;

public class CityData {
    private int city_id;
    private String city_name;

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
