/*
 * Handles a hidden-recommendation dialog result by passing the stored BookDTO to
 * DeleteBookHandler.invoke. The RecommendHiddenItemResponse given to onHidden is never read.
 */
package app.recommend;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse;
import jp.quatenex.linemanga.android.feature_book_list.taglist.DeleteBookHandler;
import jp.quatenex.linemanga.android.utils.HiddenRecommendUtil;

/**
 * A {@link HiddenRecommendUtil.HiddenRecommendDialogListener#onHidden(RecommendHiddenItemResponse)} that
 * calls a function on DeleteBookHandler with a BookDTO.
 */
public final class TagListRecommendListener implements HiddenRecommendUtil.HiddenRecommendDialogListener {
    public final BookDTO book;
    public final DeleteBookHandler owner;
    public final int kind;

    /**
     * The parameter order is owner, book, kind, while the fields declare book first. Each value is
     * stored once and never changes.
     */
    public TagListRecommendListener(DeleteBookHandler owner, BookDTO book, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.book = book;
    }

    @Override
    public final void onHidden(RecommendHiddenItemResponse result) {
        // Both branches make the same call, so kind has no effect on the outcome and every int
        // value behaves alike. A null owner throws NullPointerException here.
        switch (kind) {
            case 0:
                owner.invoke(book);
                return;
            default:
                owner.invoke(book);
                return;
        }
    }
}
