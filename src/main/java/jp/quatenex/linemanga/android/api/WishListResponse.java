/*
 * Wraps the wish-list reply, whose paged Result carries the total count and the books on the
 * current page, both mapped from snake_case JSON keys.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.Value;

@Data
public final class WishListResponse extends ApiResponse {

    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Value
    public static final class Result extends BasePagingResult {

        @SerializedName("total_count") int totalCount;
        /**
         * Stored under the shorter name list; hasData returns false when it is null or empty.
         */
        @SerializedName("wish_lists") ArrayList<BookDTO> list;

        public final boolean hasData() {
            return list != null && list.size() > 0;
        }
    }
}
