/*
 * Holds a notice list reply. The response wraps a mutable Result with the notices and a gender
 * value, and isValid requires that Result to be present. Both classes compare by content, and
 * Result.hasNotices tells callers whether there is anything to show.
 */
package jp.quatenex.linemanga.android.api.response;

import java.util.List;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.Notice;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;

public class NoticeListResponse extends ApiResponse {
    /**
     * No serialized name, so it binds to the JSON key result; it stays null when that key is
     * absent, which makes isValid return false.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoticeListResponse)) return false;
        NoticeListResponse that = (NoticeListResponse) o;
        return Objects.equals(result, that.result);
    }

    @Override
    public int hashCode() {
        return Objects.hash(result);
    }

    @Override
    public boolean isValid() {
        // The base check runs first, and a missing result fails even when the base check passes.
        if (!super.isValid()) return false;
        return result != null;
    }

    @Override
    public String toString() {
        return "NoticeListResponse{" +
                "result=" + result +
                '}';
    }

    public static class Result {
        private List<Notice> notices;
        /**
         * Primitive, so an absent gender key leaves it at 0.
         */
        private int gender;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            // Equal when gender and the notice lists match; List equality compares element by
            // element, in order.
            return gender == result.gender &&
                    Objects.equals(notices, result.notices);
        }

        public int getGender() {
            return gender;
        }

        public List<Notice> getNotices() {
            return notices;
        }

        /**
         * Hands the empty check to CollectionUtils.isEmpty and negates the result.
         */
        public boolean hasNotices() {
            return !CollectionUtils.isEmpty(notices);
        }

        @Override
        public int hashCode() {
            return Objects.hash(notices, gender);
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setNotices(List<Notice> notices) {
            this.notices = notices;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "notices=" + notices +
                    ", gender=" + gender +
                    '}';
        }
    }
}
