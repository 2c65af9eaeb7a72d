/*
 * Response for the latest unread notifications, where the outer type wraps a paging Result whose
 * list is read from the JSON key unread_latest. Equality and hashing go by value through the
 * wrapped Result. isValid extends the base check by requiring that Result to be present. Callers
 * then use hasData to tell an absent or empty list from one with entries.
 */
package jp.quatenex.linemanga.android.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.api.BasePagingResult;
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse;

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
        return Objects.equals(result, that.result);
    }

    @Override
    public String toString() {
        return "NotificationUnreadLatestResponse{" +
                "result=" + result +
                '}';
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
        if (!super.isValid()) return false;
        return result != null;
    }

    /**
     * Equality compares the list only and never calls the paging superclass's equals, so paging
     * fields have no effect on whether two Results match.
     */
    public static class Result extends BasePagingResult {

        /**
         * 未読通知データ群
         */
        @SerializedName("unread_latest")
        private ArrayList<NotificationListResponse.Notification> list;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return Objects.equals(list, result.list);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "list=" + list +
                    '}';
        }

        public ArrayList<NotificationListResponse.Notification> getList() {
            return list;
        }

        /**
         * Returns false both when the JSON omitted the key and the list stays null, and when an
         * empty array came back. It returns true for one or more entries.
         */
        public boolean hasData() {
            return list != null && list.size() > 0;
        }

        @Override
        public int hashCode() {
            return Objects.hash(list);
        }

        /**
         * Replaces the list wholesale, which changes what equals, hashCode and hasData report from
         * then on.
         */
        public void setList(ArrayList<NotificationListResponse.Notification> list) {
            this.list = list;
        }
    }


}
