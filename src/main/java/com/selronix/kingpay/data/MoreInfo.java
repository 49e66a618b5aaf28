/*
 * Groups eleven account values of mixed types (strings, doubles and ints) and passes them between
 * components as a Parcelable. The object is created empty and filled field by field through
 * setters, so unset numbers read as 0 and unset strings as null. writeToParcel writes the fields
 * in declaration order, and the Parcel constructor reads them back in that order, with each read
 * matching the type of its write.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreInfo implements Parcelable{
    private String phone;
    private double balance;
    private String bindMark;
    private String certification;
    private double income;
    private String level;
    private int myCustomer;
    private int myCustomerToday;
    private String name;
    private double profite;
    private String role;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBindMark() {
        return bindMark;
    }

    public void setBindMark(String bindMark) {
        this.bindMark = bindMark;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getMyCustomer() {
        return myCustomer;
    }

    public void setMyCustomer(int myCustomer) {
        this.myCustomer = myCustomer;
    }

    public int getMyCustomerToday() {
        return myCustomerToday;
    }

    public void setMyCustomerToday(int myCustomerToday) {
        this.myCustomerToday = myCustomerToday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getProfite() {
        return profite;
    }

    public void setProfite(double profite) {
        this.profite = profite;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public MoreInfo() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type sequence String, double, String, String, double, String, int, int, String,
        // double, String must be mirrored by the Parcel constructor. Reading an int where a double
        // was written takes only part of its bytes and shifts every field after it.
        dest.writeString(this.phone);
        dest.writeDouble(this.balance);
        dest.writeString(this.bindMark);
        dest.writeString(this.certification);
        dest.writeDouble(this.income);
        dest.writeString(this.level);
        dest.writeInt(this.myCustomer);
        dest.writeInt(this.myCustomerToday);
        dest.writeString(this.name);
        dest.writeDouble(this.profite);
        dest.writeString(this.role);
    }

    /**
     * Mirrors writeToParcel step by step. Neighbours of the same type, such as myCustomer and
     * myCustomerToday, could be swapped here with no error, only with exchanged values.
     */
    protected MoreInfo(Parcel in) {
        this.phone = in.readString();
        this.balance = in.readDouble();
        this.bindMark = in.readString();
        this.certification = in.readString();
        this.income = in.readDouble();
        this.level = in.readString();
        this.myCustomer = in.readInt();
        this.myCustomerToday = in.readInt();
        this.name = in.readString();
        this.profite = in.readDouble();
        this.role = in.readString();
    }

    /**
     * Used by the framework to rebuild a MoreInfo from a parcel and to size arrays of them;
     * newArray returns slots filled with null.
     */
    public static final Creator<MoreInfo> CREATOR = new Creator<MoreInfo>() {
        @Override
        public MoreInfo createFromParcel(Parcel source) {
            return new MoreInfo(source);
        }

        @Override
        public MoreInfo[] newArray(int size) {
            return new MoreInfo[size];
        }
    };
}
