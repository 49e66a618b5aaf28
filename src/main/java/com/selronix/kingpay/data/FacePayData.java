/*
 * Holds a reply's result code, message, error message, order and request numbers, code_url and
 * order date, and implements Parcelable so it can be passed between Android components. Only
 * getters exist, and in the shown code only the Parcel constructor assigns the fields.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FacePayData implements Parcelable {
    private int resultCode;
    private String message;
    private String errorMsg;
    private String orderNo;
    private String requestNo;
    private String code_url;
    private String orderDate;

    public FacePayData() {
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getOrderDate() {
        return orderDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // resultCode is written first with writeInt, and the constructor must read it first with
        // readInt. All seven values are positional, so both methods must keep the same order and
        // types.
        dest.writeInt(this.resultCode);
        dest.writeString(this.message);
        dest.writeString(this.errorMsg);
        dest.writeString(this.orderNo);
        dest.writeString(this.requestNo);
        dest.writeString(this.code_url);
        dest.writeString(this.orderDate);
    }

    protected FacePayData(Parcel in) {
        this.resultCode = in.readInt();
        this.message = in.readString();
        this.errorMsg = in.readString();
        this.orderNo = in.readString();
        this.requestNo = in.readString();
        this.code_url = in.readString();
        this.orderDate = in.readString();
    }

    /**
     * Android requires this public static CREATOR field to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<FacePayData> CREATOR = new Creator<FacePayData>() {
        @Override
        public FacePayData createFromParcel(Parcel source) {
            return new FacePayData(source);
        }

        @Override
        public FacePayData[] newArray(int size) {
            return new FacePayData[size];
        }
    };
}
