/*
 * Holds one integer cost and thirty doubles grouped by numeric suffix into three grids: rate with
 * twelve values from 11 to 43, and profile and upgrade with nine each from 11 to 33. Every field
 * is private and exposed only through a getter. The class has no setters or constructor of its
 * own, so values stay at 0 and 0.0 unless code outside the class fills them.
 */
package com.selronix.kingpay.data;

public class LeverUpdate {
    /**
     * Kept as int, unlike every other field here, so a fractional cost cannot be stored.
     */
    private int cost;
    /**
     * The first suffix digit runs 1 to 4 and the second 1 to 3, giving four rows of three; rate is
     * the only grid with a fourth row.
     */
    private double rate11;
    private double rate12;
    private double rate13;
    private double rate21;
    private double rate22;
    private double rate23;
    private double rate31;
    private double rate32;
    private double rate33;
    private double rate41;
    private double rate42;
    private double rate43;
    /**
     * Uses the same three-by-three suffix layout as upgrade below and as the first three rows of
     * rate.
     */
    private double profile11;
    private double profile12;
    private double profile13;
    private double profile21;
    private double profile22;
    private double profile23;
    private double profile31;
    private double profile32;
    private double profile33;
    private double upgrade11;
    private double upgrade12;
    private double upgrade13;
    private double upgrade21;
    private double upgrade22;
    private double upgrade23;
    private double upgrade31;
    private double upgrade32;
    private double upgrade33;

    /**
     * Every getter returns its field unchanged; nothing here rounds values or checks ranges.
     */
    public int getCost() {
        return cost;
    }

    public double getRate11() {
        return rate11;
    }

    public double getRate12() {
        return rate12;
    }

    public double getRate13() {
        return rate13;
    }

    public double getRate21() {
        return rate21;
    }

    public double getRate22() {
        return rate22;
    }

    public double getRate23() {
        return rate23;
    }

    public double getRate31() {
        return rate31;
    }

    public double getRate32() {
        return rate32;
    }

    public double getRate33() {
        return rate33;
    }

    public double getRate41() {
        return rate41;
    }

    public double getRate42() {
        return rate42;
    }

    public double getRate43() {
        return rate43;
    }

    public double getProfile11() {
        return profile11;
    }

    public double getProfile12() {
        return profile12;
    }

    public double getProfile13() {
        return profile13;
    }

    public double getProfile21() {
        return profile21;
    }

    public double getProfile22() {
        return profile22;
    }

    public double getProfile23() {
        return profile23;
    }

    public double getProfile31() {
        return profile31;
    }

    public double getProfile32() {
        return profile32;
    }

    public double getProfile33() {
        return profile33;
    }

    public double getUpgrade11() {
        return upgrade11;
    }

    public double getUpgrade12() {
        return upgrade12;
    }

    public double getUpgrade13() {
        return upgrade13;
    }

    public double getUpgrade21() {
        return upgrade21;
    }

    public double getUpgrade22() {
        return upgrade22;
    }

    public double getUpgrade23() {
        return upgrade23;
    }

    public double getUpgrade31() {
        return upgrade31;
    }

    public double getUpgrade32() {
        return upgrade32;
    }

    public double getUpgrade33() {
        return upgrade33;
    }
}
