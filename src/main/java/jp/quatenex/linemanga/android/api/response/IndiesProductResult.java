/*
 * Holds the decoded body of an indies product request. The outer response wraps a Result that
 * carries the product, its active volume numbers, the reading position, event tags and several
 * flags, and each event tag is its own value object. isValid adds one requirement to the base
 * check: a Result must be present, so callers should check it before calling getResult. Result and
 * IndiesEventTag define equals, hashCode and toString over all of their fields, so two decoded
 * payloads compare by content.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.IndiesBook;
import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;

public class IndiesProductResult extends ApiResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    @Override
    public boolean isValid() {
        // Short-circuits: when the base check fails, the null test on result is never reached, and
        // both must hold for true.
        return super.isValid() && result != null;
    }

    /**
     * Payload of the product response; every field has a setter, so its hashCode changes if a
     * field is set after the object is placed in a hash-based collection.
     */
    public static class Result {
        @SerializedName("all_active_book_volumes")
        public List<Integer> allActiveBookVolumes;
        @SerializedName("book_has_next")
        private boolean bookHasNext;
        @SerializedName("indies_event_tags")
        private List<IndiesEventTag> indiesEventTags;
        @SerializedName("is_notification_enabled")
        private boolean isNotificationEnabled;
        @SerializedName("last_read_volume")
        public Integer lastReadVolume;
        @SerializedName("max_episode_volume")
        private int maxEpisodeVolume;
        /**
         * Defaults to true: Gson builds Result through its implicit no-argument constructor, so
         * the initializer runs and the value stays true when distribution_region is missing from
         * the JSON.
         */
        @SerializedName("distribution_region")
        private boolean distributionRegion = true;
        /**
         * No serialized name, so it binds to a key named product.
         */
        private IndiesProduct product;
        /**
         * Deprecated but still compared in equals, hashed in hashCode and printed in toString, so
         * those three methods must change together if it is removed.
         */
        @Deprecated
        private List<IndiesBook> books;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return maxEpisodeVolume == result.maxEpisodeVolume &&
                    bookHasNext == result.bookHasNext &&
                    distributionRegion == result.distributionRegion &&
                    isNotificationEnabled == result.isNotificationEnabled &&
                    Objects.equals(product, result.product) &&
                    Objects.equals(lastReadVolume, result.lastReadVolume) &&
                    Objects.equals(allActiveBookVolumes, result.allActiveBookVolumes) &&
                    Objects.equals(books, result.books) &&
                    Objects.equals(indiesEventTags, result.indiesEventTags);
        }

        /**
         * Counts the active volumes and returns 0 for a null list; for volumes [1, 2, 5] it
         * returns 3.
         */
        public int getActiveBookCount() {
            return allActiveBookVolumes == null ? 0 : allActiveBookVolumes.size();
        }

        public List<Integer> getAllActiveBookVolumes() {
            return allActiveBookVolumes;
        }

        public List<IndiesBook> getBooks() {
            return books;
        }

        public List<IndiesEventTag> getIndiesEventTags() {
            return indiesEventTags;
        }

        public Integer getLastReadVolume() {
            return lastReadVolume;
        }

        public int getMaxEpisodeVolume() {
            return maxEpisodeVolume;
        }

        public IndiesProduct getProduct() {
            return product;
        }

        @Override
        public int hashCode() {
            return Objects.hash(product, maxEpisodeVolume, lastReadVolume, allActiveBookVolumes,
                    books, bookHasNext, indiesEventTags, distributionRegion, isNotificationEnabled);
        }

        public boolean isBookHasNext() {
            return bookHasNext;
        }

        public boolean isDistributionRegion() {
            return distributionRegion;
        }

        public boolean isNotificationEnabled() {
            return isNotificationEnabled;
        }

        public void setAllActiveBookVolumes(List<Integer> allActiveBookVolumes) {
            this.allActiveBookVolumes = allActiveBookVolumes;
        }

        public void setBookHasNext(boolean bookHasNext) {
            this.bookHasNext = bookHasNext;
        }

        public void setBooks(List<IndiesBook> books) {
            this.books = books;
        }

        public void setDistributionRegion(boolean distributionRegion) {
            this.distributionRegion = distributionRegion;
        }

        public void setIndiesEventTags(List<IndiesEventTag> indiesEventTags) {
            this.indiesEventTags = indiesEventTags;
        }

        public void setLastReadVolume(Integer lastReadVolume) {
            this.lastReadVolume = lastReadVolume;
        }

        public void setMaxEpisodeVolume(int maxEpisodeVolume) {
            this.maxEpisodeVolume = maxEpisodeVolume;
        }

        public void setNotificationEnabled(boolean notificationEnabled) {
            isNotificationEnabled = notificationEnabled;
        }

        public void setProduct(IndiesProduct product) {
            this.product = product;
        }

        @Override
        public String toString() {
            // Prints isNotificationEnabled under the label isAlarmOn, so log searches for that
            // flag need this label.
            return "Result{" +
                    "product=" + product +
                    ", maxEpisodeVolume=" + maxEpisodeVolume +
                    ", lastReadVolume=" + lastReadVolume +
                    ", allActiveBookVolumes=" + allActiveBookVolumes +
                    ", books=" + books +
                    ", bookHasNext=" + bookHasNext +
                    ", indiesEventTags=" + indiesEventTags +
                    ", distributionRegion=" + distributionRegion +
                    ", isAlarmOn=" + isNotificationEnabled +
                    '}';
        }
    }

    /**
     * One event tag attached to the product; eventUrl binds from the web_url key and id from a key
     * named id.
     */
    public static class IndiesEventTag {
        @SerializedName("event_name")
        private String eventName;
        @SerializedName("web_url")
        private String eventUrl;
        private int id;
        @SerializedName("tag_id")
        private String tagId;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof IndiesEventTag)) return false;
            IndiesEventTag that = (IndiesEventTag) o;
            // Equal when id and all three string fields match, where a null string equals only
            // another null.
            return id == that.id &&
                    Objects.equals(eventName, that.eventName) &&
                    Objects.equals(eventUrl, that.eventUrl) &&
                    Objects.equals(tagId, that.tagId);
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventUrl() {
            return eventUrl;
        }

        public int getId() {
            return id;
        }

        public String getTagId() {
            return tagId;
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, so equal tags always get equal
            // hash codes.
            return Objects.hash(id, eventName, eventUrl, tagId);
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }

        public void setEventUrl(String eventUrl) {
            this.eventUrl = eventUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        @Override
        public String toString() {
            return "IndiesEventTag{" +
                    "id=" + id +
                    ", eventName='" + eventName + '\'' +
                    ", eventUrl='" + eventUrl + '\'' +
                    ", tagId='" + tagId + '\'' +
                    '}';
        }
    }
}
