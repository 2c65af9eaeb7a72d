/*
 * Replays the product header composable with fifteen stored values plus two flag words. The values
 * are the title, product, two display flags, two tags, the author list, genre, read count, ranking
 * and five callbacks. invoke copies each field into a local and passes them all, with the composer
 * it receives, to ProductDetailProductHeader in constructor order. The first flag word gets bit 0
 * set before updateChangedFlags, and the second only goes through updateChangedFlags. The changed
 * argument is cast to Number and not otherwise used.
 */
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
    public final String title;
    public final RepresentativeProduct product;
    public final boolean hideThumbnail;
    public final boolean showOriginal;
    public final String tagA;
    public final String tagB;
    /**
     * A raw List with no element type, so whatever the header expects inside it is not checked
     * here.
     */
    public final List authorList;
    public final String genre;
    /**
     * A long, so counts above Integer.MAX_VALUE pass through without narrowing.
     */
    public final long readCount;
    /**
     * Passed on exactly as stored. This class does not check it for null.
     */
    public final IntegratedProductDetail.Ranking ranking;
    public final Function1 onClickThumbnail;
    public final Function2 onClickAuthorName;
    public final Function0 onDetailInfoClick;
    public final Function1 onRankingClick;
    /**
     * The third Function1, alongside onClickThumbnail and onRankingClick. Any two of the three can
     * trade places without a compile error.
     */
    public final Function1 onVisibilityChange;
    /**
     * First flag word, ORed with 1 in invoke, so a stored 0 becomes 1.
     */
    public final int changedFlags;
    /**
     * Second flag word, passed through updateChangedFlags with no bit added.
     */
    public final int changedFlags1;

    /**
     * Several neighbouring parameters share a type, such as the Strings for tagA, tagB and
     * genre and the two trailing Function1 callbacks. The compiler cannot catch a swap among
     * them, so keep this order matched to ProductDetailProductHeader.
     */
    public ProductHeaderContentLambda(String title,
                                      RepresentativeProduct product,
                                      boolean hideThumbnail,
                                      boolean showOriginal,
                                      String tagA,
                                      String tagB,
                                      List authorList,
                                      String genre,
                                      long readCount,
                                      IntegratedProductDetail.Ranking ranking,
                                      Function1 onClickThumbnail,
                                      Function2 onClickAuthorName,
                                      Function0 onDetailInfoClick,
                                      Function1 onRankingClick,
                                      Function1 onVisibilityChange,
                                      int changedFlags,
                                      int changedFlags1) {
        this.title = title;
        this.product = product;
        this.hideThumbnail = hideThumbnail;
        this.showOriginal = showOriginal;
        this.tagA = tagA;
        this.tagB = tagB;
        this.authorList = authorList;
        this.genre = genre;
        this.readCount = readCount;
        this.ranking = ranking;
        this.onClickThumbnail = onClickThumbnail;
        this.onClickAuthorName = onClickAuthorName;
        this.onDetailInfoClick = onDetailInfoClick;
        this.onRankingClick = onRankingClick;
        this.onVisibilityChange = onVisibilityChange;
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
            boolean hideThumbnail = this.hideThumbnail;
            boolean showOriginal = this.showOriginal;
            String tagA = this.tagA;
            String tagB = this.tagB;
            List authorList = this.authorList;
            String genre = this.genre;
            long readCount = this.readCount;
            IntegratedProductDetail.Ranking ranking = this.ranking;
            Function1 onClickThumbnail = this.onClickThumbnail;
            Function2 onClickAuthorName = this.onClickAuthorName;
            Function0 onDetailInfoClick = this.onDetailInfoClick;
            Function1 onRankingClick = this.onRankingClick;
            Function1 onVisibilityChange = this.onVisibilityChange;
            // ORing keeps the other captured bits, and only bit 0 is forced on.
            int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
            int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);

            // onClickAuthorName is a Function2, unlike the other callbacks, so a swap with it fails
            // to compile. Swaps among the Function1 callbacks do not.
            ProductDetailProductHeaderKtKt.ProductDetailProductHeader(title, product, hideThumbnail, showOriginal, tagA, tagB, authorList, genre, readCount, ranking, onClickThumbnail, onClickAuthorName, onDetailInfoClick,
                    onRankingClick, onVisibilityChange, (Composer) composer1, changedFlags, changedFlags1);
            return Unit.INSTANCE;
        }
    }
}
