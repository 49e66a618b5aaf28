/*
 * Holds a yue string and a mutable list c of LirunItem entries, both with setters; setC stores the
 * list reference it is passed.
 */
package com.selronix.kingpay.data;

import java.util.List;

public class Persion {
    private String yue;
    private List<LirunItem> c;

    public String getYue() {
        return yue;
    }

    public void setYue(String yue) {
        this.yue = yue;
    }

    public List<LirunItem> getC() {
        return c;
    }

    public void setC(List<LirunItem> c) {
        this.c = c;
    }
}
