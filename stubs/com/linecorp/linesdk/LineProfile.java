// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): the profile of the stand-in LINE
// account (see internal.LoginSession).
package com.linecorp.linesdk;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals or hashCode here, so profiles with the same fields are unequal, whereas the SDK's
 * class compares its fields.
 */
public class LineProfile implements Parcelable {

    private final String userId;
    private final String displayName;
    private final Uri pictureUrl;
    private final String statusMessage;

    public LineProfile(String userId, String displayName, Uri pictureUrl, String statusMessage) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
        this.statusMessage = statusMessage;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPictureUrl() {
        return pictureUrl;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "LineProfile{userId='" + userId + "', displayName='" + displayName + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(displayName);
        dest.writeParcelable(pictureUrl, flags);
        dest.writeString(statusMessage);
    }

    public static final Creator<LineProfile> CREATOR = new Creator<LineProfile>() {
        @Override
        public LineProfile createFromParcel(Parcel in) {
            return new LineProfile(in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override
        public LineProfile[] newArray(int size) {
            return new LineProfile[size];
        }
    };
}
