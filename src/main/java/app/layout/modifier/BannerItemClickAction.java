/*
 * Logs a tap at a position given as a boxed Integer: the kind fixed at construction chooses
 * between logging a banner taken from a big-banner item and logging an ad-image item with that
 * position.
 */
package app.layout.modifier;

import java.util.Map;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class BannerItemClickAction implements Function1 {
    /**
     * 0 needs a BigBanner item and any other value a PickUpAdImage; a mismatch throws
     * ClassCastException in invoke.
     */
    public final int kind;
    public final HomeRecommendLogSender logSender;
    public final HomeRecommendComponentItem item;

    public BannerItemClickAction(HomeRecommendLogSender sender, HomeRecommendComponentItem item, int kind) {
        this.kind = kind;
        this.logSender = sender;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p1) {
        int kind = this.kind;
        int index = (Integer) p1;
        switch (kind) {
            case 0: {
                HomeRecommendComponentItem.BigBanner bigBanner = (HomeRecommendComponentItem.BigBanner) this.item;
                // getOrNull returns null for an index outside the list, so with three banners an
                // index of 5 is still logged, with a null banner.
                BannerData banner = (BannerData) CollectionsKt.getOrNull(bigBanner.getList(), index);
                Map<String, String> logContext = bigBanner.getLogContext();
                this.logSender.logBannerAt(index, logContext, banner);
                return Unit.INSTANCE;
            }
            default: {
                HomeRecommendComponentItem.PickUpAdImage image = (HomeRecommendComponentItem.PickUpAdImage) this.item;
                this.logSender.logPickUpAdImage(image, index);
                return Unit.INSTANCE;
            }
        }
    }
}
