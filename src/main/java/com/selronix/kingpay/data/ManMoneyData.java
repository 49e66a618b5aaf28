/*
 * Describes one investment offer as five fields layered on whatever ResponseResult holds, and
 * passes it between components as a Parcelable. It can be built in one step with the five-argument
 * constructor, or filled through setters after the empty one, in which case unset numbers stay 0.0
 * and name stays null. writeToParcel lets the superclass write first, and the Parcel constructor
 * lets it read first, so the parent's values precede these five in the parcel.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ManMoneyData extends ResponseResult implements Parcelable {
    /**年化收益*/
    private double rateOfYear;
    /**期限*/
    private double timeLimit;
    /**起投金额*/
    private double minAmount;
    /**理财名称*/
    private String name;
    /**
     * Has no comment label, unlike the fields above it. It is set through the constructor or its
     * setter and is parcelled last.
     */
    private double rateBuied;

    public ManMoneyData( double rateOfYear, double timeLimit, double minAmount, String name, double rateBuied) {
        this.rateOfYear = rateOfYear;
        this.timeLimit = timeLimit;
        this.minAmount = minAmount;
        this.name = name;
        this.rateBuied = rateBuied;
    }

    public ManMoneyData() {
    }

    public double getRateOfYear() {
        return rateOfYear;
    }

    public void setRateOfYear(double rateOfYear) {
        this.rateOfYear = rateOfYear;
    }

    public double getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(double timeLimit) {
        this.timeLimit = timeLimit;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getRateBuied() {
        return rateBuied;
    }

    public void setRateBuied(double rateBuied) {
        this.rateBuied = rateBuied;
    }

    @Override
    public String toString() {
        return "ManMoneyData{" +
                "rateOfYear=" + rateOfYear +
                ", timeLimit=" + timeLimit +
                ", minAmount=" + minAmount +
                ", name=" + name +
                ", rateBuied=" + rateBuied +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This call must stay first. The Parcel constructor calls super(in) before its own reads,
        // and both sides must consume the same positions in the same order.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.rateOfYear);
        dest.writeDouble(this.timeLimit);
        dest.writeDouble(this.minAmount);
        dest.writeString(this.name);
        dest.writeDouble(this.rateBuied);
    }

    /**
     * Reads rateOfYear, timeLimit, minAmount, name and rateBuied after the parent's data. Swapping
     * two of the double reads would raise no error; it would just exchange their values.
     */
    protected ManMoneyData(Parcel in) {
        super(in);
        this.rateOfYear = in.readDouble();
        this.timeLimit = in.readDouble();
        this.minAmount = in.readDouble();
        this.name = in.readString();
        this.rateBuied = in.readDouble();
    }

    public static final Creator<ManMoneyData> CREATOR = new Creator<ManMoneyData>() {
        @Override
        public ManMoneyData createFromParcel(Parcel source) {
            return new ManMoneyData(source);
        }

        @Override
        public ManMoneyData[] newArray(int size) {
            return new ManMoneyData[size];
        }
    };
}
