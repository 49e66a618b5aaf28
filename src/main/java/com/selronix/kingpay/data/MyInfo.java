/*
 * Holds six string values for one user record and passes them between components as a Parcelable.
 * All fields start null from the no-argument constructor and are set one at a time, with nothing
 * checking or formatting them. writeToParcel and the Parcel constructor both walk the fields in
 * declaration order, and that shared order is the whole contract between sender and receiver.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyInfo implements Parcelable{
    private String saruAllname;
    private String saruCertno;
    private String childBankName;
    private String parentBankName;
    private String customerLevel;
    private String saruBackcard;

    public String getSaruAllname() {
        return saruAllname;
    }

    public void setSaruAllname(String saruAllname) {
        this.saruAllname = saruAllname;
    }

    public String getSaruCertno() {
        return saruCertno;
    }

    public void setSaruCertno(String saruCertno) {
        this.saruCertno = saruCertno;
    }

    public String getChildBankName() {
        return childBankName;
    }

    public void setChildBankName(String childBankName) {
        this.childBankName = childBankName;
    }

    public String getParentBankName() {
        return parentBankName;
    }

    public void setParentBankName(String parentBankName) {
        this.parentBankName = parentBankName;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getSaruBackcard() {
        return saruBackcard;
    }

    public void setSaruBackcard(String saruBackcard) {
        this.saruBackcard = saruBackcard;
    }

    public MyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a String, so if this order and the reading order drift apart nothing
        // fails at run time. Values just land in the wrong fields; for example, saruCertno could
        // come back as saruAllname.
        dest.writeString(this.saruAllname);
        dest.writeString(this.saruCertno);
        dest.writeString(this.childBankName);
        dest.writeString(this.parentBankName);
        dest.writeString(this.customerLevel);
        dest.writeString(this.saruBackcard);
    }

    protected MyInfo(Parcel in) {
        this.saruAllname = in.readString();
        this.saruCertno = in.readString();
        this.childBankName = in.readString();
        this.parentBankName = in.readString();
        this.customerLevel = in.readString();
        this.saruBackcard = in.readString();
    }

    /**
     * The framework finds this factory by the name CREATOR; createFromParcel delegates to the
     * protected constructor above.
     */
    public static final Creator<MyInfo> CREATOR = new Creator<MyInfo>() {
        @Override
        public MyInfo createFromParcel(Parcel source) {
            return new MyInfo(source);
        }

        @Override
        public MyInfo[] newArray(int size) {
            return new MyInfo[size];
        }
    };
}
