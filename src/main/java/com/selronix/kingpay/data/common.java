/*
 * Holds one record row of nine string fields and makes it Parcelable; generic keeps a list of
 * these rows. writeToParcel and the Parcel constructor walk the nine fields in the same order.
 * WaitTakeNowData extends this class by calling super first and then handling its own tradeDate
 * after these fields.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class common implements Parcelable {
    /**
     * Field names cover those of parsing's CurrentMonthBean and all but tradeDate of T0Bean, so
     * one row type can carry values from either kind of entry.
     */
    private String amt;
    private String cash_status;
    private String dayOfWeek;
    private String tradeTime;
    private String type;
    private String order;
    private String typeName;
    private String isCurrentMonth;
    private String reason;

    public common() {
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

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setIsCurrentMonth(String isCurrentMonth) {
        this.isCurrentMonth = isCurrentMonth;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These nine writes fix where a subclass's data starts: WaitTakeNowData's tradeDate comes
        // tenth. Adding or reordering a field here must be matched in the constructor below, or
        // subclass fields are read from the wrong slot.
        dest.writeString(this.amt);
        dest.writeString(this.cash_status);
        dest.writeString(this.dayOfWeek);
        dest.writeString(this.tradeTime);
        dest.writeString(this.type);
        dest.writeString(this.order);
        dest.writeString(this.typeName);
        dest.writeString(this.isCurrentMonth);
        dest.writeString(this.reason);
    }

    /**
     * Protected so subclasses can call super(in) and then read their own fields.
     */
    protected common(Parcel in) {
        this.amt = in.readString();
        this.cash_status = in.readString();
        this.dayOfWeek = in.readString();
        this.tradeTime = in.readString();
        this.type = in.readString();
        this.order = in.readString();
        this.typeName = in.readString();
        this.isCurrentMonth = in.readString();
        this.reason = in.readString();
    }

    public static final Creator<common> CREATOR = new Creator<common>() {
        @Override
        public common createFromParcel(Parcel source) {
            // Always builds a plain common, never a subclass; WaitTakeNowData has its own CREATOR
            // for that.
            return new common(source);
        }

        @Override
        public common[] newArray(int size) {
            return new common[size];
        }
    };
}
