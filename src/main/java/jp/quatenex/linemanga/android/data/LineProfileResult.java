/*
 * Holds a user's profile (display name, picture link, mid) read from an API response, and adds
 * value equality, a readable string form and two size-specific picture links. isValid extends the
 * inherited check by also requiring a mid. Equality, hashing and the string form use only the
 * three profile fields, never inherited state.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import jp.quatenex.linemanga.android.network.ApiResponse;

public class LineProfileResult extends ApiResponse {
    private String displayName;
    /**
     * The JSON key "pictureUrl" fills this field, so the Java name and the wire name differ; both
     * picture link helpers below build on it.
     */
    @SerializedName("pictureUrl") private String profileImageUrl;
    private String mid;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String toString() {
        return "LineProfileResult(displayName=" + getDisplayName() + ", profileImageUrl=" + getProfileImageUrl() + ", mid=" + getMid() + ")";
    }

    /**
     * Called on the other object inside equals, so a subclass that overrides it can refuse
     * equality with a plain LineProfileResult and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof LineProfileResult;
    }

    /**
     * Two profiles are equal when display name, picture link and mid each match, two nulls
     * counting as a match; fields are compared in that order and the first difference returns
     * false.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LineProfileResult)) {
            return false;
        }
        LineProfileResult other = (LineProfileResult) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String $displayName = getDisplayName();
        String other$displayName = other.getDisplayName();
        if ($displayName == null) {
            if (other$displayName != null) {
                return false;
            }
        } else if (!$displayName.equals(other$displayName)) {
            return false;
        }
        String $profileImageUrl = getProfileImageUrl();
        String other$profileImageUrl = other.getProfileImageUrl();
        if ($profileImageUrl == null) {
            if (other$profileImageUrl != null) {
                return false;
            }
        } else if (!$profileImageUrl.equals(other$profileImageUrl)) {
            return false;
        }
        String $mid = getMid();
        String other$mid = other.getMid();
        return $mid == null ? other$mid == null : $mid.equals(other$mid);
    }

    /**
     * Folds the three fields with the prime 59, null counting as 0; with all three null the result
     * is ((0 + 59) * 59 + 0) * 59 + 0 = 205379. Overflow wraps silently.
     */
    public int hashCode() {
        String $displayName = getDisplayName();
        int result = (($displayName == null ? 0 : $displayName.hashCode()) + 59) * 59;
        String $profileImageUrl = getProfileImageUrl();
        result = (result + ($profileImageUrl == null ? 0 : $profileImageUrl.hashCode())) * 59;
        String $mid = getMid();
        return result + ($mid == null ? 0 : $mid.hashCode());
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public String getMid() {
        return this.mid;
    }

    /**
     * A response that passes the base check still fails here when no mid was sent.
     */
    public boolean isValid() {
        return super.isValid() && this.mid != null;
    }

    /**
     * Appends "/large" to the stored link, so "p/abc" becomes "p/abc/large"; a null link returns
     * null rather than "null/large".
     */
    public String getLargeProfileUrl() {
        return this.profileImageUrl == null ? null : this.profileImageUrl + "/large";
    }

    /**
     * Same rule as the large link, with "/small" appended.
     */
    public String getSmallProfileUrl() {
        return this.profileImageUrl == null ? null : this.profileImageUrl + "/small";
    }
}
