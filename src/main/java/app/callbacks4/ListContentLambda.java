/*
 * Packages the arguments of one of six composable calls, chosen by kind, so a recomposition can
 * replay the call with a fresh Composer. Either constructor fills the two shared flags, the
 * changed mask and the two Object slots. invoke casts the slots back to the types the chosen
 * composable takes and rebuilds the mask the same way for every kind before calling it.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.MissionSticker2;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType;
import jp.quatenex.linemanga.android.feature_mymenu.StickerListScreenKtKt;
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioTabListKt;
import jp.quatenex.linemanga.android.feature_product_detail.NotificationPermissionDialogKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailProductHeaderKtKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.CampaignInfoBarKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Six kinds share two Object fields. Subject may be MissionSticker2, Modifier, Function0,
 * Thumbnails, String or UserReportReason, and callback may be Function1, DraveRioTabType or
 * Function0, depending on kind.
 */
public final class ListContentLambda implements Function2 {
    public final boolean flagA;
    public final boolean flagB;
    /**
     * Changed mask captured when the closure was built. invoke sets bit 0 (for example 6 becomes
     * 7) and passes the result through updateChangedFlags in every branch.
     */
    public final int changedBits;
    public final Object subject;
    public final Object callback;
    public final int kind;

    /**
     * Always yields kind 0. The sticker is stored as subject and the Function1 as callback, which
     * is the layout the StickerItem branch casts them back from.
     */
    public ListContentLambda(MissionSticker2 missionSticker2, boolean z, Function1 function1, boolean z2, int i) {
        this.kind = 0;
        this.subject = missionSticker2;
        this.flagA = z;
        this.callback = function1;
        this.flagB = z2;
        this.changedBits = i;
    }

    /**
     * Takes kind from its last argument, so the caller must pair subject and callback with the
     * types the matching branch casts to. For example, kind 1 needs a Modifier and a
     * DraveRioTabType; a mismatch only surfaces as a ClassCastException when invoke runs. Any kind
     * not matched by cases 0 to 4 falls to the UserReportReasonListItem branch.
     */
    public ListContentLambda(Object obj, boolean z, boolean z2, Object obj2, int i, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.flagA = z;
        this.flagB = z2;
        this.callback = obj2;
        this.changedBits = i;
    }

    // kind selects which composable is re-invoked on recomposition
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object obj3;
        boolean z;
        switch (this.kind) {
            case 0:
                // The Integer argument is cast only to check its type; its value is unused, here
                // and in every other branch.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                obj3 = this.subject;
                z = this.flagA;
                Object obj4 = this.callback;
                StickerListScreenKtKt.StickerItem((MissionSticker2) obj3, z, (Function1) obj4, this.flagB, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                obj3 = this.subject;
                z = this.flagA;
                boolean z2 = this.flagB;
                // In this branch the callback slot carries data rather than a function: the tab
                // type handed to WeeklyTab.
                DraveRioTabType type = (DraveRioTabType) this.callback;
                DraveRioTabListKt.WeeklyTab((Modifier) obj3, z, z2, type, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                NotificationPermissionDialogKt.NotificationPermissionDialog((Function0) this.subject, this.flagA, this.flagB, (Function0) this.callback, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                ProductDetailProductHeaderKtKt.ProductTopThumbnail((Thumbnails) this.subject, this.flagA, this.flagB, (Function1) this.callback, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                CampaignInfoBarKt.CampaignInfoTextBar((String) this.subject, this.flagA, this.flagB, (Function0) this.callback, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            // Reached for kind 5 and for any other value not matched above, including negative
            // ones.
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                UserReportScreenKt.UserReportReasonListItem((UserReportReason) this.subject, this.flagA, this.flagB, (Function0) this.callback, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
        }
    }
}
