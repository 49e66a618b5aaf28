/*
 * Carries the outcome of an order query and passes it between components as a Parcelable. The
 * outcome is a trade state, an int result code, a state description, a message and an error
 * message. Fields are filled by setters and read by getters; resultCode is 0 and the strings are
 * null until set.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderQueryData implements Parcelable{
    private String trade_state;
    private int resultCode;
    private String trade_state_desc;
    private String message;
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTrade_state_desc(String trade_state_desc) {
        this.trade_state_desc = trade_state_desc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTrade_state_desc() {
        return trade_state_desc;
    }

    public String getMessage() {
        return message;
    }

    public OrderQueryData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Follows field declaration order, not accessor order. errorMsg, whose accessors come
        // first in the class, is written last, so the Parcel constructor must read it last too.
        dest.writeString(this.trade_state);
        dest.writeInt(this.resultCode);
        dest.writeString(this.trade_state_desc);
        dest.writeString(this.message);
        dest.writeString(this.errorMsg);
    }

    /**
     * The single int sits second, between two strings; reading it anywhere else would misplace it
     * and every string after it.
     */
    protected OrderQueryData(Parcel in) {
        this.trade_state = in.readString();
        this.resultCode = in.readInt();
        this.trade_state_desc = in.readString();
        this.message = in.readString();
        this.errorMsg = in.readString();
    }

    public static final Creator<OrderQueryData> CREATOR = new Creator<OrderQueryData>() {
        @Override
        public OrderQueryData createFromParcel(Parcel source) {
            return new OrderQueryData(source);
        }

        @Override
        public OrderQueryData[] newArray(int size) {
            return new OrderQueryData[size];
        }
    };
}
