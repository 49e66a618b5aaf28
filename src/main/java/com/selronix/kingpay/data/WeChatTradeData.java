/*
 * Holds four strings, total_fee, hand_fee, trade_time and trade_state, and makes them Parcelable
 * for passing between Android components.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatTradeData implements Parcelable {
    /**
     * Fees are text, so a value such as "0.38" must be parsed before it can be added or compared
     * as a number.
     */
    private String total_fee;
    private String hand_fee;
    private String trade_time;
    private String trade_state;

    public WeChatTradeData() {
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getHand_fee() {
        return hand_fee;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public String getTrade_state() {
        return trade_state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The declaration order here must match the read order in the Parcel constructor, since a
        // Parcel keeps no field names.
        dest.writeString(this.total_fee);
        dest.writeString(this.hand_fee);
        dest.writeString(this.trade_time);
        dest.writeString(this.trade_state);
    }

    protected WeChatTradeData(Parcel in) {
        this.total_fee = in.readString();
        this.hand_fee = in.readString();
        this.trade_time = in.readString();
        this.trade_state = in.readString();
    }

    public static final Creator<WeChatTradeData> CREATOR = new Creator<WeChatTradeData>() {
        @Override
        public WeChatTradeData createFromParcel(Parcel source) {
            return new WeChatTradeData(source);
        }

        @Override
        public WeChatTradeData[] newArray(int size) {
            // Returns an array of the given size with all slots null.
            return new WeChatTradeData[size];
        }
    };
}
