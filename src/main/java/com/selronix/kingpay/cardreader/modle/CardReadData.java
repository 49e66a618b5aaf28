/*
 * Holds the values of one card read, filled through plain setters and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, because a Parcel keeps the strings only by position. CREATOR is the static hook
 * Android uses to rebuild an instance, through the protected Parcel constructor.
 */
package com.selronix.kingpay.cardreader.modle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable carrier for one card read; all ten fields, CardType and CardNo included, cross a
 * Parcel.
 */
public class CardReadData implements Parcelable {

    /**
     * Reader serial number; NewAudioMakeCollActivity passes it to SignActivity under the "sn"
     * extra.
     */
    private String snNum;
    private String trackData;
    private String passinfo;
    private String ic55Data;
    private String random;
    /**
     * Kept as text exactly as received; NewAudioMakeCollActivity sends it in the collection
     * request and passes it on as the "money" extra.
     */
    private String tradeMoney;
    private String cardSerial;
    private String cardexpiryDate;
    /**
     * CardType and CardNo are written last by writeToParcel and read last by the Parcel
     * constructor.
     */
    private String CardType;
    /**
     * Passed to SignActivity as the "cardNum" extra once the collection succeeds.
     */
    private String CardNo;

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getPassinfo() {
        return passinfo;
    }

    public void setPassinfo(String passinfo) {
        this.passinfo = passinfo;
    }

    public String getIc55Data() {
        return ic55Data;
    }

    public void setIc55Data(String ic55Data) {
        this.ic55Data = ic55Data;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getCardSerial() {
        return cardSerial;
    }

    public void setCardSerial(String cardSerial) {
        this.cardSerial = cardSerial;
    }

    public String getCardexpiryDate() {
        return cardexpiryDate;
    }

    public void setCardexpiryDate(String cardexpiryDate) {
        this.cardexpiryDate = cardexpiryDate;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, and a null field prints as null.
        return "CardReadData{" +
                "snNum='" + snNum + '\'' +
                ", trackData='" + trackData + '\'' +
                ", passinfo='" + passinfo + '\'' +
                ", ic55Data='" + ic55Data + '\'' +
                ", random='" + random + '\'' +
                ", tradeMoney='" + tradeMoney + '\'' +
                ", cardSerial='" + cardSerial + '\'' +
                ", cardexpiryDate='" + cardexpiryDate + '\'' +
                ", CardType='" + CardType + '\'' +
                ", CardNo='" + CardNo + '\'' +
                '}';
    }

    /**
     * 0 means the Parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout of the Parcel: a new field must go at the same position in the
        // Parcel constructor, or every later value lands in the wrong field.
        dest.writeString(this.snNum);
        dest.writeString(this.trackData);
        dest.writeString(this.passinfo);
        dest.writeString(this.ic55Data);
        dest.writeString(this.random);
        dest.writeString(this.tradeMoney);
        dest.writeString(this.cardSerial);
        dest.writeString(this.cardexpiryDate);
        dest.writeString(this.CardType);
        dest.writeString(this.CardNo);
    }

    /**
     * Leaves every field null until the setters fill it.
     */
    public CardReadData() {
    }

    /**
     * Reads the strings back in the same order that writeToParcel wrote them; a null written there
     * comes back as null.
     */
    protected CardReadData(Parcel in) {
        this.snNum = in.readString();
        this.trackData = in.readString();
        this.passinfo = in.readString();
        this.ic55Data = in.readString();
        this.random = in.readString();
        this.tradeMoney = in.readString();
        this.cardSerial = in.readString();
        this.cardexpiryDate = in.readString();
        this.CardType = in.readString();
        this.CardNo = in.readString();
    }

    /**
     * Android looks this field up by name when it rebuilds a CardReadData, and newArray gives it
     * typed arrays.
     */
    public static final Parcelable.Creator<CardReadData> CREATOR = new Parcelable.Creator<CardReadData>() {
        @Override
        public CardReadData createFromParcel(Parcel source) {
            return new CardReadData(source);
        }

        @Override
        public CardReadData[] newArray(int size) {
            return new CardReadData[size];
        }
    };
}
