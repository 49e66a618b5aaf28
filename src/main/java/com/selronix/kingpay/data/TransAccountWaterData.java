/*
 * Holds five strings for a transfer record, name, bankCardNo, transferMoney, transferRate and
 * transferTime, and makes them Parcelable. Getters return the fields unchanged and there are no
 * setters, so apart from unparceling the fields stay null unless set from outside the class.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TransAccountWaterData implements Parcelable {
    private String name;
    private String bankCardNo;
    /**
     * Money and rate are text, so a rate like "0.6" is not a number until it is parsed.
     */
    private String transferMoney;
    private String transferRate;
    private String transferTime;

    public TransAccountWaterData() {
    }

    public String getName() {
        return name;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public String getTransferRate() {
        return transferRate;
    }

    public String getTransferTime() {
        return transferTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the read order in the Parcel constructor: five strings in
        // declaration order.
        dest.writeString(this.name);
        dest.writeString(this.bankCardNo);
        dest.writeString(this.transferMoney);
        dest.writeString(this.transferRate);
        dest.writeString(this.transferTime);
    }

    protected TransAccountWaterData(Parcel in) {
        this.name = in.readString();
        this.bankCardNo = in.readString();
        this.transferMoney = in.readString();
        this.transferRate = in.readString();
        this.transferTime = in.readString();
    }

    public static final Creator<TransAccountWaterData> CREATOR = new Creator<TransAccountWaterData>() {
        @Override
        public TransAccountWaterData createFromParcel(Parcel source) {
            return new TransAccountWaterData(source);
        }

        @Override
        public TransAccountWaterData[] newArray(int size) {
            // Gives an array of the requested size with every slot null.
            return new TransAccountWaterData[size];
        }
    };
}
