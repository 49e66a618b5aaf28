/*
 * Holds four strings, headline, details, time and state, and makes them Parcelable so the object
 * can be passed through an Intent or Bundle.
 */
package com.selronix.kingpay.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UserContentQuery implements Parcelable {
    private String headline;
    private String details;
    private String time;
    private String state;

    public UserContentQuery() {
    }

    public String getHeadline() {
        return headline;
    }

    public String getDetails() {
        return details;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the four fields in declaration order, and the Parcel constructor reads them back
        // by position in the same order; a field added to one must be added at the same place in
        // the other.
        dest.writeString(this.headline);
        dest.writeString(this.details);
        dest.writeString(this.time);
        dest.writeString(this.state);
    }

    protected UserContentQuery(Parcel in) {
        this.headline = in.readString();
        this.details = in.readString();
        this.time = in.readString();
        this.state = in.readString();
    }

    public static final Creator<UserContentQuery> CREATOR = new Creator<UserContentQuery>() {
        @Override
        public UserContentQuery createFromParcel(Parcel source) {
            // Called through CREATOR when Android rebuilds the object from a Parcel.
            return new UserContentQuery(source);
        }

        @Override
        public UserContentQuery[] newArray(int size) {
            return new UserContentQuery[size];
        }
    };
}
