/*
 * Holds a yue string and a mutable list c of common rows; setC stores the list reference it is
 * passed.
 */
package com.selronix.kingpay.data;

import java.util.List;

public class generic {
    private String yue;
    private List<common> c;

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public List<common> getC() {
        return c;
    }

    public void setC(List<common> c) {
        this.c = c;
    }
}
