/*
 * Holds five strings, pan, cash_amount, cash_fee, cash_status and create_time, and makes them
 * Parcelable so the record can be passed between Android components.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SucessTakeNowData implements Parcelable {
    private String pan;
    /**
     * Amount and fee are kept as text, so a value such as "100.00" keeps its formatting but must
     * be parsed before any sum.
     */
    private String cash_amount;
    private String cash_fee;
    private String cash_status;
    private String create_time;

    public SucessTakeNowData() {
    }

    public String getPan() {
        return pan;
    }

    public String getCash_amount() {
        return cash_amount;
    }

    public String getCash_fee() {
        return cash_fee;
    }

    public String getCash_status() {
        return cash_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all five fields in declaration order, and the Parcel constructor reads them back
        // in the same order; a new field must be added at the same position in both.
        dest.writeString(this.pan);
        dest.writeString(this.cash_amount);
        dest.writeString(this.cash_fee);
        dest.writeString(this.cash_status);
        dest.writeString(this.create_time);
    }

    protected SucessTakeNowData(Parcel in) {
        this.pan = in.readString();
        this.cash_amount = in.readString();
        this.cash_fee = in.readString();
        this.cash_status = in.readString();
        this.create_time = in.readString();
    }

    public static final Creator<SucessTakeNowData> CREATOR = new Creator<SucessTakeNowData>() {
        @Override
        public SucessTakeNowData createFromParcel(Parcel source) {
            return new SucessTakeNowData(source);
        }

        @Override
        public SucessTakeNowData[] newArray(int size) {
            return new SucessTakeNowData[size];
        }
    };
}
