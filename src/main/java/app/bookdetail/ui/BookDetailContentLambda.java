/*
 * Captures every argument of one BookDetailContentWithHeader call so that the call can be replayed
 * later as a Function2 of a Composer and an Integer. The constructor stores 26 values plus three
 * change-flag words in final fields. Each invoke passes that same snapshot, in the same order,
 * back into BookDetailContentWithHeader along with the composer it receives. Nothing is recomputed
 * between calls, so a replay always shows the values held when the object was built.
 */
package app.bookdetail.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BookDetailContentLambda implements Function2 {
    public final int selectedIndex;
    public final boolean showShareBottomSheet;
    public final List items;
    public final Book book;
    public final boolean showCoinBottomSheet;
    public final boolean isPurchased;
    public final boolean isWished;
    public final String titleText;
    public final MissionSticker sticker;
    public final int rating;
    public final List relatedItems;
    /**
     * Callbacks are held as raw Function0, Function1 and Function3 values and forwarded untouched;
     * their arity is the only thing fixed here.
     */
    public final Function0 onReadClick;
    public final Function3 onRatingSelected;
    public final Function0 onReviewClick;
    public final Function1 onSeriesClick;
    public final Function1 onAuthorClick;
    public final Function0 onShareClick;
    public final Function1 onTagClick;
    public final Function0 onCoinsClick;
    public final Function0 onSettingClick;
    public final Function0 onRequestReReadClick;
    public final Function0 onStickerClick;
    public final Function0 onWishClick;
    public final Function0 onRetryClick;
    public final Function0 dismiss;
    public final Function3 content;
    /**
     * These are three change-flag words for the replayed call. The low bit is added to the first
     * word only when invoke runs, not at construction.
     */
    public final int changed;
    public final int changedSecond;
    public final int changedThird;

    /**
     * Parameters arrive in the order the fields are declared, which is also the order
     * BookDetailContentWithHeader takes them. Neighbours often share a type, such as four booleans
     * and a long run of Function0 callbacks. A swap in the caller or in the forwarding call
     * therefore still compiles and silently wires the wrong value.
     */
    public BookDetailContentLambda(int selectedIndex, boolean showShareBottomSheet, List items, Book book, boolean showCoinBottomSheet, boolean isPurchased, boolean isWished, String titleText, MissionSticker sticker, int rating, List relatedItems, Function0 onReadClick, Function3 onRatingSelected, Function0 onReviewClick, Function1 onSeriesClick, Function1 onAuthorClick, Function0 onShareClick, Function1 onTagClick, Function0 onCoinsClick, Function0 onSettingClick, Function0 onRequestReReadClick, Function0 onStickerClick, Function0 onWishClick, Function0 onRetryClick, Function0 dismiss, Function3 content, int changed, int changedSecond, int changedThird) {
        this.selectedIndex = selectedIndex;
        this.showShareBottomSheet = showShareBottomSheet;
        this.items = items;
        this.book = book;
        this.showCoinBottomSheet = showCoinBottomSheet;
        this.isPurchased = isPurchased;
        this.isWished = isWished;
        this.titleText = titleText;
        this.sticker = sticker;
        this.rating = rating;
        this.relatedItems = relatedItems;
        this.onReadClick = onReadClick;
        this.onRatingSelected = onRatingSelected;
        this.onReviewClick = onReviewClick;
        this.onSeriesClick = onSeriesClick;
        this.onAuthorClick = onAuthorClick;
        this.onShareClick = onShareClick;
        this.onTagClick = onTagClick;
        this.onCoinsClick = onCoinsClick;
        this.onSettingClick = onSettingClick;
        this.onRequestReReadClick = onRequestReReadClick;
        this.onStickerClick = onStickerClick;
        this.onWishClick = onWishClick;
        this.onRetryClick = onRetryClick;
        this.dismiss = dismiss;
        this.content = content;
        this.changed = changed;
        this.changedSecond = changedSecond;
        this.changedThird = changedThird;
    }

    /**
     * The first argument must be a Composer. The second is unboxed and its value thrown away, but
     * a null or non-Integer second argument still throws before anything is drawn.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawComposer, Object rawFlags) {
        Composer composer = (Composer) rawComposer;
        ((Integer) rawFlags).intValue();
        // ORing 1 into the first word sets bit 0, which marks the replay as forced so the callee
        // does not skip even when its inputs are unchanged. For example, a captured changed of 0
        // becomes 1 before updateChangedFlags adjusts it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The second and third words get no extra bit, since the force bit lives only in the first
        // word.
        int flagsSecond = RecomposeScopeImplKt.updateChangedFlags(this.changedSecond);
        int flagsThird = RecomposeScopeImplKt.updateChangedFlags(this.changedThird);
        // The argument order here must mirror the callee's parameter list, with the composer and
        // the three adjusted flag words coming last.
        BookDetailScreenKt.BookDetailContentWithHeader(this.selectedIndex, this.showShareBottomSheet, this.items, this.book, this.showCoinBottomSheet, this.isPurchased, this.isWished, this.titleText, this.sticker, this.rating, this.relatedItems, this.onReadClick, this.onRatingSelected, this.onReviewClick, this.onSeriesClick, this.onAuthorClick, this.onShareClick, this.onTagClick, this.onCoinsClick, this.onSettingClick, this.onRequestReReadClick, this.onStickerClick, this.onWishClick, this.onRetryClick, this.dismiss, this.content, composer, updateChangedFlags, flagsSecond, flagsThird);
        // The callee does its work through the composer, so only Unit is returned.
        return Unit.INSTANCE;
    }
}
