/*
 * Models a tag's book-list reply: a paged Result with the Tag's name, id, image URLs and
 * age-restriction flag, plus its books. isValid needs only a result; hasData then tells whether
 * any books came back.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;
import lombok.Value;

@Data
public final class TagItemListResponse extends ApiResponse {

    private final Result result;

    @Override
    public final boolean isValid() {
        return super.isValid() && result != null;
    }

    @Value
    public static final class Result extends BasePagingResult {

        Tag tag;
        ArrayList<BookDTO> items;

        public final boolean hasData() {
            // The null check comes first, so a missing items list gives false rather than an
            // exception.
            return items != null && items.size() > 0;
        }
    }

    @Value
    public static final class Tag {

        String name;
        String id;
        @SerializedName("banner_image_url") String bannerImageUrl;
        @SerializedName("title_image_url") String titleImageUrl;
        /**
         * Maps the JSON key is_restricted18, which differs from the Java field name.
         */
        @SerializedName("is_restricted18") boolean isRestricted18;
    }

}
