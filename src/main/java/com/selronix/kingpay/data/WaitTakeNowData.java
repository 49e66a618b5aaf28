package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WaitTakeNowData implements Parcelable {
    private String order;
    private String typeName;
    private String tradeTime;
    private String amt;
    private String cash_status;
    private String dayOfWeek;
    private String tradeDate;

    public WaitTakeNowData() {
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCash_status() {
        return cash_status;
    }

    public void setCash_status(String cash_status) {
        this.cash_status = cash_status;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order);
        dest.writeString(this.typeName);
        dest.writeString(this.tradeTime);
        dest.writeString(this.amt);
        dest.writeString(this.cash_status);
        dest.writeString(this.dayOfWeek);
        dest.writeString(this.tradeDate);
    }

    protected WaitTakeNowData(Parcel in) {
        this.order = in.readString();
        this.typeName = in.readString();
        this.tradeTime = in.readString();
        this.amt = in.readString();
        this.cash_status = in.readString();
        this.dayOfWeek = in.readString();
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
