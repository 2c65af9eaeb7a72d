package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.IntegratedProductDetail;
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Compose lambda for ProductDetailProductHeader
public final class ProductHeaderContentLambda implements Function2 {
    /**
     * Captures all fifteen arguments of one ProductDetailProductHeader call so Compose can replay
     * it when this scope restarts.
     */
    public final String title;
    public final RepresentativeProduct product;
    public final boolean hasSeries;
    public final boolean isFavorite;
    public final String author;
    public final String publisher;
    public final List tags;
    public final String subtitle;
    public final long updatedAt;
    public final IntegratedProductDetail.Ranking ranking;
    public final Function1 onTagClick;
    public final Function2 onShareClick;
    public final Function0 onClick;
    public final Function1 onPurchaseClick;
    public final Function1 onRentClick;
    /**
     * Fifteen parameters need two changed words, since one int holds a force bit plus three bits
     * for each of at most ten parameters.
     */
    public final int changedFlags;
    public final int changedFlags1;

    /**
     * Several neighbouring parameters share a type, such as the Strings for author, publisher and
     * subtitle and the two trailing Function1 callbacks. The compiler cannot catch a swap among
     * them, so keep this order matched to ProductDetailProductHeader.
     */
    public ProductHeaderContentLambda(String title,
                                      RepresentativeProduct product,
                                      boolean hasSeries,
                                      boolean isFavorite,
                                      String author,
                                      String publisher,
                                      List tags,
                                      String subtitle,
                                      long updatedAt,
                                      IntegratedProductDetail.Ranking ranking,
                                      Function1 onTagClick,
                                      Function2 onShareClick,
                                      Function0 onClick,
                                      Function1 onPurchaseClick,
                                      Function1 onRentClick,
                                      int changedFlags,
                                      int changedFlags1) {
        this.title = title;
        this.product = product;
        this.hasSeries = hasSeries;
        this.isFavorite = isFavorite;
        this.author = author;
        this.publisher = publisher;
        this.tags = tags;
        this.subtitle = subtitle;
        this.updatedAt = updatedAt;
        this.ranking = ranking;
        this.onTagClick = onTagClick;
        this.onShareClick = onShareClick;
        this.onClick = onClick;
        this.onPurchaseClick = onPurchaseClick;
        this.onRentClick = onRentClick;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        {
            Composer composer1 = (Composer) composer;
            String title = this.title;
            RepresentativeProduct product = this.product;
            boolean hasSeries = this.hasSeries;
            boolean isFavorite = this.isFavorite;
            String author = this.author;
            String publisher = this.publisher;
            List tags = this.tags;
            String subtitle = this.subtitle;
            long updatedAt = this.updatedAt;
            IntegratedProductDetail.Ranking ranking = this.ranking;
            Function1 onTagClick = this.onTagClick;
            Function2 onShareClick = this.onShareClick;
            Function0 onClick = this.onClick;
            Function1 onPurchaseClick = this.onPurchaseClick;
            Function1 onRentClick = this.onRentClick;
            // The lowest bit forces the header body to run again on restart. changedFlags1 gets no
            // force bit and is only adapted.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);

            // onShareClick is a Function2, unlike the other callbacks, so a swap with it fails to
            // compile. Swaps among the Function1 callbacks do not.
            ProductDetailProductHeaderKtKt.ProductDetailProductHeader(title, product, hasSeries, isFavorite, author, publisher, tags, subtitle, updatedAt, ranking, onTagClick, onShareClick, onClick,
                    onPurchaseClick, onRentClick, (Composer) composer1, changedFlags, changedFlags1);
            return Unit.INSTANCE;
        }
    }
}
