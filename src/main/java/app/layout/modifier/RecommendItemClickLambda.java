/*
 * Sends a log for one HomeRecommendComponentItem through HomeRecommendLogSender.logComponentItem
 * when called with two integers, passing the item and both integers unchanged. The result is
 * Unit.INSTANCE, and what is logged does not depend on the int chosen at construction.
 */
package app.layout.modifier;

import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecommendItemClickLambda implements Function2 {
    // Distinguishes the call sites sharing this lambda class; all log the same way
    public final int classId;
    public final HomeRecommendLogSender sender;
    public final HomeRecommendComponentItem item;

    public RecommendItemClickLambda(HomeRecommendLogSender homeRecommendLogSender, HomeRecommendComponentItem homeRecommendComponentItem, int i) {
        this.classId = i;
        this.sender = homeRecommendLogSender;
        this.item = homeRecommendComponentItem;
    }

    @Override
    public final Object invoke(Object firstObject, Object secondObject) {
        int i = this.classId;
        // Both arguments must be non-null Integers. Unboxing null throws NullPointerException and
        // any other type throws ClassCastException, before any log is sent.
        int firstValue = ((Integer) firstObject).intValue();
        int secondValue = ((Integer) secondObject).intValue();
        // Ids 0–5 and the default take the same path, so an id outside that range still logs.
        switch (i) {
            case 0:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
            case 1:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
            case 2:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
            case 3:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
            case 4:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
            case 5:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
            default:
                this.sender.logComponentItem(this.item, firstValue, secondValue);
                return Unit.INSTANCE;
        }
    }
}
