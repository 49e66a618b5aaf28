/*
 * Holds one trade record's name, amount, card and time as strings, and implements Parcelable so it
 * can be passed between Android components. No setters exist, and in the shown code only the
 * Parcel constructor assigns the fields.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CreditWaterData implements Parcelable {
    private String trade_in_name;
    private String trade_money;
    private String trade_card_in;
    private String trade_time;

    public CreditWaterData() {
    }

    public String getTrade_in_name() {
        return trade_in_name;
    }

    public String getTrade_money() {
        return trade_money;
    }

    public String getTrade_card_in() {
        return trade_card_in;
    }

    public String getTrade_time() {
        return trade_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is positional, so this write order must match the constructor's read order, or
        // the values land in the wrong fields.
        dest.writeString(this.trade_in_name);
        dest.writeString(this.trade_money);
        dest.writeString(this.trade_card_in);
        dest.writeString(this.trade_time);
    }

    protected CreditWaterData(Parcel in) {
        this.trade_in_name = in.readString();
        this.trade_money = in.readString();
        this.trade_card_in = in.readString();
        this.trade_time = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to rebuild instances; it calls the Parcel
     * constructor.
     */
    public static final Creator<CreditWaterData> CREATOR = new Creator<CreditWaterData>() {
        @Override
        public CreditWaterData createFromParcel(Parcel source) {
            return new CreditWaterData(source);
        }

        @Override
        public CreditWaterData[] newArray(int size) {
            return new CreditWaterData[size];
        }
    };
}
