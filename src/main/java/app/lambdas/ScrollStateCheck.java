package app.lambdas;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

/**
 * Reads a condition from a scroll state: kind 0 tells whether it is scrolled away from the top,
 * any other kind whether a scroll is in progress.
 */
public final class ScrollStateCheck implements Function0 {
    public final int kind;
    public final ScrollState scrollState;

    public ScrollStateCheck(ScrollState scrollState, int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            // The value is the scroll offset in pixels, so 0 means at the top and even a 1-pixel
            // offset counts as scrolled.
            case 0: return Boolean.valueOf(scrollState.getValue() > 0);
            // Every kind other than 0, negatives included, lands here.
            default: return Boolean.valueOf(scrollState.isScrollInProgress());
        }
    }
}
