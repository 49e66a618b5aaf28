/*
 * Holds eight int counters in four pairs and passes them between components as a Parcelable. The
 * pairs are floor1, floor2, floor3 and floorA, each matched with a Today value. All counters are 0
 * until their setters run. writeToParcel writes each pair in turn, and the Parcel constructor
 * reads them in the same order.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Mycustomer implements Parcelable{
    private int floor1;
    private int floor1Today;
    private int floor2;
    private int floor2Today;
    private int floor3;
    private int floor3Today;
    private int floorA;
    private int floorAToday;

    public int getFloor1() {
        return floor1;
    }

    public void setFloor1(int floor1) {
        this.floor1 = floor1;
    }

    public int getFloor1Today() {
        return floor1Today;
    }

    public void setFloor1Today(int floor1Today) {
        this.floor1Today = floor1Today;
    }

    public int getFloor2() {
        return floor2;
    }

    public void setFloor2(int floor2) {
        this.floor2 = floor2;
    }

    public int getFloor2Today() {
        return floor2Today;
    }

    public void setFloor2Today(int floor2Today) {
        this.floor2Today = floor2Today;
    }

    public int getFloor3() {
        return floor3;
    }

    public void setFloor3(int floor3) {
        this.floor3 = floor3;
    }

    public int getFloor3Today() {
        return floor3Today;
    }

    public void setFloor3Today(int floor3Today) {
        this.floor3Today = floor3Today;
    }

    public int getFloorA() {
        return floorA;
    }

    public void setFloorA(int floorA) {
        this.floorA = floorA;
    }

    public int getFloorAToday() {
        return floorAToday;
    }

    public void setFloorAToday(int floorAToday) {
        this.floorAToday = floorAToday;
    }

    public Mycustomer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each pair is written as the base value, then its Today value. All eight are ints, so a
        // reordered read would not fail; it would simply hand floor2 the value of floor1Today, for
        // instance.
        dest.writeInt(this.floor1);
        dest.writeInt(this.floor1Today);
        dest.writeInt(this.floor2);
        dest.writeInt(this.floor2Today);
        dest.writeInt(this.floor3);
        dest.writeInt(this.floor3Today);
        dest.writeInt(this.floorA);
        dest.writeInt(this.floorAToday);
    }

    /**
     * Must read exactly eight ints in the writer's sequence so the parcel position ends where the
     * writer stopped. A missing or extra read leaves the position four bytes off for whatever is
     * read after this object.
     */
    protected Mycustomer(Parcel in) {
        this.floor1 = in.readInt();
        this.floor1Today = in.readInt();
        this.floor2 = in.readInt();
        this.floor2Today = in.readInt();
        this.floor3 = in.readInt();
        this.floor3Today = in.readInt();
        this.floorA = in.readInt();
        this.floorAToday = in.readInt();
    }

    public static final Creator<Mycustomer> CREATOR = new Creator<Mycustomer>() {
        @Override
        public Mycustomer createFromParcel(Parcel source) {
            return new Mycustomer(source);
        }

        @Override
        public Mycustomer[] newArray(int size) {
            return new Mycustomer[size];
        }
    };
}
