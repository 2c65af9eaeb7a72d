/*
 * Re-invokes one of seven composables that each take an int and two objects, with the objects
 * stored untyped and cast per branch. Three constructors fill the same five fields from different
 * argument orders, the last fixing branch 5 for a Thumbnails call. invoke unboxes the changed
 * value Compose passes only as a type check and builds the inner changed flags from flagBase with
 * its lowest bit set, except that branch 5 builds them from intArg and the default passes intArg
 * after the flags instead of as a leading argument.
 */
package app.compose.lambda;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType;
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfByProductHeaderKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostFloatingButtonKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.PickUpAdImagePagerKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.DradedexToastFadeAnimationKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailKt;

import app.layout.modifier.RecommendItemActionHandler;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recompose callback for composables taking an int and two object arguments; branch selects which. */
public final class MultiComposableLambda implements Function2 {
    public final int branch;
    public final int intArg;
    public final Object firstArg;
    /**
     * Usually the changed mask for the inner call; in branch 5 it is instead passed as the last
     * argument.
     */
    public final int flagBase;
    public final Object secondArg;

    /**
     * Order is intArg, firstArg, secondArg, flagBase, branch; callers must put each object in the
     * slot the chosen branch casts it from.
     */
    public MultiComposableLambda(int intArg, Object firstArg, Object secondArg, int flagBase, int branch) {
        this.branch = branch;
        this.intArg = intArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flagBase = flagBase;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int branch = this.branch;
        Object first = this.firstArg;
        Object second = this.secondArg;
        int value = this.intArg;
        int flags = this.flagBase;
        Composer composer = (Composer) composerArg;
        // Each branch unboxes this, so a null or non-Integer value throws before any composable
        // runs, but the number itself is not used.
        Integer changed = (Integer) changedArg;
        switch (branch) {
            case 0:
                changed.intValue();
                int headerChanged = flags | 1;
                // Example: flagBase 2 gives 2 | 1 = 3 before updateChangedFlags; first must be an
                // AddToBookshelfSortType and second a Function0.
                AddToBookshelfByProductHeaderKt.AddToBookshelfByProductHeader(value, (AddToBookshelfSortType) first, (Function0) second, composer, RecomposeScopeImplKt.updateChangedFlags(headerChanged));
                return Unit.INSTANCE;
            case 1:
                changed.intValue();
                int imagePageChanged = flags | 1;
                // Unlike branch 0, the first object goes before the int here, and second must be a
                // RecommendItemActionHandler.
                PickUpAdImagePagerKt.ImagePage((PickUpAdImagePageItem.ImagePage) first, value, (RecommendItemActionHandler) second, composer, RecomposeScopeImplKt.updateChangedFlags(imagePageChanged));
                return Unit.INSTANCE;
            case 2:
                changed.intValue();
                int animationChanged = flags | 1;
                ChargeBoostFloatingButtonKt.ChargeBoostFloatingExpandAnimationEffect(value, (Animatable) first, (Animatable) second, composer, RecomposeScopeImplKt.updateChangedFlags(animationChanged));
                return Unit.INSTANCE;
            case 3:
                changed.intValue();
                int thumbnailListChanged = flags | 1;
                BookDetailScreenKt.thumbnailList(value, (List) first, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(thumbnailListChanged));
                return Unit.INSTANCE;
            case 4:
                changed.intValue();
                int reportChanged = flags | 1;
                // first is cast to String, which lets null through but throws for any other type.
                UserReportScreenKt.ReportReasonInput((String) first, value, (Function1) second, composer, RecomposeScopeImplKt.updateChangedFlags(reportChanged));
                return Unit.INSTANCE;
            case 5:
                changed.intValue();
                // here intArg carries the changed flags and flagBase the default mask
                int thumbnailChanged = value | 1;
                // Example: intArg 2 gives a changed mask of 3; second is cast to Integer, so a
                // null stored by the Thumbnails constructor reaches the composable unchanged.
                Integer thumbnailValue = (Integer) second;
                ThumbnailKt.bookThumbnailFromThumbnails((Thumbnails) first, thumbnailValue, composer, RecomposeScopeImplKt.updateChangedFlags(thumbnailChanged), flags);
                return Unit.INSTANCE;
            // Any branch of 6 or more, or below 0, lands here.
            default:
                changed.intValue();
                int toastChanged = flags | 1;
                // second must be a ComposableLambda, not just any Function2, or this cast throws.
                ComposableLambda composableLambda = (ComposableLambda) second;
                // intArg goes after the changed flags rather than as a leading argument.
                DradedexToastFadeAnimationKt.DradedexToastFadeAnimation((Modifier) first, (Function2) composableLambda, composer, RecomposeScopeImplKt.updateChangedFlags(toastChanged), value);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the first constructor, for callers that have the object first and a
     * Function as the second argument.
     */
    public MultiComposableLambda(Object firstArg, int intArg, Function secondArg, int flagBase, int branch) {
        this.branch = branch;
        this.firstArg = firstArg;
        this.intArg = intArg;
        this.secondArg = secondArg;
        this.flagBase = flagBase;
    }

    /**
     * Fixes branch at 5 so invoke calls bookThumbnailFromThumbnails; number stays a boxed Integer
     * and may be null.
     */
    public MultiComposableLambda(Thumbnails thumbnails, Integer number, int intArg, int flagBase) {
        this.branch = 5;
        this.firstArg = thumbnails;
        this.secondArg = number;
        this.intArg = intArg;
        this.flagBase = flagBase;
    }
}
