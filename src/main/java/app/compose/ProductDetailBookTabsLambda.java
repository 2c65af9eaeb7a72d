/*
 * Replays a Tab composable from one of two tab rows. Kind 0 calls the version in
 * ProductDetailListTabsKt, and every other kind calls the one in ProductDetailBookListTabsKt. Both
 * receive the same modifier, title, selection state, icon, click callback and flags, all stored at
 * construction. The caller's changed value is cast to Number and otherwise ignored.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailListTabsKt;
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListTabsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda for Tab (Book and Non-Book variants)
public final class ProductDetailBookTabsLambda implements Function2 {
    /**
     * Only 0 is special. 1, -1 or any other value picks the Tab in ProductDetailBookListTabsKt.
     */
    public final int kind;
    public final Modifier modifier;
    public final String title;
    public final boolean isSelected;
    /**
     * Held as a ComposableLambda and cast to Function2 each time it is passed to Tab.
     */
    public final ComposableLambda icon;
    public final Function0 onClick;
    public final int changedFlags;

    public ProductDetailBookTabsLambda(Modifier modifier, String title, boolean isSelected,
            ComposableLambda icon, Function0 onClick, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.title = title;
        this.isSelected = isSelected;
        this.icon = icon;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    Modifier modifier = this.modifier;
                    String title = this.title;
                    boolean isSelected = this.isSelected;
                    ComposableLambda icon = this.icon;
                    Function0 onClick = this.onClick;
                    // Bit 0 is ORed into the stored flags before updateChangedFlags, so 2 becomes
                    // 3. The other branch takes the same step.
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    ProductDetailListTabsKt.Tab(modifier, title, isSelected, (Function2) icon, onClick, composer1, changedFlags);
                    return Unit.INSTANCE;
                }
            default:
                ((Number) changed).intValue();
                {
                    Composer composer1 = (Composer) composer;
                    Modifier modifier = this.modifier;
                    String title = this.title;
                    boolean isSelected = this.isSelected;
                    ComposableLambda icon = this.icon;
                    Function0 onClick = this.onClick;
                    int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);

                    ProductDetailBookListTabsKt.Tab(modifier, title, isSelected, (Function2) icon, onClick, composer1, changedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
