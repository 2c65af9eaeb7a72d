/*
 * Holds the parsed response of a commit request: an error object and a result body, both filled by
 * Gson from the "error" and "result" keys, and either may be absent. The accessors read through
 * both levels with null checks, so callers get null, false or an empty list instead of a
 * NullPointerException when the body is missing. The two setters create a Result on demand, and
 * the other accessors then see its empty lists and default flags.
 */
package jp.quatenex.linemanga.android.data;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.reward.RewardPromotion;

public class CommitResult {

    @SerializedName("error")
    public ErrorObject error;

    @SerializedName("result")
    public Result result;

    public RewardPromotion getRewardPromotion() {
        return result != null ? result.rewardPromotion : null;
    }

    public boolean hasRewardPromotion() {
        return result != null && result.rewardPromotion != null;
    }

    public static class Result{
        @SerializedName("mission_stickers")
        public ArrayList<CommitResultMissionSticker> mCommitResultMissionStickers;
        @SerializedName("custom_genres")
        public ArrayList<Genre> customGenres;
        @SerializedName("first_purchase")
        public boolean firstPurchase;
        @SerializedName("first_purchased_book")
        public boolean firstPurchasedBook;
        @SerializedName("reward_promotion")
        @Nullable
        public RewardPromotion rewardPromotion;

        /**
         * Gson uses this no-arg constructor, so a result whose JSON omits either list still holds
         * an empty list rather than null.
         */
        public Result() {
            mCommitResultMissionStickers = new ArrayList<>();
            customGenres = new ArrayList<>();
        }
    }

    public static class CommitResultMissionSticker implements Serializable {
        private static final long serialVersionUID = 1477287605790952276L;
        public String title;
        public String id;
        @SerializedName("line_shop_url")
        public String lineShopUrl;
    }

    public static class Genre {
        @SerializedName("id")
        public String id;
    }

    public ArrayList<CommitResultMissionSticker> getCommitResultMissionStickers() {
        // Without a result body, a fresh empty list is returned and writes to it are lost;
        // otherwise the result's own list is returned, so changes to it stick.
        return result == null ? new ArrayList<>() : result.mCommitResultMissionStickers;
    }

    public boolean hasMissionSticker() {
        return result != null && result.mCommitResultMissionStickers.size() > 0;
    }

    public String getErrorCode() {
        if (error != null && error.code != null) {
            return error.code;
        }
        return null;
    }

    public String getErrorMessage() {
        if (error != null && error.message != null) {
            return error.message;
        }
        return null;
    }

    /**
     * A response counts as successful unless an error code is present. A code equal to "10002" is
     * also treated as success, as is an error that carries only a message.
     */
    public boolean isSuccess() {
        if (error != null && error.code != null) {
            return "10002".equals(error.code);
        }
        return true;
    }

    public boolean getFirstPurchase() {
        return result != null && result.firstPurchase;
    }

    public void setFirstPurchase(boolean firstPurchase) {
        // Creating the body here lets the flag be recorded even for a response that had no result;
        // hasMissionSticker then sees the new empty list and returns false.
        if (result == null) {
            result = new Result();
        }
        result.firstPurchase = firstPurchase;
    }

    public boolean getFirstPurchasedBook() {
        return result != null && result.firstPurchasedBook;
    }

    public void setFirstPurchasedBook(boolean firstPurchasedBook) {
        if (result == null) {
            result = new Result();
        }
        result.firstPurchasedBook = firstPurchasedBook;
    }
}
