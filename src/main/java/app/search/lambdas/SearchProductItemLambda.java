/*
 * Captures all arguments of SearchProductItemKt.SearchProductItem so the item can be composed
 * again with a new Composer. Fields are set once in the constructor. invoke replays them in
 * constructor order, followed by the composer and two masks rebuilt with
 * RecomposeScopeImplKt.updateChangedFlags.
 */
package app.search.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchProductItemLambda implements Function2 {
    public final String $author;
    public final Integer $labelResId;
    /**
     * First mask; invoke sets its lowest bit, so 0 becomes 1 and 4 becomes 5.
     */
    public final int $changedFlags;
    /**
     * Second mask, passed through updateChangedFlags with no bit added.
     */
    public final int $changedFlags1;
    public final boolean $showLikeCount;
    public final boolean $hideThumbnail;
    public final Function0 $onClick;
    public final int $reviewCount;
    public final String $subText;
    public final float $rating;
    public final int $ratingCount;
    public final String $genreName;
    public final String $title;
    public final String $imageUrl;

    /**
     * Several parameters share a type: imageUrl and title, author and subText, showLikeCount and
     * hideThumbnail, and reviewCount with ratingCount. A swap among them compiles, so the order
     * must match SearchProductItem.
     */
    public SearchProductItemLambda(String imageUrl, String title, Integer labelResId, String author, String subText, int reviewCount, String genreName, boolean showLikeCount, boolean hideThumbnail, float rating, int ratingCount, Function0 onClick, int changedFlags, int changedFlags1) {
        this.$imageUrl = imageUrl;
        this.$title = title;
        this.$labelResId = labelResId;
        this.$author = author;
        this.$subText = subText;
        this.$reviewCount = reviewCount;
        this.$genreName = genreName;
        this.$showLikeCount = showLikeCount;
        this.$hideThumbnail = hideThumbnail;
        this.$rating = rating;
        this.$ratingCount = ratingCount;
        this.$onClick = onClick;
        this.$changedFlags = changedFlags;
        this.$changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // o is cast to Composer without a check, so another type fails here before the item is
        // composed.
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        SearchProductItemKt.SearchProductItem(this.$imageUrl, this.$title, this.$labelResId, this.$author, this.$subText, this.$reviewCount, this.$genreName, this.$showLikeCount, this.$hideThumbnail, this.$rating, this.$ratingCount, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags1));
        return Unit.INSTANCE;
    }
}
