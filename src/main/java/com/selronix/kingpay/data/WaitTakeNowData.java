package com.selronix.kingpay.data;

import android.os.Parcel;

/**
 * A T0 record waiting for withdrawal: the row of the water bill (common) with its trade date, so TakeNowActivity
 * reads it like the account tab's rows.
 */
public class WaitTakeNowData extends common {
    private String tradeDate;

    public WaitTakeNowData() {
    }

    public String getTradeDate() {
        return tradeDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.tradeDate);
    }

    protected WaitTakeNowData(Parcel in) {
        super(in);
        this.tradeDate = in.readString();
    }

    public static final Creator<WaitTakeNowData> CREATOR = new Creator<WaitTakeNowData>() {
        @Override
        public WaitTakeNowData createFromParcel(Parcel source) {
            return new WaitTakeNowData(source);
        }

        @Override
        public WaitTakeNowData[] newArray(int size) {
            return new WaitTakeNowData[size];
        }
    };
}
