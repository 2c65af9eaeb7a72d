/*
 * Paged API response listing notifications. The body's result holds a "list" array of Notification
 * entries, and Result also inherits paging fields from BasePagingResult. isValid adds to
 * ApiResponse's checks the rule that result must be present, and hasData reports whether the list
 * has any entries. Notification is Serializable and marked @Immutable for Compose, and
 * NotificationUnreadLatestResponse reuses it for its own list.
 */
package jp.quatenex.linemanga.android.data.api.response;

import jp.quatenex.linemanga.android.api.BasePagingResult;

import androidx.annotation.Nullable;
import androidx.compose.runtime.Immutable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Thumbnails;

public final class NotificationListResponse extends ApiResponse {
    /**
     * Final and set only by the constructor; it may still be null, which isValid rejects.
     */
    private final Result result;

    public NotificationListResponse(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationListResponse)) return false;
        NotificationListResponse that = (NotificationListResponse) o;
        // Compares only result; inherited fields such as error and the raw HTTP data take no part.
        return Objects.equals(result, that.result);
    }

    public Result getResult() {
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        // Short-circuits, so the result check runs only after the inherited checks pass.
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "NotificationListResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * Equality and hashing look only at list and do not call the BasePagingResult versions, so
     * pages that differ only in inherited fields compare equal.
     */
    public static class Result extends BasePagingResult {
        @SerializedName("list")
        private ArrayList<Notification> list;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return Objects.equals(list, result.list);
        }

        public ArrayList<Notification> getList() {
            return list;
        }

        public boolean hasData() {
            // A null list and an empty list both count as no data; one entry or more counts as
            // data.
            return list != null && list.size() > 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(list);
        }

        public void setList(ArrayList<Notification> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "list=" + list +
                    '}';
        }
    }

    @Immutable
    public static class Notification implements Serializable {

        /**
         * A fixed id means Java serialization does not derive one from the class shape; changing
         * it makes previously serialized instances unreadable.
         */
        private static final long serialVersionUID = 8338709272697261885L;
        @SerializedName("key")
        private String key;
        @SerializedName("text")
        private String text;
        @SerializedName("type")
        private String type;
        @SerializedName("uri")
        private String uri;
        @SerializedName("type_text")
        private String typeText;
        @SerializedName("icon_thumbnail")
        private Thumbnails iconThumbnails;
        @SerializedName("thumbnails")
        private Thumbnails thumbnails;
        /**
         * A primitive field, so a missing "timestamp" key leaves the value 0.
         */
        @SerializedName("timestamp")
        private long timestamp;
        /**
         * Nullable and null by default, so a missing "log_context" key leaves it null and callers
         * must check before reading.
         */
        @SerializedName("log_context")
        @Nullable
        private Map<String, String> logContext = null;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Notification)) return false;
            Notification that = (Notification) o;
            // iconThumbnails and logContext are not compared, so two notifications that differ
            // only in those fields are equal.
            return timestamp == that.timestamp &&
                    Objects.equals(key, that.key) &&
                    Objects.equals(text, that.text) &&
                    Objects.equals(type, that.type) &&
                    Objects.equals(uri, that.uri) &&
                    Objects.equals(typeText, that.typeText) &&
                    Objects.equals(thumbnails, that.thumbnails);
        }

        public Thumbnails getIconThumbnails() {
            return iconThumbnails;
        }

        public String getKey() {
            return key;
        }

        @Nullable
        public Map<String, String> getLogContext() {
            return logContext;
        }

        public String getText() {
            return text;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public String getTypeText() {
            return typeText;
        }

        public String getUri() {
            return uri;
        }

        @Override
        public int hashCode() {
            // Hashes the same seven fields that equals compares, keeping hashCode consistent with
            // equals.
            return Objects.hash(key, text, type, uri, typeText, thumbnails, timestamp);
        }

        public void setIconThumbnails(Thumbnails iconThumbnails) {
            this.iconThumbnails = iconThumbnails;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLogContext(@Nullable Map<String, String> logContext) {
            this.logContext = logContext;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setThumbnails(Thumbnails thumbnails) {
            this.thumbnails = thumbnails;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            // iconThumbnails and logContext are left out of the string.
            return "Notification{" +
                    "key='" + key + '\'' +
                    ", text='" + text + '\'' +
                    ", type='" + type + '\'' +
                    ", uri='" + uri + '\'' +
                    ", typeText='" + typeText + '\'' +
                    ", thumbnails=" + thumbnails +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }
}
