/*
 * Captures every argument of a LoopingHorizontalPager call: layout values, page count, the item
 * list, repeat count, initial page, a delay, a page-change callback and the page content lambda.
 * On invoke with a Composer it calls LoopingHorizontalPager with them. Only the changed mask is
 * altered, by setting its force bit and passing it through updateChangedFlags. A variant number is
 * kept, but both branches make the same call.
 */
package composeui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.pager.PageSize;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.ui_core.compose.component.LoopingHorizontalPagerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class LoopingHorizontalPagerWrapper implements Function2 {
    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    public final Modifier modifier;
    public final PaddingValues contentPadding;
    public final PageSize pageSize;
    public final int pageCount;
    /**
     * Item list passed straight to the pager; this class neither reads nor copies it.
     */
    public final List items;
    public final int repeatCount;
    public final int initialPage;
    /**
     * Delay held as a long in milliseconds and forwarded unchanged.
     */
    public final long delayMillis;
    public final Function1 onBannerPagerChanged;
    /**
     * Held as a ComposableLambda and cast to Function5 on each invoke; the cast succeeds only if
     * the object implements Function5.
     */
    public final ComposableLambda pageContent;
    public final int changed;

    public LoopingHorizontalPagerWrapper(Modifier modifier, PaddingValues contentPadding, PageSize pageSize, int pageCount, List items, int repeatCount, int initialPage, long delayMillis, Function1 onBannerPagerChanged, ComposableLambda pageContent, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.contentPadding = contentPadding;
        this.pageSize = pageSize;
        this.pageCount = pageCount;
        this.items = items;
        this.repeatCount = repeatCount;
        this.initialPage = initialPage;
        this.delayMillis = delayMillis;
        this.onBannerPagerChanged = onBannerPagerChanged;
        this.pageContent = pageContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int classVariant = this.variant;
        Composer composer = (Composer) composerValue;
        // Case 0 and every other variant run identical bodies, so the variant has no effect on the
        // call.
        switch (classVariant) {
            case 0:
                {
                    ((Integer) changedValue).getClass();
                    // Bit 0 is set before updateChangedFlags, so a stored 12 becomes 13.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    Function1 onBannerPagerChanged = this.onBannerPagerChanged;
                    ComposableLambda pageContent = this.pageContent;
                    // The composer and processed mask follow the ten stored values, with no
                    // defaults mask in this call.
                    LoopingHorizontalPagerKt.LoopingHorizontalPager(this.modifier, this.contentPadding, this.pageSize, this.pageCount, this.items, this.repeatCount, this.initialPage, this.delayMillis, onBannerPagerChanged, (Function5) pageContent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) changedValue).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    Function1 onBannerPagerChanged = this.onBannerPagerChanged;
                    ComposableLambda pageContent = this.pageContent;
                    // Identical to the case 0 call, including the Function5 cast of pageContent.
                    LoopingHorizontalPagerKt.LoopingHorizontalPager(this.modifier, this.contentPadding, this.pageSize, this.pageCount, this.items, this.repeatCount, this.initialPage, this.delayMillis, onBannerPagerChanged, (Function5) pageContent, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
