/*
 * Holds one trade's total amount, fee, payment time and status as strings, and implements
 * Parcelable so it can travel in an Intent or Bundle. Within the shown code, no setter exists and
 * only the Parcel constructor assigns the fields.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class AlipayTradeData implements Parcelable {
    private String total_amount;
    private String hand_fee;
    private String gmt_payment;
    private String trade_status;

    public AlipayTradeData() {
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getHand_fee() {
        return hand_fee;
    }

    public String getGmt_payment() {
        return gmt_payment;
    }

    public String getTrade_status() {
        return trade_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel is positional, so this write order must match the read order in the Parcel
        // constructor exactly; reordering either side swaps the values.
        dest.writeString(this.total_amount);
        dest.writeString(this.hand_fee);
        dest.writeString(this.gmt_payment);
        dest.writeString(this.trade_status);
    }

    /**
     * Rebuilds an instance by reading the four strings in the order writeToParcel wrote them.
     */
    protected AlipayTradeData(Parcel in) {
        this.total_amount = in.readString();
        this.hand_fee = in.readString();
        this.gmt_payment = in.readString();
        this.trade_status = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through this public static CREATOR field, which calls
     * the Parcel constructor.
     */
    public static final Creator<AlipayTradeData> CREATOR = new Creator<AlipayTradeData>() {
        @Override
        public AlipayTradeData createFromParcel(Parcel source) {
            return new AlipayTradeData(source);
        }

        @Override
        public AlipayTradeData[] newArray(int size) {
            return new AlipayTradeData[size];
        }
    };
}
