/*
 * Replays one of two header icons with the same stored status, click callback and flags. Kind 0
 * draws SubscribeIcon and any other kind draws AlarmIcon. invoke unboxes the changed argument and
 * passes it to a helper, but each helper takes its flags from the stored changedFlags instead.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.IconUpdateStatus;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailNavHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Compose lambda for nav header icons
public final class ProductDetailNavHeaderLambda implements Function2 {
    /**
     * Picks the icon. Any non-zero value, negative ones included, means AlarmIcon.
     */
    public final int kind;
    public final IconUpdateStatus iconStatus;
    public final Function0 onClick;
    public final int changedFlags;

    public ProductDetailNavHeaderLambda(IconUpdateStatus iconStatus, Function0 onClick,
            int changedFlags, int kind) {
        this.kind = kind;
        this.iconStatus = iconStatus;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int i = ((Number) changed).intValue();
        {
            switch (kind) {
                case 0:
                    return invoke0((Composer) composer, i);
                default:
                    return invoke1((Composer) composer, i);
            }
        }
    }

    private Object invoke0(Composer composer, int i) {
        // Sets bit 0 before updateChangedFlags, so a stored 0 is passed on as
        // updateChangedFlags(1).
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProductDetailNavHeaderKt.SubscribeIcon(this.iconStatus, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }

    private Object invoke1(Composer composer, int i) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProductDetailNavHeaderKt.AlarmIcon(this.iconStatus, this.onClick, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
