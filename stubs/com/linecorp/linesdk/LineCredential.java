// Stand-in for the LINE SDK (a sign-in service, the maker's, not served here): a verified access token with the
// scopes granted at login.
package com.linecorp.linesdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * No equals or hashCode here, so credentials with the same token and scopes are unequal, whereas
 * the SDK's class compares its fields.
 */
public class LineCredential implements Parcelable {

    private final LineAccessToken accessToken;
    private final List<Scope> scopes;

    public LineCredential(LineAccessToken accessToken, List<Scope> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    @Override
    public String toString() {
        return "LineCredential{accessToken=" + accessToken + ", scopes=" + scopes + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accessToken, flags);
        dest.writeStringList(Scope.toCodes(scopes));
    }

    public static final Creator<LineCredential> CREATOR = new Creator<LineCredential>() {
        @Override
        public LineCredential createFromParcel(Parcel in) {
            LineAccessToken token = in.readParcelable(LineAccessToken.class.getClassLoader());
            List<String> codes = new ArrayList<>();
            in.readStringList(codes);
            return new LineCredential(token, Scope.fromCodes(codes));
        }

        @Override
        public LineCredential[] newArray(int size) {
            return new LineCredential[size];
        }
    };
}
