/*
 * Holds the basic my-page profile read from JSON: nickname and thumbnail under their own names,
 * and postDenied under is_post_denied. getNickname turns a missing nickname into an empty string,
 * while equals, hashCode and toString work on the raw stored value.
 */
package jp.quatenex.linemanga.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.Validation;

/**
 * <p>マイページの基本情報
 */
public class MyInfo implements Serializable, Validation {

    private static final long serialVersionUID = -8305703978921623271L;
    /**
     * May be null, for example when the JSON omits it; read it through getNickname rather than the
     * field.
     */
    @Nullable
    private String nickname;
    private String thumbnail;
    @SerializedName("is_post_denied")
    private boolean postDenied;

    public MyInfo(String nickname, String thumbnail, boolean postDenied) {
        this.nickname = nickname;
        this.thumbnail = thumbnail;
        this.postDenied = postDenied;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MyInfo)) return false;
        MyInfo myInfo = (MyInfo) o;
        // Compares the raw nickname, so a null nickname and an empty one are unequal even though
        // getNickname returns the same empty string for both.
        return postDenied == myInfo.postDenied &&
               Objects.equals(nickname, myInfo.nickname) &&
               Objects.equals(thumbnail, myInfo.thumbnail);
    }

    @NonNull
    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nickname, thumbnail, postDenied);
    }

    public boolean isPostDenied() {
        return postDenied;
    }

    /**
     * Always true, so any parsed instance passes the Validation check whatever fields are set.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPostDenied(boolean postDenied) {
        this.postDenied = postDenied;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String toString() {
        return "MyInfo{" +
               "nickname='" + nickname + '\'' +
               ", thumbnail='" + thumbnail + '\'' +
               ", postDenied=" + postDenied +
               '}';
    }
}
