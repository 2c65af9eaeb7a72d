/*
 * A Kotlin Function1 for WnmBoardActivity that takes a View and returns Unit. Code 0 scrolls the
 * board's scroll container back to its origin, and any other code finishes the activity.
 */
package app.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.WnmBoardActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WnmBoardAction implements Function1 {

    public final int type;

    public final WnmBoardActivity activity;

    public WnmBoardAction(WnmBoardActivity wnmBoardActivity, int type) {
        this.type = type;
        this.activity = wnmBoardActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int type = this.type;
        WnmBoardActivity wnmBoardActivity = this.activity;
        // An argument that is not a View throws ClassCastException here, before either branch
        // runs.
        View view = (View) obj;
        switch (type) {
            case 0:
                View container = wnmBoardActivity.scrollContainer;
                // When scrollContainer is null, code 0 does nothing and still returns Unit.
                if (container != null) {
                    container.scrollTo(0, 0);
                    break;
                }
                break;
            default:
                wnmBoardActivity.finish();
                break;
        }
        return Unit.INSTANCE;
    }
}
