/*
 * Same shape as the other recommend callbacks: kind 0 expects a HomeRecommendComponentList, kind 1
 * a HasNewCoupon and any other kind a Boolean, and every branch ignores the value and calls the
 * owner's invoke.
 */
package app.animation;

import jp.quatenex.linemanga.android.data.HasNewCoupon;
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendTask;
import jp.quatenex.linemanga.android.ui.recommend.data.HomeRecommendComponentList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecommendCouponCallback implements Function1 {
    public final int kind;
    public final HomeRecommendTask owner;

    public RecommendCouponCallback(HomeRecommendTask homeRecommendTask, int i) {
        this.kind = i;
        this.owner = homeRecommendTask;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Only the cast uses the list; a non-null value of the wrong type throws here
                // before the owner runs.
                HomeRecommendComponentList list = (HomeRecommendComponentList) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
            case 1:
                HasNewCoupon hasNewCoupon = (HasNewCoupon) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
            default:
                Boolean bool = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
        }
    }
}
