/*
 * Adapts a one-argument callback to HomeRecommendTask: each kind casts the argument to the type it
 * expects, drops it, and calls the owner's invoke.
 */
package app.animation;

import jp.quatenex.linemanga.android.data.HasNewCoupon;
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecommendBooleanCallback implements Function1 {
    public final int kind;
    public final HomeRecommendTask owner;

    public RecommendBooleanCallback(HomeRecommendTask homeRecommendTask, int i) {
        this.kind = i;
        this.owner = homeRecommendTask;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast fails with ClassCastException for a non-null, non-Boolean argument;
                // null passes the cast, since the value is never read.
                Boolean bool = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
            case 1:
                HasNewCoupon hasNewCoupon = (HasNewCoupon) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
            default:
                Boolean bool2 = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
        }
    }
}
