package app.search.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchProductItemLambda implements Function2 {
    public final String $author;
    public final Integer $badge;
    public final int $changedFlags;
    public final int $changedFlags1;
    public final boolean $isFree;
    public final boolean $isNew;
    public final Function0 $onClick;
    public final int $price;
    public final String $publisher;
    public final float $rating;
    public final int $ratingCount;
    public final String $status;
    public final String $subtitle;
    public final String $title;

    /**
     * The fourth argument is stored as $author and the fifth as $publisher, whatever the parameter
     * names suggest. i is the price and i2 the rating count.
     */
    public SearchProductItemLambda(String title, String subtitle, Integer badge, String str, String author, int i, String status, boolean isFree, boolean isNew, float rating, int i2, Function0 onClick, int i3, int i4) {
        this.$title = title;
        this.$subtitle = subtitle;
        this.$badge = badge;
        this.$author = str;
        this.$publisher = author;
        this.$price = i;
        this.$status = status;
        this.$isFree = isFree;
        this.$isNew = isNew;
        this.$rating = rating;
        this.$ratingCount = i2;
        this.$onClick = onClick;
        this.$changedFlags = i3;
        this.$changedFlags1 = i4;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Only the first mask gets bit 0 to force the rerun. The second mask goes through
        // updateChangedFlags without it.
        SearchProductItemKt.SearchProductItem(this.$title, this.$subtitle, this.$badge, this.$author, this.$publisher, this.$price, this.$status, this.$isFree, this.$isNew, this.$rating, this.$ratingCount, this.$onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags1));
        return Unit.INSTANCE;
    }
}
