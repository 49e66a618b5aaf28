/*
 * Holds four strings, t0Money, t0Fee, t0Time and t0Status, and makes them Parcelable.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class T0WaterData implements Parcelable {
    private String t0Money;
    private String t0Fee;
    private String t0Time;
    private String t0Status;

    public T0WaterData() {
    }

    public String getT0Money() {
        return t0Money;
    }

    public String getT0Fee() {
        return t0Fee;
    }

    public String getT0Time() {
        return t0Time;
    }

    public String getT0Status() {
        return t0Status;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor reads them back in
        // that same order; a mismatch would put each string in the wrong field without any error.
        dest.writeString(this.t0Money);
        dest.writeString(this.t0Fee);
        dest.writeString(this.t0Time);
        dest.writeString(this.t0Status);
    }

    protected T0WaterData(Parcel in) {
        this.t0Money = in.readString();
        this.t0Fee = in.readString();
        this.t0Time = in.readString();
        this.t0Status = in.readString();
    }

    public static final Creator<T0WaterData> CREATOR = new Creator<T0WaterData>() {
        @Override
        public T0WaterData createFromParcel(Parcel source) {
            // Android calls this through CREATOR when it rebuilds the object from a Parcel.
            return new T0WaterData(source);
        }

        @Override
        public T0WaterData[] newArray(int size) {
            return new T0WaterData[size];
        }
    };
}
