/*
 * Profile response carrying a display name, a picture URL and a status message; it relies on
 * ApiResponse's validity checks and adds none of its own. The JSON key "pictureUrl" is read into
 * profileImageUrl, and displayName uses its field name as its key. Equality compares only these
 * three strings, not the inherited error, status or raw data.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class LineProfileResult extends ApiResponse {

    private String displayName;
    @SerializedName("pictureUrl")
    private String profileImageUrl;
    /**
     * The annotation repeats the field name, so the key is the same as it would be without the
     * annotation.
     */
    @SerializedName("statusMessage")
    private String statusMessage;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LineProfileResult)) return false;
        LineProfileResult that = (LineProfileResult) o;
        // Objects.equals treats two missing values as equal, so two profiles with all three fields
        // null compare equal.
        return Objects.equals(displayName, that.displayName) &&
                Objects.equals(profileImageUrl, that.profileImageUrl) &&
                Objects.equals(statusMessage, that.statusMessage);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, profileImageUrl, statusMessage);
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
    public String toString() {
        return "LineProfileResult{" +
                "displayName='" + displayName + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                '}';
    }
}
