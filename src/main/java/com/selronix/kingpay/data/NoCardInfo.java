/*
 * Holds one card's eight string fields and makes them Parcelable, so they can travel inside an
 * Android Intent or Bundle. writeToParcel and the Parcel constructor walk the fields in the same
 * fixed order. CREATOR is what Android calls to rebuild the object on the receiving side.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NoCardInfo implements Parcelable {
    private String id;
    private String cardNum;
    private String bankName;
    private String cvv2;
    private String phone;
    private String expDate;
    private String saruAccountName;
    private String saruBankLinked;

    public NoCardInfo() {
    }

    public String getId() {
        return id;
    }

    public String getCardNum() {
        return cardNum;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCvv2() {
        return cvv2;
    }

    public String getPhone() {
        return phone;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getSaruAccountName() {
        return saruAccountName;
    }

    public String getSaruBankLinked() {
        return saruBankLinked;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in declaration order; the Parcel constructor below must read them in
        // exactly this order, because a Parcel stores values by position, without names.
        dest.writeString(this.id);
        dest.writeString(this.cardNum);
        dest.writeString(this.bankName);
        dest.writeString(this.cvv2);
        dest.writeString(this.phone);
        dest.writeString(this.expDate);
        dest.writeString(this.saruAccountName);
        dest.writeString(this.saruBankLinked);
    }

    /**
     * readString returns null for any field written as null, so null fields survive the round
     * trip.
     */
    protected NoCardInfo(Parcel in) {
        this.id = in.readString();
        this.cardNum = in.readString();
        this.bankName = in.readString();
        this.cvv2 = in.readString();
        this.phone = in.readString();
        this.expDate = in.readString();
        this.saruAccountName = in.readString();
        this.saruBankLinked = in.readString();
    }

    public static final Creator<NoCardInfo> CREATOR = new Creator<NoCardInfo>() {
        @Override
        public NoCardInfo createFromParcel(Parcel source) {
            return new NoCardInfo(source);
        }

        @Override
        public NoCardInfo[] newArray(int size) {
            return new NoCardInfo[size];
        }
    };
}
