/*
 * Describes one record of amounts, card details, status, time and a final status code, and passes
 * it between components as a Parcelable. It starts empty and is filled through setters, so the
 * doubles and finalstatus read as 0 and the strings as null until set. writeToParcel writes the
 * eleven fields in declaration order with their own types, and the Parcel constructor reads them
 * back in the same order and types.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NoCardItemData implements Parcelable{
    /**
     * amount, amountSettle, ageProfit and handfee are doubles, so sums or differences of them can
     * carry binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private String orderid;
    private double amountSettle;
    private double ageProfit;
    private String cardtype;
    private double handfee;
    private String sarulruid;
    /**卡号*/
    private String cardno;
    /**状态*/
    private String status;
    /**交易时间*/
    private String tradetime1;
    /**最终状态码*/
    private int finalstatus;

    public NoCardItemData() {
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setAmountSettle(double amountSettle) {
        this.amountSettle = amountSettle;
    }

    public void setAgeProfit(double ageProfit) {
        this.ageProfit = ageProfit;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public void setHandfee(double handfee) {
        this.handfee = handfee;
    }

    public void setSarulruid(String sarulruid) {
        this.sarulruid = sarulruid;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTradetime1(String tradetime1) {
        this.tradetime1 = tradetime1;
    }

    public void setFinalstatus(int finalstatus) {
        this.finalstatus = finalstatus;
    }

    public double getAmount() {
        return amount;
    }

    public String getOrderid() {
        return orderid;
    }

    public double getAmountSettle() {
        return amountSettle;
    }

    public double getAgeProfit() {
        return ageProfit;
    }

    public String getCardtype() {
        return cardtype;
    }

    public double getHandfee() {
        return handfee;
    }

    public String getSarulruid() {
        return sarulruid;
    }

    public String getCardno() {
        return cardno;
    }

    public String getStatus() {
        return status;
    }

    public String getTradetime1() {
        return tradetime1;
    }

    public int getFinalstatus() {
        return finalstatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mixes doubles, strings and one int at the end, and the Parcel
        // constructor must match it type by type. A readString at a position holding a double
        // would misread its bytes and shift all later fields.
        dest.writeDouble(this.amount);
        dest.writeString(this.orderid);
        dest.writeDouble(this.amountSettle);
        dest.writeDouble(this.ageProfit);
        dest.writeString(this.cardtype);
        dest.writeDouble(this.handfee);
        dest.writeString(this.sarulruid);
        dest.writeString(this.cardno);
        dest.writeString(this.status);
        dest.writeString(this.tradetime1);
        dest.writeInt(this.finalstatus);
    }

    protected NoCardItemData(Parcel in) {
        this.amount = in.readDouble();
        this.orderid = in.readString();
        this.amountSettle = in.readDouble();
        this.ageProfit = in.readDouble();
        this.cardtype = in.readString();
        this.handfee = in.readDouble();
        this.sarulruid = in.readString();
        this.cardno = in.readString();
        this.status = in.readString();
        this.tradetime1 = in.readString();
        // finalstatus is the last value in the parcel and is read as an int to match the writeInt
        // that ends writeToParcel.
        this.finalstatus = in.readInt();
    }

    /**
     * Named CREATOR so the framework can rebuild instances through the Parcel constructor.
     */
    public static final Creator<NoCardItemData> CREATOR = new Creator<NoCardItemData>() {
        @Override
        public NoCardItemData createFromParcel(Parcel source) {
            return new NoCardItemData(source);
        }

        @Override
        public NoCardItemData[] newArray(int size) {
            return new NoCardItemData[size];
        }
    };
}
