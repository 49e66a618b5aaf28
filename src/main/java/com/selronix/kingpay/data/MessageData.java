/*
 * Carries one message as an int id plus four strings for state, name, content and time, and passes
 * it between components as a Parcelable. An instance starts empty from the no-argument constructor
 * and is filled by setters, so the id stays 0 until it is set. writeToParcel and the Parcel
 * constructor handle the fields in the same order: the int first, then the four strings.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageData implements Parcelable{

    /**消息id*/
    private int msId;
    /**消息状态*/
    private String msState;
    /**消息名称*/
    private String msName;
    /**消息内容*/
    private String msContent;
    /**消息时间*/
    private String msTime;

    public void setMsId(int msId) {
        this.msId = msId;
    }

    public void setMsState(String msState) {
        this.msState = msState;
    }

    public void setMsName(String msName) {
        this.msName = msName;
    }

    public void setMsContent(String msContent) {
        this.msContent = msContent;
    }

    public void setMsTime(String msTime) {
        this.msTime = msTime;
    }

    public int getMsId() {
        return msId;
    }

    public String getMsState() {
        return msState;
    }

    public String getMsName() {
        return msName;
    }

    public String getMsContent() {
        return msContent;
    }

    public String getMsTime() {
        return msTime;
    }

    public MessageData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first, so the reading side must call readInt before any readString, or
        // the id and every string after it are misread.
        dest.writeInt(this.msId);
        dest.writeString(this.msState);
        dest.writeString(this.msName);
        dest.writeString(this.msContent);
        dest.writeString(this.msTime);
    }

    protected MessageData(Parcel in) {
        this.msId = in.readInt();
        this.msState = in.readString();
        this.msName = in.readString();
        this.msContent = in.readString();
        this.msTime = in.readString();
    }

    /**
     * Must keep the name CREATOR, because Android looks it up by that name to rebuild instances.
     */
    public static final Creator<MessageData> CREATOR = new Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel source) {
            return new MessageData(source);
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
