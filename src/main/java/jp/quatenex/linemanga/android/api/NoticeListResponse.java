/*
 * Models the notice list response, which holds notices plus book items that each bundle a notice
 * book with its book and product. isValid treats a missing result as invalid.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Notice;
import jp.quatenex.linemanga.android.data.NoticeBook;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

/**
 * お知らせ一覧のAPIレスポンスデータ
 */
@Data
public class NoticeListResponse extends ApiResponse {

    private Result result;

    @Override
    public boolean isValid() {
        // Short-circuits, so result is examined only after the base check passes.
        return super.isValid() && result != null;
    }

    @Data
    public static class Result {
        private List<Notice> notices;
        private List<BookItem> items;
    }

    @Data
    public static class BookItem implements Serializable {

        /**
         * Fixed so that serialized BookItem objects stay compatible across builds.
         */
        private static final long serialVersionUID = -4061102842843967589L;

        @SerializedName(value = "notice_book")
        private NoticeBook noticeBook;

        private Book book;

        private Product product;
    }
}
