/*
 * Casts the argument to Boolean, discards it and calls the owner's invoke; both kinds take this
 * same path.
 */
package app.animation;

import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecommendFlagCallback implements Function1 {
    /**
     * Chooses between two identical branches, so its value does not change the outcome.
     */
    public final int kind;
    public final HomeRecommendTask owner;

    public RecommendFlagCallback(HomeRecommendTask homeRecommendTask, int i) {
        this.kind = i;
        this.owner = homeRecommendTask;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // A null argument passes the cast.
                Boolean bool = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
            default:
                Boolean bool2 = (Boolean) obj;
                this.owner.invoke();
                return Unit.INSTANCE;
        }
    }
}
