/*
 * Mutable holder of strings for one card read and the device that produced it. It is not
 * Parcelable, so it cannot be put into an Intent as is.
 */
package com.selronix.kingpay.data;

public class AudioCardReaderData {
    /**
     * The fields from deviceName through cardType have setters but no getters, so values stored
     * there cannot be read back through this class's methods.
     */
    private String deviceName;
    private String deviceOS;
    private String formatID;
    private String track1Length;
    private String track2Length;
    private String track3Length;
    private String randomNumber;
    private String cardHolderName;
    private String cardType;
    private String ksn;
    private String encTracks;
    private String maskedPAN;
    private String pan;
    private String expiryDate;
    private String mac;
    private String cardSeriNo;
    private String ic55Data;
    private String passInfo;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public void setFormatID(String formatID) {
        this.formatID = formatID;
    }

    public void setTrack1Length(String track1Length) {
        this.track1Length = track1Length;
    }

    public void setTrack2Length(String track2Length) {
        this.track2Length = track2Length;
    }

    public void setTrack3Length(String track3Length) {
        this.track3Length = track3Length;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * From ksn onward, each field has both a getter and a setter.
     */
    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public String getEncTracks() {
        return encTracks;
    }

    public void setEncTracks(String encTracks) {
        this.encTracks = encTracks;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCardSeriNo() {
        return cardSeriNo;
    }

    public void setCardSeriNo(String cardSeriNo) {
        this.cardSeriNo = cardSeriNo;
    }

    public String getIc55Data() {
        return ic55Data;
    }

    public void setIc55Data(String ic55Data) {
        this.ic55Data = ic55Data;
    }

    public String getPassInfo() {
        return passInfo;
    }

    public void setPassInfo(String passInfo) {
        this.passInfo = passInfo;
    }
}
