/*
 * Forwards a tap on a book item to the outer pager's item click listener. The type field picks the
 * class that the stored adapter is cast to in order to reach that pager. Type 0 passes a null
 * extra id. Any other type passes the outer pager's additionalId.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;

import jp.quatenex.linemanga.android.data.BookDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BookClickCallback implements Function1 {
    public final int type;
    public final BaseItemPager.BaseItemPagerAdapter adapter;
    public final int position;
    public final BookDTO book;

    public BookClickCallback(BaseItemPager.BaseItemPagerAdapter outer, int position, BookDTO book, int type) {
        this.type = type;
        this.adapter = outer;
        this.position = position;
        this.book = book;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseItemPager outer;

        CustomItemViewClickListener clickListener;

        int type = this.type;
        View it = (View) obj;
        // The type must match the adapter's real class, or the cast throws ClassCastException.
        switch (type) {
            case 0:
                outer = ((MultiLinePager.MultiLineAdapter) adapter).getOuterPager();
                clickListener = outer.customItemViewClickListener;
                if (clickListener != null) {
                    book.getType();
                    clickListener.onItemClick(position, outer.customItemContentsType, book, null);
                }
                break;
            default:
                outer = ((PeriodicLargeProductPager.PeriodicLargeProductAdapter) adapter).getOuterPager();
                clickListener = outer.customItemViewClickListener;
                if (clickListener != null) {
                    book.getType();
                    clickListener.onItemClick(position, outer.customItemContentsType, book, outer.additionalId);
                }

        }
        return Unit.INSTANCE;
    }
}
