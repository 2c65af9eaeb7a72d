/*
 * Packs the arguments of six composables into one restart callback so the Compose runtime can
 * rerun any of them. They are a navigation title bar, a tag description set, post notification
 * content, a ranking list, a review item and a thumbnail, selected by mode 0 to 5; any value above
 * 4 lands in the thumbnail branch. Four untyped slots plus enabled and a single flags int carry
 * the arguments. Each constructor fixes mode and decides which slot takes which argument, and
 * invoke reads them back with matching casts. Because slot order rarely matches parameter order, a
 * constructor and its branch must be changed together.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import jp.quatenex.linemanga.android.data.ReviewUIModel;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostNotificationScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigCustomTagDescriptionSetKt;
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;
import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationSectionRenderer implements Function2 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final boolean enabled;
    /**
     * This is the only flags value; every branch sets its low bit before normalising, so for
     * example 16 becomes 17.
     */
    public final int changedFlags;

    /**
     * Title bar constructor: the two strings are stored crossed, str in second and str2 in first.
     * invoke passes second first, so the original order is kept.
     */
    public NavigationSectionRenderer(String str, String str2, boolean z, Function0 function0, Function0 function1, int i) {
        this.mode = 0;
        this.second = str;
        this.first = str2;
        this.enabled = z;
        this.third = function0;
        this.fourth = function1;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = (Function0) this.third;
                Function0 function02 = (Function0) this.fourth;
                BookNavigationScreenKt.NavigationTitleBar((String) this.second, (String) this.first, this.enabled, function0, function02, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = (String) this.second;
                String str2 = (String) this.first;
                boolean z = this.enabled;
                // This callee takes a second int; a constant 0 is passed for it because the class
                // keeps no second flags value.
                BigCustomTagDescriptionSetKt.BigCustomTagDescriptionSet((Modifier) this.third, str, (Integer) this.fourth, str2, z, composer2, updateChangedFlags2, 0);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // In this mode first holds the third Function0, so the callbacks are passed as
                // third, fourth, first to match the constructor's order.
                MyPostNotificationScreenKt.MyPostNotificationContent((String) this.second, this.enabled, (Function0) this.third, (Function0) this.fourth, (Function0) this.first, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // In this mode fourth carries a Function2, which is passed as the ranking list's
                // last callback.
                RankingListScreenKt.RankingList((String) this.second, (List) this.first, (Gender) this.third, this.enabled, (Function2) this.fourth, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function1 function1 = (Function1) this.fourth;
                Function0 function03 = (Function0) this.third;
                // first and fourth hold the two Function1 values and third holds the Function0, so
                // they are passed as first, fourth, third.
                ReviewListScreenKt.ReviewItem((ReviewUIModel) this.second, this.enabled, (Function1) this.first, function1, function03, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Integer num = (Integer) this.fourth;
                boolean z2 = this.enabled;
                // Unlike mode 1, where the Modifier sits in third, this mode keeps it in first and
                // the two Integers in third and fourth.
                ThumbnailKt.Thumbnail((Modifier) this.first, (String) this.second, (Integer) this.third, num, z2, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
        }
    }

    /**
     * Its parameter types match the thumbnail constructor except that the fourth is a String, and
     * that difference is what makes overload resolution pick mode 1 rather than mode 5.
     */
    public NavigationSectionRenderer(Modifier modifier, String str, Integer num, String str2, boolean z, int i) {
        this.mode = 1;
        this.third = modifier;
        this.second = str;
        this.fourth = num;
        this.first = str2;
        this.enabled = z;
        this.changedFlags = i;
    }

    public NavigationSectionRenderer(String str, List list, Gender gender, boolean z, Function2 function2, int i) {
        this.mode = 3;
        this.second = str;
        this.first = list;
        this.third = gender;
        this.enabled = z;
        this.fourth = function2;
        this.changedFlags = i;
    }

    /**
     * Post notification constructor: the three Function0 values go to third, fourth and first, in
     * that order.
     */
    public NavigationSectionRenderer(String str, boolean z, Function0 function0, Function0 function02, Function0 function03, int i) {
        this.mode = 2;
        this.second = str;
        this.enabled = z;
        this.third = function0;
        this.fourth = function02;
        this.first = function03;
        this.changedFlags = i;
    }

    /**
     * Review item constructor: the ReviewUIModel goes in second, the first Function1 in first, the
     * second Function1 in fourth and the Function0 in third.
     */
    public NavigationSectionRenderer(ReviewUIModel reviewUIModel, boolean z, Function1 function1, Function1 function12, Function0 function0, int i) {
        this.mode = 4;
        this.second = reviewUIModel;
        this.enabled = z;
        this.first = function1;
        this.fourth = function12;
        this.third = function0;
        this.changedFlags = i;
    }

    public NavigationSectionRenderer(Modifier modifier, String str, Integer num, Integer num2, boolean z, int i) {
        this.mode = 5;
        this.first = modifier;
        this.second = str;
        this.third = num;
        this.fourth = num2;
        this.enabled = z;
        this.changedFlags = i;
    }
}
