/*
 * Carries two strings read from JSON under the keys named in the annotations. Both are final: the
 * constructor sets them, or Gson does when it builds an instance, and nothing here changes them
 * afterwards. equals, hashCode and toString are value-based over the pair.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.Validation;

public class MyMenuInfo implements Serializable, Validation {

    @SerializedName("line_manga_twitter_id")
    private final String lineMangeTwitterId;
    @SerializedName("line_official_account_url")
    private final String lineOfficialAccountUrl;

    public MyMenuInfo(String lineMangeTwitterId, String lineOfficialAccountUrl) {
        this.lineMangeTwitterId = lineMangeTwitterId;
        this.lineOfficialAccountUrl = lineOfficialAccountUrl;
    }

    /**
     * Two instances are equal when both strings match, with null matching null; hashCode hashes
     * the same pair, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyMenuInfo)) return false;
        MyMenuInfo myMenuInfo = (MyMenuInfo) o;
        return Objects.equals(lineMangeTwitterId, myMenuInfo.lineMangeTwitterId) &&
               Objects.equals(lineOfficialAccountUrl, myMenuInfo.lineOfficialAccountUrl);
    }

    public String getLineMangeTwitterId() {
        return lineMangeTwitterId;
    }

    public String getLineOfficialAccountUrl() {
        return lineOfficialAccountUrl;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lineMangeTwitterId, lineOfficialAccountUrl);
    }

    /**
     * Always true, so the Validation check accepts an instance even when both strings are null or
     * empty.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String toString() {
        return "MyMenuInfo{" +
               "lineMangeTwitterId='" + lineMangeTwitterId + '\'' +
               ", lineOfficialAccountUrl='" + lineOfficialAccountUrl + '\'' +
               '}';
    }
}
