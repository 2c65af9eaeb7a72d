/*
 * An immutable login reply. Its Result carries a session token, member hash, region code and
 * language, a list of login devices and two new-user flags, with Gson mapping the snake_case JSON
 * names. Equality and hashing are value-based over every Result field, while LoginResponse
 * compares only its result and none of the state it inherits from ApiResponse. Both toString
 * methods print every field, including the token.
 */
package jp.quatenex.linemanga.android.data.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.LoginDevice;

public final class LoginResponse extends ApiResponse {
    /**
     * Set once in the constructor and may be null; equals and hashCode tolerate that through the
     * Objects helpers.
     */
    private final Result result;

    public LoginResponse(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this instanceof test admits only LoginResponse instances.
        if (!(o instanceof LoginResponse)) return false;
        LoginResponse that = (LoginResponse) o;
        // Only result takes part in the comparison; whatever ApiResponse holds is not considered.
        return Objects.equals(getResult(), that.getResult());
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "result=" + result +
                '}';
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes result alone, matching equals; a null result hashes to 31, since Objects.hash
        // wraps it in a one-element array.
        return Objects.hash(getResult());
    }

    public static final class Result {

        @SerializedName("line_manga_token")
        private final String lineMangaToken;
        @SerializedName("member_hash")
        private final String memberHash;
        @SerializedName("region_code")
        private final String regionCode;
        @SerializedName("region_language")
        private final String regionLanguage;
        private final ArrayList<LoginDevice> logins;
        @SerializedName("is_new_user")
        private final boolean isNewUser;
        @SerializedName("should_display_new_user_coin_bonus")
        private final boolean shouldDisplayNewUserCoinBonus;

        /**
         * Stores every value as given; the logins list is kept by reference, so later changes to
         * the caller's list show through here.
         */
        public Result(String lineMangaToken,
                      String memberHash,
                      String regionCode,
                      String regionLanguage,
                      ArrayList<LoginDevice> logins,
                      boolean isNewUser,
                      boolean shouldDisplayNewUserCoinBonus
        ) {
            this.lineMangaToken = lineMangaToken;
            this.memberHash = memberHash;
            this.regionCode = regionCode;
            this.regionLanguage = regionLanguage;
            this.logins = logins;
            this.isNewUser = isNewUser;
            this.shouldDisplayNewUserCoinBonus = shouldDisplayNewUserCoinBonus;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            // Compares the two booleans first, then each object field with Objects.equals; the
            // logins lists are compared element by element, so the result depends on
            // LoginDevice.equals.
            return isNewUser() == result.isNewUser() && isShouldDisplayNewUserCoinBonus() == result
                    .isShouldDisplayNewUserCoinBonus() && Objects.equals(getLineMangaToken(),
                    result.getLineMangaToken())
                    && Objects.equals(getMemberHash(), result.getMemberHash())
                    && Objects.equals(getRegionCode(), result.getRegionCode())
                    && Objects.equals(getRegionLanguage(), result.getRegionLanguage())
                    && Objects.equals(getLogins(), result.getLogins());
        }

        @Override
        public String toString() {
            // Prints the token and member hash in plain text, so anything that logs this object
            // logs them as well.
            return "Result{" +
                    "lineMangaToken='" + lineMangaToken + '\'' +
                    ", memberHash='" + memberHash + '\'' +
                    ", regionCode='" + regionCode + '\'' +
                    ", regionLanguage='" + regionLanguage + '\'' +
                    ", logins=" + logins +
                    ", isNewUser=" + isNewUser +
                    ", shouldDisplayNewUserCoinBonus=" + shouldDisplayNewUserCoinBonus +
                    '}';
        }

        public String getLineMangaToken() {
            return lineMangaToken;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller can change this result's
         * contents.
         */
        public ArrayList<LoginDevice> getLogins() {
            return logins;
        }

        public String getMemberHash() {
            return memberHash;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public String getRegionLanguage() {
            return regionLanguage;
        }

        @Override
        public int hashCode() {
            // Covers the same seven values as equals, so equal results always hash equally.
            return Objects.hash(getLineMangaToken(), getMemberHash(), getRegionCode(),
                    getRegionLanguage(), getLogins(), isNewUser(), isShouldDisplayNewUserCoinBonus());
        }

        public boolean isNewUser() {
            return isNewUser;
        }

        public boolean isShouldDisplayNewUserCoinBonus() {
            return shouldDisplayNewUserCoinBonus;
        }
    }
}
