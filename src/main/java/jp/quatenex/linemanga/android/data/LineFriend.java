/*
 * Abstract base for a friend or group entry, holding a profile image URL and an mid. The fields
 * can be filled by Gson through the pictureUrl key, or by setFromJSON from an org.json object.
 * Subclasses supply the name and the entry type.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LineFriend implements Serializable {
    private static final long serialVersionUID = 8524245739641223478L;

    public enum LineFriendType {
        Friend,
        Group
    }

    @SerializedName("pictureUrl")
    private String profileImageUrl;
    public String mid;

    public void setFromJSON(JSONObject jsonObject) throws JSONException {
        // Each key is copied only when it is present and not JSON null, so a missing key keeps the
        // current value instead of throwing.
        if (jsonObject.has("pictureUrl") && !jsonObject.isNull("pictureUrl")) {
            profileImageUrl = jsonObject.getString("pictureUrl");
        }
        if (jsonObject.has("mid") && !jsonObject.isNull("mid")) {
            mid = jsonObject.getString("mid");
        }
    }

    public String getImageUrl() {
        return profileImageUrl;
    }

    public abstract String getName();

    public abstract LineFriendType getLineFriendType();
}
