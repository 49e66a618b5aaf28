/*
 * Parcelable holder for one Bluetooth reader's card read, with card details, PSAM fields, amount,
 * track data, status values and terminal details. The first nine fields have getters and setters,
 * while the rest have only setters. writeToParcel writes all 28 fields in declaration order, and
 * the Parcel constructor reads them back in that same order. Any field added must go into both at
 * the same position.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothCardReaderData implements Parcelable {
    private String cardNo;
    private String cardSerial;
    private String cardexpiryDate;
    private String emvDataInfo;
    private String PSAMNo;
    private String PSAMPIN;
    private String PSAMTrack;
    private String cash;
    private String ENCCardNo;
    /**
     * version, result and resultIC are the only non-String fields. When never set, they parcel as
     * 0 rather than null.
     */
    private int version;
    private byte result;
    private int resultIC;
    private String PSAMRandom;
    private String PSAMMAC;
    private String recvData;
    private String checkValue;
    private String vendor;
    private String terID;
    private String track2;
    private String track3;
    private String terSerialNo;
    private String pan;
    private String cmd;
    private String terVersion;
    private String userinput;
    private String CVM;
    private String cardType;
    private String resuiltScriptIC;

    public BluetoothCardReaderData() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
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

    public String getEmvDataInfo() {
        return emvDataInfo;
    }

    public void setEmvDataInfo(String emvDataInfo) {
        this.emvDataInfo = emvDataInfo;
    }

    public String getPSAMNo() {
        return PSAMNo;
    }

    public void setPSAMNo(String PSAMNo) {
        this.PSAMNo = PSAMNo;
    }

    public String getPSAMPIN() {
        return PSAMPIN;
    }

    public void setPSAMPIN(String PSAMPIN) {
        this.PSAMPIN = PSAMPIN;
    }

    public String getPSAMTrack() {
        return PSAMTrack;
    }

    public void setPSAMTrack(String PSAMTrack) {
        this.PSAMTrack = PSAMTrack;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getENCCardNo() {
        return ENCCardNo;
    }

    public void setENCCardNo(String ENCCardNo) {
        this.ENCCardNo = ENCCardNo;
    }

    /**
     * From here down, the setters have no matching getters. The values still travel through
     * parceling but cannot be read back through this class's methods.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public void setResultIC(int resultIC) {
        this.resultIC = resultIC;
    }

    public void setPSAMRandom(String PSAMRandom) {
        this.PSAMRandom = PSAMRandom;
    }

    public void setPSAMMAC(String PSAMMAC) {
        this.PSAMMAC = PSAMMAC;
    }

    public void setRecvData(String recvData) {
        this.recvData = recvData;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setTerID(String terID) {
        this.terID = terID;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTrack3(String track3) {
        this.track3 = track3;
    }

    public void setTerSerialNo(String terSerialNo) {
        this.terSerialNo = terSerialNo;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setTerVersion(String terVersion) {
        this.terVersion = terVersion;
    }

    public void setUserinput(String userinput) {
        this.userinput = userinput;
    }

    public void setCVM(String CVM) {
        this.CVM = CVM;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setResuiltScriptIC(String resuiltScriptIC) {
        this.resuiltScriptIC = resuiltScriptIC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. Parcel keeps no field names, so a field written here out
        // of step with the constructor's reads shifts every value after it into the wrong field.
        dest.writeString(this.cardNo);
        dest.writeString(this.cardSerial);
        dest.writeString(this.cardexpiryDate);
        dest.writeString(this.emvDataInfo);
        dest.writeString(this.PSAMNo);
        dest.writeString(this.PSAMPIN);
        dest.writeString(this.PSAMTrack);
        dest.writeString(this.cash);
        dest.writeString(this.ENCCardNo);
        // These three use writeInt, writeByte and writeInt; the constructor must read the same
        // slots with readInt, readByte and readInt, or every later string is misread.
        dest.writeInt(this.version);
        dest.writeByte(this.result);
        dest.writeInt(this.resultIC);
        dest.writeString(this.PSAMRandom);
        dest.writeString(this.PSAMMAC);
        dest.writeString(this.recvData);
        dest.writeString(this.checkValue);
        dest.writeString(this.vendor);
        dest.writeString(this.terID);
        dest.writeString(this.track2);
        dest.writeString(this.track3);
        dest.writeString(this.terSerialNo);
        dest.writeString(this.pan);
        dest.writeString(this.cmd);
        dest.writeString(this.terVersion);
        dest.writeString(this.userinput);
        dest.writeString(this.CVM);
        dest.writeString(this.cardType);
        dest.writeString(this.resuiltScriptIC);
    }

    /**
     * Mirrors writeToParcel line for line, reading all 28 values in the same order.
     */
    protected BluetoothCardReaderData(Parcel in) {
        this.cardNo = in.readString();
        this.cardSerial = in.readString();
        this.cardexpiryDate = in.readString();
        this.emvDataInfo = in.readString();
        this.PSAMNo = in.readString();
        this.PSAMPIN = in.readString();
        this.PSAMTrack = in.readString();
        this.cash = in.readString();
        this.ENCCardNo = in.readString();
        this.version = in.readInt();
        this.result = in.readByte();
        this.resultIC = in.readInt();
        this.PSAMRandom = in.readString();
        this.PSAMMAC = in.readString();
        this.recvData = in.readString();
        this.checkValue = in.readString();
        this.vendor = in.readString();
        this.terID = in.readString();
        this.track2 = in.readString();
        this.track3 = in.readString();
        this.terSerialNo = in.readString();
        this.pan = in.readString();
        this.cmd = in.readString();
        this.terVersion = in.readString();
        this.userinput = in.readString();
        this.CVM = in.readString();
        this.cardType = in.readString();
        this.resuiltScriptIC = in.readString();
    }

    /**
     * Android rebuilds instances through this public static CREATOR field. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<BluetoothCardReaderData> CREATOR = new Creator<BluetoothCardReaderData>() {
        @Override
        public BluetoothCardReaderData createFromParcel(Parcel source) {
            return new BluetoothCardReaderData(source);
        }

        @Override
        public BluetoothCardReaderData[] newArray(int size) {
            return new BluetoothCardReaderData[size];
        }
    };
}
