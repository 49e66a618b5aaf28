package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class T0WaterData implements Parcelable {
    public T0WaterData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected T0WaterData(Parcel in) {
    }

    public static final Creator<T0WaterData> CREATOR = new Creator<T0WaterData>() {
        @Override
        public T0WaterData createFromParcel(Parcel source) {
            return new T0WaterData(source);
        }

        @Override
        public T0WaterData[] newArray(int size) {
            return new T0WaterData[size];
        }
    };
}
