/*
 * Composable restart callback that calls one of two composables again with captured arguments.
 * Variant 0, built by the UserReportType constructor, calls UserReportView. Variant 1, built by
 * the Modifier constructor, calls GridThumbnailSetU2I. Several fields are shared between the
 * variants with different types and meanings, and invoke casts them back per branch. The variant
 * must therefore match the constructor that filled the fields, or a cast fails with
 * ClassCastException.
 */
package app.feature.userreport;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.MangaRewardIncentive;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.userreport.UserReportType;
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2IKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserReportScreenLambda implements Function2 {
    /**
     * Set only by the constructors, to 0 or 1. Any other value would also take the
     * GridThumbnailSetU2I branch.
     */
    public final int variant;
    public final int changed;
    public final int changed2;
    public final boolean checked;
    /**
     * In variant 0 this holds a Function1 callback, and in variant 1 an Integer. incentive follows
     * the same pattern (Function1, then MangaRewardIncentive), as do reason (UserReportReason,
     * then Integer) and list (List, then String).
     */
    public final Object count;
    public final Object reason;
    public final Object incentive;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final String targetId;
    public final String message;
    public final boolean isCommentRequired;
    public final boolean visible;
    /**
     * Holds a Function0 in variant 0 and a Thumbnails value in variant 1.
     */
    public final Object thumbnails;
    /**
     * In variant 0 this is an ordinary int argument. In variant 1 it carries the first
     * changed-flags word instead.
     */
    public final int width;
    /**
     * Holds a UserReportType in variant 0 and a Modifier in variant 1.
     */
    public final Object type;
    public final Object list;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Bit 0 of changed is set before it goes through updateChangedFlags, so 4 becomes
                // 5. changed2 goes through updateChangedFlags without that bit.
                UserReportScreenKt.UserReportView((UserReportType) type, checked, targetId, message, width, (List) list, (UserReportReason) reason, isCommentRequired, visible, onClick, (Function1) incentive, (Function1) count, onDismiss, (Function0) thumbnails, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changed2));
                return Unit.INSTANCE;
            default:
                Composer gridComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Here width supplies the flags word that gets bit 0 set. changed goes through
                // updateChangedFlags unmodified, and changed2 is passed raw as the last argument.
                GridThumbnailSetU2IKt.GridThumbnailSetU2I((Modifier) type, targetId, message, (String) list, (Integer) reason, checked, isCommentRequired, visible, (Thumbnails) thumbnails, (MangaRewardIncentive) incentive, (Integer) count, onClick, onDismiss, gridComposer, RecomposeScopeImplKt.updateChangedFlags(width | 1), RecomposeScopeImplKt.updateChangedFlags(changed), changed2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 0. incentive, count and thumbnails receive callbacks here, and the two
     * trailing ints become changed and changed2.
     */
    public UserReportScreenLambda(UserReportType userReportType, boolean checked, String targetId, String message, int width, List list, UserReportReason userReportReason, boolean isCommentRequired, boolean visible, Function0 onClick, Function1 incentive, Function1 count, Function0 onDismiss, Function0 thumbnails, int changed, int changed2) {
        this.variant = 0;
        this.type = userReportType;
        this.checked = checked;
        this.targetId = targetId;
        this.message = message;
        this.width = width;
        this.list = list;
        this.reason = userReportReason;
        this.isCommentRequired = isCommentRequired;
        this.visible = visible;
        this.onClick = onClick;
        this.incentive = incentive;
        this.count = count;
        this.onDismiss = onDismiss;
        this.thumbnails = thumbnails;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Builds variant 1. text is stored in list and the Modifier in type. The three trailing ints
     * fill width, changed and changed2 in that order, which matches the flag positions used by
     * invoke.
     */
    public UserReportScreenLambda(Modifier modifier, String targetId, String message, String text, Integer reason, boolean checked, boolean isCommentRequired, boolean visible, Thumbnails thumbnails, MangaRewardIncentive incentive, Integer count, Function0 onClick, Function0 onDismiss, int width, int changed, int changed2) {
        this.variant = 1;
        this.type = modifier;
        this.checked = checked;
        this.targetId = targetId;
        this.message = message;
        this.list = text;
        this.reason = reason;
        this.isCommentRequired = isCommentRequired;
        this.visible = visible;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.width = width;
        this.changed = changed;
        this.changed2 = changed2;
        this.thumbnails = thumbnails;
        this.incentive = incentive;
        this.count = count;
    }
}
