/*
 * Maps a user profile reply into three strings: display name, status message and profile picture
 * URL. It adds no validation beyond the base ApiResponse, since isValid is not overridden, and it
 * supplies value equality, hashing and toString over the three strings.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class LineProfileResult extends ApiResponse {
    private String displayName;
    /**
     * The annotation value matches the field name, so it fixes the JSON key even if the field is
     * renamed.
     */
    @SerializedName("statusMessage")
    private String statusMessage;
    /**
     * The JSON key is pictureUrl while the field and its accessors use profileImageUrl; only the
     * annotation links them.
     */
    @SerializedName("pictureUrl")
    private String profileImageUrl;

    public String getDisplayName() {
        return this.displayName;
    }

    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineProfileResult)) {
            return false;
        } else {
            LineProfileResult
                    lineProfileResult = (LineProfileResult) o;
            // All three strings must match per Objects.equals, where two nulls count as equal.
            return Objects.equals(displayName, lineProfileResult.displayName) &&
                            Objects.equals(profileImageUrl, lineProfileResult.profileImageUrl) &&
                            Objects.equals(statusMessage, lineProfileResult.statusMessage);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, profileImageUrl, statusMessage);
    }

    @Override
    public String toString() {
        return "LineProfileResult{" +
                "displayName='" + displayName + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                '}';
    }
}
