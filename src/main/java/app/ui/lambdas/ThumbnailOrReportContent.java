/*
 * Replays one of two composable calls, chosen by the constructor used. The first constructor sets
 * variant 0 and replays SearchGridRankingThumbnailSet; the second sets variant 1 and replays
 * UserReportReportView. Both variants share one set of loosely typed fields, so the same field
 * holds different things per variant, and invoke casts each back to the type its constructor
 * stored. Bit 1 is always added to the stored changed-flag word before the update.
 */
package app.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.userreport.UserReportType;
import jp.quatenex.linemanga.android.feature_search.component.SearchGridRankingThumbnailSetKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ThumbnailOrReportContent implements Function2 {
    public final int variant;
    /**
     * The meaning of these fields depends on variant. Any change to a constructor's assignments
     * must be matched by the casts in the matching branch of invoke.
     */
    public final Object primary;
    public final String label;
    public final Object secondary;
    public final String description;
    public final Object tertiary;
    public final boolean enabled;
    public final boolean selected;
    public final Object extra;
    public final Object auxiliary;
    public final int index;
    public final int changedFlags;

    /**
     * Variant 0 puts the Modifier in primary, the three Integer numbers in secondary, tertiary and
     * auxiliary, and the Thumbnails in extra.
     */
    public ThumbnailOrReportContent(Modifier modifier, String label, Integer secondaryNumber, String description, Integer tertiaryNumber, boolean enabled, boolean selected, Thumbnails thumbnails, Integer auxiliaryNumber, int index, int changedFlags) {
        this.variant = 0;
        this.primary = modifier;
        this.label = label;
        this.secondary = secondaryNumber;
        this.description = description;
        this.tertiary = tertiaryNumber;
        this.enabled = enabled;
        this.selected = selected;
        this.extra = thumbnails;
        this.auxiliary = auxiliaryNumber;
        this.index = index;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                ((Integer) changed).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Integer number = (Integer) this.auxiliary;
                int position = this.index;
                // The Thumbnails from extra are passed before the number from auxiliary, following
                // the call's parameter order rather than the field order.
                SearchGridRankingThumbnailSetKt.SearchGridRankingThumbnailSet((Modifier) this.primary, this.label, (Integer) this.secondary, this.description, (Integer) this.tertiary, this.enabled, this.selected, (Thumbnails) this.extra, number, position, (Composer) composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // In variant 1, secondary holds the report reason and tertiary the Function1.
                // Auxiliary and extra hold the two Function0 callbacks, passed in that order.
                UserReportScreenKt.UserReportReportView((UserReportType) this.primary, this.label, this.description, this.index, (UserReportReason) this.secondary, this.enabled, this.selected, (Function1) this.tertiary, (Function0) this.auxiliary, (Function0) this.extra, (Composer) composer, updatedFlags2);
                return Unit.INSTANCE;
        }
    }

    public ThumbnailOrReportContent(UserReportType reportType, String label, String description, int index, UserReportReason reason, boolean enabled, boolean selected, Function1 tertiaryAction, Function0 auxiliaryAction, Function0 extraAction, int changedFlags) {
        this.variant = 1;
        this.primary = reportType;
        this.label = label;
        this.description = description;
        this.index = index;
        this.secondary = reason;
        this.enabled = enabled;
        this.selected = selected;
        this.tertiary = tertiaryAction;
        this.auxiliary = auxiliaryAction;
        this.extra = extraAction;
        this.changedFlags = changedFlags;
    }
}
