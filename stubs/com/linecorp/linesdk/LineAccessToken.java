// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): an access token of the stand-in
// session (see internal.LoginSession): token string, lifetime and the client time it was issued.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals or hashCode here, so two tokens with the same fields are unequal, whereas the SDK's
 * class compares its fields.
 */
public class LineAccessToken implements Parcelable {

    private final String tokenString;
    private final long expiresInMillis;
    private final long issuedClientTimeMillis;

    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClientTimeMillis) {
        this.tokenString = tokenString;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }

    public String getTokenString() {
        return tokenString;
    }

    public long getExpiresInMillis() {
        return expiresInMillis;
    }

    public long getIssuedClientTimeMillis() {
        return issuedClientTimeMillis;
    }

    public long getEstimatedExpirationTimeMillis() {
        return issuedClientTimeMillis + expiresInMillis;
    }

    @Override
    public String toString() {
        return "LineAccessToken{expiresInMillis=" + expiresInMillis + ", issuedClientTimeMillis=" + issuedClientTimeMillis + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tokenString);
        dest.writeLong(expiresInMillis);
        dest.writeLong(issuedClientTimeMillis);
    }

    public static final Creator<LineAccessToken> CREATOR = new Creator<LineAccessToken>() {
        @Override
        public LineAccessToken createFromParcel(Parcel in) {
            return new LineAccessToken(in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public LineAccessToken[] newArray(int size) {
            return new LineAccessToken[size];
        }
    };
}
