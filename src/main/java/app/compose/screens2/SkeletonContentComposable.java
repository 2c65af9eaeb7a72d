/*
 * Puts eight Compose calls behind one Function2 that takes a Composer and an Integer. They are
 * skeleton contents for four lists, three responsive banners and a product item button. The mode
 * picks the callee, and the fields hold its Modifier, String, callback and two ints. How the two
 * ints are used differs by branch. Skeleton branches pass value through updateChangedFlags and
 * hand changedFlags over unchanged as the last argument. The banner and button branches pass value
 * as a plain argument and run changedFlags through updateChangedFlags.
 */
package app.compose.screens2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagResponsiveBannerKt;
import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdPeriodicScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_search.SearchTagResultSkeletonContentKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SkeletonContentComposable implements Function2 {
    public final int mode;
    public final Modifier modifier;
    public final Function0 onAction;
    public final String label;
    public final int value;
    public final int changedFlags;

    /**
     * Fixes mode 7, the default branch. Here the two ints come first: i becomes value and i2
     * becomes changedFlags.
     */
    public SkeletonContentComposable(int i, int i2, Modifier modifier, String str, Function0 function0) {
        this.mode = 7;
        this.modifier = modifier;
        this.onAction = function0;
        this.label = str;
        this.value = i;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Modes above 6 reach ProductItemButton. The Integer argument is only type-checked,
        // never read.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // In the skeleton branches value is the mask, so value 4 becomes 5 before
                // updateChangedFlags. changedFlags goes over unchanged as the callee's last
                // argument.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                Function0 function0 = this.onAction;
                RecommendSkeletonContentKt.RecommendListSkeletonContent(this.modifier, this.label, function0, composer, i, this.changedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i2 = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                Function0 function02 = this.onAction;
                SearchTagResultSkeletonContentKt.SearchTagResultSkeletonContent(this.modifier, this.label, function02, composer2, i2, this.changedFlags);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                // The roles swap here: changedFlags carries the mask and value is a plain argument
                // of ResponsiveBanner.
                int i3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int i4 = this.value;
                Function0 function03 = this.onAction;
                StoreTagListScreenKt.ResponsiveBanner(this.modifier, this.label, i4, function03, composer3, i3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i5 = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                Function0 function04 = this.onAction;
                CustomTagListSkeletonContentKt.CustomTagListSkeletonContent(this.modifier, this.label, function04, composer4, i5, this.changedFlags);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int i7 = this.value;
                Function0 function05 = this.onAction;
                // The trailing 0 is one more int that CustomTagResponsiveBanner takes after the
                // mask. Only this branch and TagListResponsiveBanner pass such an extra argument.
                CustomTagResponsiveBannerKt.CustomTagResponsiveBanner(this.modifier, this.label, i7, function05, composer5, i6, 0);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i8 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                int i9 = this.value;
                Function0 function06 = this.onAction;
                TagListScreenKt.TagListResponsiveBanner(this.modifier, this.label, i9, function06, composer6, i8, 0);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).getClass();
                int i10 = RecomposeScopeImplKt.updateChangedFlags(this.value | 1);
                Function0 function07 = this.onAction;
                NewProductResultSkeletonContentKt.NewProductResultSkeletonContent(this.modifier, this.label, function07, composer7, i10, this.changedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                int i11 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Modifier modifier = this.modifier;
                Function0 function08 = this.onAction;
                String str = this.label;
                // ProductItemButton takes the callback before the label, unlike every other callee
                // here.
                PurchasedByIntegratedIdPeriodicScreenKt.ProductItemButton(modifier, function08, str, this.value, composer8, i11);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the int right after the String, in the order the banner callees receive it. i2 becomes
     * changedFlags and the mode comes last.
     */
    public SkeletonContentComposable(Modifier modifier, String str, int i, Function0 function0, int i2, int i3) {
        this.mode = i3;
        this.modifier = modifier;
        this.label = str;
        this.value = i;
        this.onAction = function0;
        this.changedFlags = i2;
    }

    /**
     * Takes the callback before the int, in the order the skeleton callees receive their
     * arguments. i becomes value, i2 becomes changedFlags, and the mode comes last.
     */
    public SkeletonContentComposable(Modifier modifier, String str, Function0 function0, int i, int i2, int i3) {
        this.mode = i3;
        this.modifier = modifier;
        this.label = str;
        this.onAction = function0;
        this.value = i;
        this.changedFlags = i2;
    }
}
