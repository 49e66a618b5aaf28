/*
 * Holds a result code and a message and makes them Parcelable; T0TakeNowData and UserContent
 * extend it without adding fields.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseResult implements Parcelable {
    /**
     * Boxed Integer rather than int, so an absent code can stay null instead of reading as 0.
     */
    private Integer resultCode;
    private String message;

    public ResponseResult() {
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type along with the value, so a null code is written as null
        // rather than failing on unboxing.
        dest.writeValue(this.resultCode);
        dest.writeString(this.message);
    }

    protected ResponseResult(Parcel in) {
        this.resultCode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.message = in.readString();
    }

    public static final Creator<ResponseResult> CREATOR = new Creator<ResponseResult>() {
        @Override
        public ResponseResult createFromParcel(Parcel source) {
            return new ResponseResult(source);
        }

        @Override
        public ResponseResult[] newArray(int size) {
            return new ResponseResult[size];
        }
    };
}
