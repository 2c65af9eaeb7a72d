/*
 * Models the next-episode reminder list. The response wraps a Result that holds a list of Remind
 * entries, and each entry describes one product's next episode with ids, names, thumbnails, a
 * charge timestamp and display flags. All three types share one equality pattern: equals checks
 * instanceof, then asks the other object's canEqual whether it accepts this one, then compares
 * fields, where null equals only null. hashCode seeds with 59, uses 43 for null fields and 79 or
 * 97 for true or false flags, and combines fields with a multiplier of 59. isValid requires a
 * result before it consults the base check.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class NextRemindResponse extends ApiResponse {
    private final Result result;

    public NextRemindResponse(Result result) {
        this.result = result;
    }

    /**
     * Lets a subclass override canEqual to refuse equality with plain NextRemindResponse
     * instances.
     */
    public boolean canEqual(Object o) {
        return o instanceof NextRemindResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof NextRemindResponse)) return false;
        NextRemindResponse that = (NextRemindResponse) o;
        // Asks the other side rather than this one, so a subclass that narrows canEqual rejects a
        // base instance from either direction and equality stays symmetric.
        if (!that.canEqual(this)) return false;
        Result result = getResult();
        Result otherResult = that.getResult();
        // Null-safe comparison: two responses whose results are both null are equal.
        return result == null ? otherResult == null : result.equals(otherResult);
    }

    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    @Override
    public int hashCode() {
        Result result = getResult();
        // A null result hashes to 59 + 43 = 102; otherwise the value is 59 plus the Result hash.
        return 59 + (result == null ? 43 : result.hashCode());
    }

    @Override
    public boolean isValid() {
        // hasResult is checked first, so the base check runs only when result is present.
        return hasResult() && super.isValid();
    }

    @Override
    public String toString() {
        return "NextRemindResponse(result=" + getResult() + ")";
    }

    public static class Result {
        /**
         * Binds next_episode_list; the constructor stores the list it is given, which may be null.
         */
        @SerializedName("next_episode_list")
        private final List<Remind> remindList;

        public Result(List<Remind> remindList) {
            this.remindList = remindList;
        }

        public boolean canEqual(Object o) {
            return o instanceof Result;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Result)) return false;
            Result that = (Result) o;
            // Same symmetry check as the outer class, delegated to the other Result's canEqual.
            if (!that.canEqual(this)) return false;
            List<Remind> remindList = getRemindList();
            List<Remind> otherRemindList = that.getRemindList();
            return remindList == null ? otherRemindList == null : remindList.equals(otherRemindList);
        }

        public List<Remind> getRemindList() {
            return remindList;
        }

        @Override
        public int hashCode() {
            List<Remind> remindList = getRemindList();
            // An empty list hashes to 59 + 1 = 60, because an empty List's hashCode is 1, while a
            // null list gives 102, so the two states stay distinct.
            return 59 + (remindList == null ? 43 : remindList.hashCode());
        }

        @Override
        public String toString() {
            return "NextRemindResponse.Result(remindList=" + getRemindList() + ")";
        }
    }

    /**
     * One reminder entry. Its eight constructor fields are final, while the three flags after them
     * are mutable, start false and come from their JSON keys; only isDailyFree has a setter.
     */
    public static class Remind {
        @SerializedName("product_id")
        private final String productId;
        @SerializedName("book_id")
        private final String bookId;
        @SerializedName("thumbnail")
        private final String thumbnail;
        /**
         * Boxed so a missing episode_volume stays null, distinct from volume 0.
         */
        @SerializedName("episode_volume")
        private final Integer episodeVolume;
        @SerializedName("is_indies")
        private final boolean isIndies;
        @SerializedName("product_name")
        private final String productName;
        @SerializedName("thumbnails")
        private final Thumbnails thumbnails;
        /**
         * Boxed; it is null when charged_timestamp is absent, and equals and hashCode treat null
         * as its own value.
         */
        @SerializedName("charged_timestamp")
        private final Long chargedTimestamp;

        @SerializedName("is_daily_free")
        private boolean isDailyFree;
        @SerializedName("enable_zero_pass")
        private boolean enableZeroPass;
        @SerializedName("show_original_badge")
        private boolean isShowOriginalBadge;

        public Remind(String productId, String bookId, String thumbnail, Integer episodeVolume, boolean isIndies,
                String productName, Thumbnails thumbnails, Long chargedTimestamp) {
            this.productId = productId;
            this.bookId = bookId;
            this.thumbnail = thumbnail;
            this.episodeVolume = episodeVolume;
            this.isIndies = isIndies;
            this.productName = productName;
            this.thumbnails = thumbnails;
            this.chargedTimestamp = chargedTimestamp;
        }

        public boolean canEqual(Object o) {
            return o instanceof Remind;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof Remind)) return false;
            Remind that = (Remind) o;
            if (!that.canEqual(this)) return false;
            String productId = getProductId();
            String otherProductId = that.getProductId();
            // Each field check returns false at the first mismatch, and a null field matches only
            // another null.
            if (productId == null ? otherProductId != null : !productId.equals(otherProductId)) return false;
            String bookId = getBookId();
            String otherBookId = that.getBookId();
            if (bookId == null ? otherBookId != null : !bookId.equals(otherBookId)) return false;
            String thumbnail = getThumbnail();
            String otherThumbnail = that.getThumbnail();
            if (thumbnail == null ? otherThumbnail != null : !thumbnail.equals(otherThumbnail)) return false;
            Integer episodeVolume = getEpisodeVolume();
            Integer otherEpisodeVolume = that.getEpisodeVolume();
            if (episodeVolume == null ? otherEpisodeVolume != null : !episodeVolume.equals(otherEpisodeVolume)) {
                return false;
            }
            // Primitive flags compare directly, with no null handling.
            if (isIndies() != that.isIndies()) return false;
            String productName = getProductName();
            String otherProductName = that.getProductName();
            if (productName == null ? otherProductName != null : !productName.equals(otherProductName)) return false;
            Thumbnails thumbnails = getThumbnails();
            Thumbnails otherThumbnails = that.getThumbnails();
            if (thumbnails == null ? otherThumbnails != null : !thumbnails.equals(otherThumbnails)) return false;
            Long chargedTimestamp = getChargedTimestamp();
            Long otherChargedTimestamp = that.getChargedTimestamp();
            if (chargedTimestamp == null ? otherChargedTimestamp != null
                    : !chargedTimestamp.equals(otherChargedTimestamp)) {
                return false;
            }
            if (isDailyFree() != that.isDailyFree()) return false;
            if (isEnableZeroPass() != that.isEnableZeroPass()) return false;
            // The last flag: its comparison decides equals once every earlier field has matched.
            return isShowOriginalBadge() == that.isShowOriginalBadge();
        }

        public String getBookId() {
            return bookId;
        }

        public Long getChargedTimestamp() {
            return chargedTimestamp;
        }

        public Integer getEpisodeVolume() {
            return episodeVolume;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }

        @Override
        public int hashCode() {
            String productId = getProductId();
            // Seeds the hash with 59 plus productId's hash, or with 59 + 43 = 102 when productId
            // is null.
            int result = 59 + (productId == null ? 43 : productId.hashCode());
            String bookId = getBookId();
            result = result * 59 + (bookId == null ? 43 : bookId.hashCode());
            String thumbnail = getThumbnail();
            result = result * 59 + (thumbnail == null ? 43 : thumbnail.hashCode());
            Integer episodeVolume = getEpisodeVolume();
            result = result * 59 + (episodeVolume == null ? 43 : episodeVolume.hashCode());
            // Booleans contribute 79 when true and 97 when false, so each flag moves the hash even
            // though it has no null case.
            result = result * 59 + (isIndies() ? 79 : 97);
            String productName = getProductName();
            result = result * 59 + (productName == null ? 43 : productName.hashCode());
            Thumbnails thumbnails = getThumbnails();
            result = result * 59 + (thumbnails == null ? 43 : thumbnails.hashCode());
            Long chargedTimestamp = getChargedTimestamp();
            result = result * 59 + (chargedTimestamp == null ? 43 : chargedTimestamp.hashCode());
            result = result * 59 + (isDailyFree() ? 79 : 97);
            // Folds in enableZeroPass and isShowOriginalBadge. All eleven fields that equals
            // compares feed the hash, so equal reminders always share a hash code.
            return result * 59 + (isEnableZeroPass() ? 79 : 97) + 59 + (isShowOriginalBadge() ? 79 : 97);
        }

        public boolean isDailyFree() {
            return isDailyFree;
        }

        public boolean isEnableZeroPass() {
            return enableZeroPass;
        }

        public boolean isIndies() {
            return isIndies;
        }

        public boolean isShowOriginalBadge() {
            return isShowOriginalBadge;
        }

        /**
         * The only mutator on Remind: changing isDailyFree after a Remind is stored in a
         * hash-based collection changes its hash code and can make it impossible to find there.
         */
        public void setDailyFree(boolean isDailyFree) {
            this.isDailyFree = isDailyFree;
        }

        @Override
        public String toString() {
            // Prints every field through its getter, the same eleven that equals compares.
            return "NextRemindResponse.Remind(productId=" + getProductId() + ", bookId=" + getBookId()
                    + ", thumbnail=" + getThumbnail() + ", episodeVolume=" + getEpisodeVolume()
                    + ", isIndies=" + isIndies() + ", productName=" + getProductName()
                    + ", thumbnails=" + getThumbnails() + ", chargedTimestamp=" + getChargedTimestamp()
                    + ", isDailyFree=" + isDailyFree() + ", enableZeroPass=" + isEnableZeroPass()
                    + ", isShowOriginalBadge=" + isShowOriginalBadge() + ")";
        }
    }
}
