/*
 * Runs one stored no-argument callback when invoked, with the kind chosen at construction deciding
 * the return value and any extra work. Most kinds just run the callback and return Unit. Kinds 6
 * and 7 turn its result into a Boolean, kind 9 allows a null callback, and kind 18 also sends
 * click logs afterwards.
 */
package app.booklist.tagactions;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender;
import jp.quatenex.linemanga.android.feature_viewer.OverlayState;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunner implements Function0 {
    public final int kind;
    /**
     * Must be non-null for every kind except 9, because kind 9's branch is the only one that
     * checks for null.
     */
    public final Function0 action;

    public ActionRunner(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kinds 0–5, 8, 10–17, 19–24 and any other value behave the same: the callback's result is
        // dropped and Unit is returned.
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                this.action.invoke();
                return Unit.INSTANCE;
            case 2:
                this.action.invoke();
                return Unit.INSTANCE;
            case 3:
                this.action.invoke();
                return Unit.INSTANCE;
            case 4:
                this.action.invoke();
                return Unit.INSTANCE;
            case 5:
                this.action.invoke();
                return Unit.INSTANCE;
            case 6:
                // Compares by identity with the enum constant: SHOW_CONTINUE_READING_GUIDE gives
                // TRUE, and any other result, null included, gives FALSE.
                return Boolean.valueOf(this.action.invoke() == OverlayState.SHOW_CONTINUE_READING_GUIDE);
            case 7:
                // The callback's result is passed straight through, so a non-Boolean result throws
                // ClassCastException and a null result comes back as null.
                return (Boolean) this.action.invoke();
            case 8:
                this.action.invoke();
                return Unit.INSTANCE;
            case 9:
                Function0 callback = this.action;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            case 11:
                this.action.invoke();
                return Unit.INSTANCE;
            case 12:
                this.action.invoke();
                return Unit.INSTANCE;
            case 13:
                this.action.invoke();
                return Unit.INSTANCE;
            case 14:
                this.action.invoke();
                return Unit.INSTANCE;
            case 15:
                this.action.invoke();
                return Unit.INSTANCE;
            case 16:
                this.action.invoke();
                return Unit.INSTANCE;
            case 17:
                this.action.invoke();
                return Unit.INSTANCE;
            case 18:
                this.action.invoke();
                // The callback runs before any logging, so it has already taken effect if logging
                // throws. Two click events carry the reset target: one through LineAnalyticsUtil
                // with the buy-product params, and one through WebtoonAnalytics.
                LineAnalyticsUtil.ParamBuilder builder = PurchasedBookshelfLogSender.INSTANCE.createBuyProductParams(Boolean.TRUE, null);
                builder.putValue("click_target", "reset");
                LineAnalyticsUtil.logClick(builder.getParams());
                WebtoonAnalytics.logClick("bookshelf_buy_product", "bookshelf_buy_product_edit", "reset", null);
                return Unit.INSTANCE;
            case 19:
                this.action.invoke();
                return Unit.INSTANCE;
            case 20:
                this.action.invoke();
                return Unit.INSTANCE;
            case 21:
                this.action.invoke();
                return Unit.INSTANCE;
            case 22:
                this.action.invoke();
                return Unit.INSTANCE;
            case 23:
                this.action.invoke();
                return Unit.INSTANCE;
            case 24:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
