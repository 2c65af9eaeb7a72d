/*
 * Function1 that fills a WebtoonParamBuilder with the parameters of a vertical/horizontal toggle:
 * the toggle type, a fixed store product type, the book and product ids, and five page numbers.
 * All values are captured at construction, so the builder receives the state as it was when the
 * tracker was created. The mode does not branch; it only chooses the toggle type.
 */
package viewer.callbacks;

import androidx.media3.extractor.text.a_2;

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder;
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebtoonToggleTracker implements Function1 {
    public final int mode;
    public final String bookId;
    public final String productId;
    public final int totalPage;
    public final int currentPage;
    public final int startPage;
    public final int maxPage;
    public final int minPage;

    /**
     * Arguments are positional: mode, book id, product id, then total, current, start, max and min
     * page. Swapping two ints silently swaps the reported pages.
     */
    public WebtoonToggleTracker(int i, String str, String str2, int i2, int i3, int i4, int i5, int i6) {
        this.mode = i;
        this.bookId = str;
        this.productId = str2;
        this.totalPage = i2;
        this.currentPage = i3;
        this.startPage = i4;
        this.maxPage = i5;
        this.minPage = i6;
    }

    @Override
    public final Object invoke(Object obj) {
        WebtoonParamBuilder webtoonParamBuilder = (WebtoonParamBuilder) obj;
        int i2 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
        a_2.s(webtoonParamBuilder, "toggle_type", "name", "toggle_type",
                this.mode == 1 ? "vertical" : "horizontal");
        webtoonParamBuilder.putParam("store", "product_type");
        webtoonParamBuilder.putParam(this.bookId, "book_id");
        webtoonParamBuilder.putParam(this.productId, "product_id");
        a_2.n(this.totalPage, "total_page", "name", webtoonParamBuilder, "total_page");
        a_2.n(this.currentPage, "current_page", "name", webtoonParamBuilder, "current_page");
        a_2.n(this.startPage, "start_page", "name", webtoonParamBuilder, "start_page");
        a_2.n(this.maxPage, "max_page", "name", webtoonParamBuilder, "max_page");
        a_2.n(this.minPage, "min_page", "name", webtoonParamBuilder, "min_page");
        return Unit.INSTANCE;
    }
}
