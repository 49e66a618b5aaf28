/*
 * Describes one product offer with eleven fields of mixed types and passes it between components
 * as a Parcelable. pro_money and sracMoney are Strings, ann_rate is a double, and pro_id,
 * pro_duration and min_inv_money are ints, so using the String ones as numbers needs parsing by
 * the caller. The object is filled through setters after the empty constructor, and writeToParcel
 * and the Parcel constructor share one field order that both must keep.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductData implements Parcelable {
    private String balDate2;

    private int pro_id;

    private String pro_money;

    private String butRatio;

    private int pro_duration;

    private String saruBelonggroup;

    private double ann_rate;

    /**
     * Held as an int, so a minimum with a fractional part cannot be stored. Setting 100 works, but
     * 100.5 would have to be converted by the caller before the setter is called.
     */
    private int min_inv_money;

    private String sracMoney;

    private String pro_desc;

    private String pro_name;

    public ProductData() {
    }

    public void setBalDate2(String balDate2) {
        this.balDate2 = balDate2;
    }

    public void setPro_id(int pro_id) {
        this.pro_id = pro_id;
    }

    public void setPro_money(String pro_money) {
        this.pro_money = pro_money;
    }

    public void setButRatio(String butRatio) {
        this.butRatio = butRatio;
    }

    public void setPro_duration(int pro_duration) {
        this.pro_duration = pro_duration;
    }

    public void setSaruBelonggroup(String saruBelonggroup) {
        this.saruBelonggroup = saruBelonggroup;
    }

    public void setAnn_rate(double ann_rate) {
        this.ann_rate = ann_rate;
    }

    public void setMin_inv_money(int min_inv_money) {
        this.min_inv_money = min_inv_money;
    }

    public void setSracMoney(String sracMoney) {
        this.sracMoney = sracMoney;
    }

    public void setPro_desc(String pro_desc) {
        this.pro_desc = pro_desc;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getBalDate2() {
        return balDate2;
    }

    public int getPro_id() {
        return pro_id;
    }

    public String getPro_money() {
        return pro_money;
    }

    public String getButRatio() {
        return butRatio;
    }

    public int getPro_duration() {
        return pro_duration;
    }

    public String getSaruBelonggroup() {
        return saruBelonggroup;
    }

    public double getAnn_rate() {
        return ann_rate;
    }

    public int getMin_inv_money() {
        return min_inv_money;
    }

    public String getSracMoney() {
        return sracMoney;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public String getPro_name() {
        return pro_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type sequence is String, int, String, String, int, String, double, int, String,
        // String, String. The Parcel constructor mirrors it, so changing a field's type means
        // changing both its write and its read.
        dest.writeString(this.balDate2);
        dest.writeInt(this.pro_id);
        dest.writeString(this.pro_money);
        dest.writeString(this.butRatio);
        dest.writeInt(this.pro_duration);
        dest.writeString(this.saruBelonggroup);
        dest.writeDouble(this.ann_rate);
        dest.writeInt(this.min_inv_money);
        dest.writeString(this.sracMoney);
        dest.writeString(this.pro_desc);
        dest.writeString(this.pro_name);
    }

    /**
     * Reads back in the writer's order. ann_rate is read with readDouble, which consumes eight
     * bytes; replacing it with readInt would misalign min_inv_money and everything after it.
     */
    protected ProductData(Parcel in) {
        this.balDate2 = in.readString();
        this.pro_id = in.readInt();
        this.pro_money = in.readString();
        this.butRatio = in.readString();
        this.pro_duration = in.readInt();
        this.saruBelonggroup = in.readString();
        this.ann_rate = in.readDouble();
        this.min_inv_money = in.readInt();
        this.sracMoney = in.readString();
        this.pro_desc = in.readString();
        this.pro_name = in.readString();
    }

    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel source) {
            return new ProductData(source);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };
}
