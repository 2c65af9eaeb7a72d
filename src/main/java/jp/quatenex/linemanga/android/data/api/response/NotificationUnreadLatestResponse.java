/*
 * Response carrying the latest unread notifications, with the same shape as
 * NotificationListResponse except that the list is read from the "unread_latest" key. Its entries
 * reuse NotificationListResponse.Notification. isValid adds to ApiResponse's checks the rule that
 * result must be present.
 */
package jp.quatenex.linemanga.android.data.api.response;

import jp.quatenex.linemanga.android.api.BasePagingResult;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class NotificationUnreadLatestResponse extends ApiResponse {
    private final Result result;

    public NotificationUnreadLatestResponse(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NotificationUnreadLatestResponse)) return false;
        NotificationUnreadLatestResponse that = (NotificationUnreadLatestResponse) o;
        // Only result is compared; the inherited error, status and raw data are ignored.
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
        // Short-circuits, so a null result is checked only after the inherited checks pass.
        return super.isValid() && result != null;
    }

    @Override
    public String toString() {
        return "NotificationUnreadLatestResponse{" +
                "result=" + result +
                '}';
    }

    /**
     * Equality and hashing consider only the list, not fields inherited from BasePagingResult, so
     * two results with the same entries compare equal.
     */
    public static class Result extends BasePagingResult {
        @SerializedName("unread_latest")
        private ArrayList<NotificationListResponse.Notification> list;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return Objects.equals(list, result.list);
        }

        public ArrayList<NotificationListResponse.Notification> getList() {
            return list;
        }

        public boolean hasData() {
            // A null list and an empty list both return false; any entry makes this true.
            return list != null && list.size() > 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(list);
        }

        public void setList(ArrayList<NotificationListResponse.Notification> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "list=" + list +
                    '}';
        }
    }
}
