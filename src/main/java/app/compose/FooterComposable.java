/*
 * Captures every argument of one of two list composables so they can be invoked again later with a
 * Composer: ProductDetailFooterList for kind 0 and TagListContent for kind 1. Each constructor
 * fixes kind and stores its arguments in shared, loosely typed fields. invoke casts them back and
 * passes them in the order that constructor took them, followed by the composer and three flag
 * words. The changed argument of invoke is only null-checked, through getClass or intValue, and is
 * otherwise ignored.
 */
package app.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailFooterListKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A {@link Function2} that delegates to
 * {@link ProductDetailFooterListKt#ProductDetailFooterList}
 * or {@link TagListContentKt#TagListContent}.
 */
public final class FooterComposable implements Function2 {
    /**
     * These slots change meaning with kind. content holds the episode id string or the
     * LazyListState, action holds a Function0 or the Modifier, and header holds the subtitle
     * Function2 or the count object.
     */
    public final Object content;
    public final List items;
    public final Object action;
    public final Function1 onChange;
    public final Function0 onClick;
    public final float padding;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final Function2 slot;
    public final Object header;
    public final int flags;
    public final int flags1;
    public final int flags2;
    public final int kind;

    /**
     * Sets kind 0. Field names do not follow these parameter names: isFree lands in enabled,
     * isLightMode in selected and showRentalConditionFilter in visible.
     */
    public FooterComposable(
            float padding, String episodeId, boolean isFree, Function0 onPress, boolean isLightMode,
            boolean showRentalConditionFilter, List options, Function0 action, Function2 dialogContent,
            Function2 subtitle, Function1 onChange, int changedFlags, int changedFlags1, int changedFlags2
    ) {
        kind = 0;
        this.padding = padding;
        content = episodeId;
        enabled = isFree;
        onClick = onPress;
        selected = isLightMode;
        visible = showRentalConditionFilter;
        items = options;
        this.action = action;
        slot = dialogContent;
        header = subtitle;
        this.onChange = onChange;
        flags = changedFlags;
        flags1 = changedFlags1;
        flags2 = changedFlags2;
    }

    /**
     * Sets kind 1. onItemClick is stored in onChange, onHeaderClick in onClick and itemHeight in
     * padding.
     */
    public FooterComposable(
            LazyListState listState, List tags, Modifier modifier, Function1 onItemClick, Function0 onHeaderClick,
            float itemHeight, boolean isLoading, boolean isDarkMode, boolean showSelectBox, Object count,
            Function2 dialogContent, int changedFlags, int changedFlags1, int changedFlags2
    ) {
        kind = 1;
        content = listState;
        items = tags;
        action = modifier;
        onChange = onItemClick;
        onClick = onHeaderClick;
        padding = itemHeight;
        enabled = isLoading;
        selected = isDarkMode;
        visible = showSelectBox;
        header = count;
        slot = dialogContent;
        flags = changedFlags;
        flags1 = changedFlags1;
        flags2 = changedFlags2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(Object composer, Object ignoredChanged) {
        Composer afterComposer = (Composer) composer;
        Integer afterChanged = (Integer) ignoredChanged;
        // Any kind other than 0 takes the TagListContent branch, so the casts there assume this
        // object came from the second constructor.
        switch (kind) {
            case 0:
                afterChanged.getClass();
                // Only the first flag word gets its low bit set before conversion, so flags 4
                // becomes 5. flags1 is converted as it is, and flags2 is passed on with no
                // conversion at all.
                int afterChanged2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int afterChanged3 = RecomposeScopeImplKt.updateChangedFlags(flags1);
                Function1 itemComposable = onChange;
                int layoutPx = flags2;
                ProductDetailFooterListKt.ProductDetailFooterList(padding, ((String) content), enabled, onClick, selected, visible, items, ((Function0) action), slot, ((Function2) header), itemComposable, afterComposer, afterChanged2, afterChanged3, layoutPx);
                return Unit.INSTANCE;
            default:
                afterChanged.intValue();
                int afterChanged4 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                int afterChanged5 = RecomposeScopeImplKt.updateChangedFlags(flags1);
                Function2 itemComposable2 = slot;
                int layoutPx2 = flags2;
                TagListContentKt.TagListContent(((LazyListState) content), items, ((Modifier) action), onChange, onClick, padding, enabled, selected, visible, header, itemComposable2, afterComposer, afterChanged4, afterChanged5, layoutPx2);
                return Unit.INSTANCE;
        }
    }
}
