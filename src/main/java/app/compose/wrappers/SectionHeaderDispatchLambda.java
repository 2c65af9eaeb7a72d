/*
 * Replays one of five small composables that each take a Modifier, a String, a boolean and a
 * Function0, whenever Compose invokes this Function2 with a Composer. Because the five
 * constructors share these four types, Java tells them apart only by parameter order, and that
 * order alone decides caseId. invoke then passes the fields to the matching composable in the same
 * order the constructor took them.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_mymenu.PresentScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.common.DescriptionSetU2IKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleWithIconKt;
import jp.quatenex.linemanga.android.feature_search.SearchTitleHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that re-runs one of several composables when its recompose scope restarts.
 *
 * {@link #caseId} picks the composable. The fields store the arguments passed to it
 * at construction time, so that each {@code invoke(composer, ...)} repeats the same call.
 */
public final class SectionHeaderDispatchLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final Function0 onClick;
    public final boolean enabled;
    /**
     * Changed mask of the first call; each branch sets bit 0 on it to force the replayed body to
     * run.
     */
    public final int changedFlags;
    /**
     * Set by whichever constructor is chosen; 0 to 3 have their own cases and 4 falls to the
     * default.
     */
    public final int caseId;

    /**
     * Order Modifier, String, boolean, Function0 gives caseId 4, which the default branch turns
     * into the DescriptionSetU2I BookTitle call.
     */
    public SectionHeaderDispatchLambda(Modifier modifier, String text, boolean enabled, Function0 onClick, int changedFlags) {
        caseId = 4;
        this.modifier = modifier;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Order Modifier, boolean, String, Function0 selects ProfileEditProfileImage.
     */
    public SectionHeaderDispatchLambda(Modifier modifier, boolean enabled, String text, Function0 onClick, int changedFlags) {
        caseId = 2;
        this.modifier = modifier;
        this.enabled = enabled;
        this.text = text;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Order String, Modifier, boolean, Function0 gives caseId 0, SectionTitleWithIcon; swapping
     * only the first two arguments of a caseId 4 call lands here, so argument order at call sites
     * picks the composable.
     */
    public SectionHeaderDispatchLambda(String text, Modifier modifier, boolean enabled, Function0 onClick, int changedFlags) {
        caseId = 0;
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * Order Modifier, Function0, String, boolean gives caseId 3, TitleHeader.
     */
    public SectionHeaderDispatchLambda(Modifier modifier, Function0 callback, String text, boolean enabled, int changedFlags) {
        caseId = 3;
        this.modifier = modifier;
        this.onClick = callback;
        this.text = text;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }

    /**
     * Order String, boolean, Function0, Modifier gives caseId 1, PresentButton, with the modifier
     * last.
     */
    public SectionHeaderDispatchLambda(String text, boolean enabled, Function0 onClick, Modifier headerModifier, int changedFlags) {
        caseId = 1;
        this.text = text;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = headerModifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        switch (caseId) {
            case 0: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                boolean flag = enabled;
                Function0 fn = onClick;
                // The trailing 0 is the defaults mask: all four arguments are passed explicitly.
                SectionTitleWithIconKt.SectionTitleWithIcon(this.text, modifier, flag, fn, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Function0 fn = onClick;
                // PresentButton takes no defaults mask, so only the changed mask follows the
                // Composer.
                PresentScreenKt.PresentButton(text, enabled, fn, modifier, currentComposer, i);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Modifier modifier = this.modifier;
                boolean flag = enabled;
                // Arguments go out in the constructor's order: Modifier, boolean, String,
                // Function0.
                ProfileEditScreenKt.ProfileEditProfileImage(modifier, flag, text, onClick, currentComposer, i);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                String text = this.text;
                boolean flag = enabled;
                // TitleHeader gets the callback before the text, in its constructor's order.
                SearchTitleHeaderKt.TitleHeader(modifier, onClick, text, flag, currentComposer, i);
                return Unit.INSTANCE;
            }
            // Handles caseId 4 and any other value outside 0 to 3.
            default: {
                Composer currentComposer = (Composer) composer;
                ((Integer) int_).intValue();
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                boolean flag = enabled;
                Function0 fn = onClick;
                DescriptionSetU2IKt.BookTitle(modifier, text, flag, fn, currentComposer, i, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
