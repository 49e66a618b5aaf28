/*
 * Holds a saved card's number, credit name, bank name and bank picture source as strings, and
 * makes them Parcelable. The first three fields have setters. The parcel write and read walk all
 * four fields in the same order, and CREATOR rebuilds an instance from a Parcel.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SavedBanksData implements Parcelable {
    private String cardNum;
    private String creditName;
    private String bankName;
    private String bankPicSrc;

    public SavedBanksData() {
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCreditName() {
        return creditName;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPicSrc() {
        return bankPicSrc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order cardNum, creditName, bankName, bankPicSrc must match the constructor below.
        // Because every field is a string, swapping two writes would silently swap those fields
        // after unparceling.
        dest.writeString(this.cardNum);
        dest.writeString(this.creditName);
        dest.writeString(this.bankName);
        dest.writeString(this.bankPicSrc);
    }

    protected SavedBanksData(Parcel in) {
        this.cardNum = in.readString();
        this.creditName = in.readString();
        this.bankName = in.readString();
        this.bankPicSrc = in.readString();
    }

    public static final Creator<SavedBanksData> CREATOR = new Creator<SavedBanksData>() {
        @Override
        public SavedBanksData createFromParcel(Parcel source) {
            return new SavedBanksData(source);
        }

        @Override
        public SavedBanksData[] newArray(int size) {
            // Returns an array of nulls; Android fills the slots when it reads a typed array.
            return new SavedBanksData[size];
        }
    };
}
