/*
 * Holds ten text values for one record and passes them between Android components as a Parcelable.
 * The object is built empty and then filled by setters, with no parsing or checks, so amount-like
 * and date-like fields keep exactly the strings given, including null. writeToParcel flattens the
 * fields in a fixed order, and CREATOR rebuilds an object through the protected Parcel
 * constructor, which reads them back in that same order.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ManMoneyBuiedWater implements Parcelable{
    private String balDate2;

    private String inv_money;

    private String invDate2;

    private String pro_money;

    private String setleteSatus;

    private String saruBelonggroup;

    private String pro_fun_money;

    private String inv_income;

    private String pro_desc;

    private String pro_name;

    public ManMoneyBuiedWater() {
    }

    public void setBalDate2(String balDate2) {
        this.balDate2 = balDate2;
    }

    public void setInv_money(String inv_money) {
        this.inv_money = inv_money;
    }

    public void setInvDate2(String invDate2) {
        this.invDate2 = invDate2;
    }

    public void setPro_money(String pro_money) {
        this.pro_money = pro_money;
    }

    public void setSetleteSatus(String setleteSatus) {
        this.setleteSatus = setleteSatus;
    }

    public void setSaruBelonggroup(String saruBelonggroup) {
        this.saruBelonggroup = saruBelonggroup;
    }

    public void setPro_fun_money(String pro_fun_money) {
        this.pro_fun_money = pro_fun_money;
    }

    public void setInv_income(String inv_income) {
        this.inv_income = inv_income;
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

    public String getInv_money() {
        return inv_money;
    }

    public String getInvDate2() {
        return invDate2;
    }

    public String getPro_money() {
        return pro_money;
    }

    public String getSetleteSatus() {
        return setleteSatus;
    }

    public String getSaruBelonggroup() {
        return saruBelonggroup;
    }

    public String getPro_fun_money() {
        return pro_fun_money;
    }

    public String getInv_income() {
        return inv_income;
    }

    public String getPro_desc() {
        return pro_desc;
    }

    public String getPro_name() {
        return pro_name;
    }

    /**
     * Returns 0 because no field is a file descriptor, so the parcel needs no special contents
     * flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. A Parcel stores values by position, not by name, so any
        // added, removed or reordered write needs the same change in the Parcel constructor, or
        // every later field is read into the wrong member. Null strings are written as null and
        // come back as null.
        dest.writeString(balDate2);
        dest.writeString(inv_money);
        dest.writeString(invDate2);
        dest.writeString(pro_money);
        dest.writeString(setleteSatus);
        dest.writeString(saruBelonggroup);
        dest.writeString(pro_fun_money);
        dest.writeString(inv_income);
        dest.writeString(pro_desc);
        dest.writeString(pro_name);
    }

    /**
     * Android finds this factory by the exact name CREATOR when it unparcels an object, so it must
     * stay public, static and final under this name.
     */
    public static final Creator<ManMoneyBuiedWater> CREATOR = new Creator<ManMoneyBuiedWater>() {
        @Override
        public ManMoneyBuiedWater createFromParcel(Parcel source) {
            return new ManMoneyBuiedWater(source);
        }

        @Override
        public ManMoneyBuiedWater[] newArray(int size) {
            // Only allocates a typed array of null slots for the framework to fill.
            return new ManMoneyBuiedWater[size];
        }
    };

    /**
     * Reads the ten strings in the order writeToParcel wrote them. Every field is a String, so a
     * mismatched order would raise no error; it would just swap values between fields.
     */
    protected ManMoneyBuiedWater(Parcel in) {
        this.balDate2 = in.readString();
        this.inv_money = in.readString();
        this.invDate2 = in.readString();
        this.pro_money = in.readString();
        this.setleteSatus = in.readString();
        this.saruBelonggroup = in.readString();
        this.pro_fun_money = in.readString();
        this.inv_income = in.readString();
        this.pro_desc = in.readString();
        this.pro_name = in.readString();
    }
}
