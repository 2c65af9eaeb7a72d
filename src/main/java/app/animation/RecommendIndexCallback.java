/*
 * Turns a Boolean callback into a call on HomeRecommendTask: all three branches cast the argument
 * to Boolean, ignore it and call the owner's invoke.
 */
package app.animation;

import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecommendIndexCallback implements Function1 {
    /**
     * Any value works: kinds 0 and 1 and the default run the same code.
     */
    public final int kind;
    public final HomeRecommendTask owner;

    public RecommendIndexCallback(HomeRecommendTask homeRecommendTask, int i) {
        this.kind = i;
        this.owner = homeRecommendTask;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                // The owner is called without a null check, so a null owner throws here.
                this.owner.invoke();
                return Unit.INSTANCE;
            case 1:
                Boolean bool2 = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
            default:
                Boolean bool3 = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
        }
    }
}
