/*
 * Restart block for two screens that share one class. The constructor used sets classId, and
 * invoke calls either SearchMainScreen (classId 0) or BookDetailScreen (classId 1) again with the
 * captured arguments, the Composer and refreshed change flags. Several fields hold different kinds
 * of value depending on the branch, so they are declared with wide types and invoke casts them
 * back. Each constructor fixes classId itself, which keeps the casts in invoke matched to what was
 * stored.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.lifecycle.ViewModel;

import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel;
import jp.quatenex.linemanga.android.feature_search.SearchHomeLogSender;
import jp.quatenex.linemanga.android.feature_search.SearchHomeViewModel;
import jp.quatenex.linemanga.android.feature_search.SearchMainScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SearchScreenLambda implements Function2 {
    public final int classId;
    public final int $$changed;
    public final int $$changed1;
    /**
     * Holds a SearchHomeLogSender for classId 0 and a one-argument function for classId 1, hence
     * the Object type.
     */
    public final Object $contractRegistry;
    public final ViewModel $model;
    /**
     * Holds a SearchHomeViewModel for classId 0 and a one-argument function for classId 1.
     */
    public final Object $modelFactory;
    /**
     * Typed as the base Function so it can hold the three-argument callback for classId 0 and a
     * one-argument callback for classId 1; the other two fields declared as Function work the same
     * way.
     */
    public final Function $onAction10;
    public final Function0 $onAction11;
    public final Function $onAction1;
    public final Function2 $onAction2;
    public final Function1 $onAction3;
    public final Function1 $onAction4;
    public final Function1 $onAction5;
    public final Function1 $onAction6;
    public final Function1 $onAction7;
    public final Function1 $onAction8;
    public final Function $onAction9;

    /**
     * Sets classId to 0. Parameters come in the same order that invoke passes them to
     * SearchMainScreen, so a new parameter must be added at the same position in both places.
     */
    public SearchScreenLambda(SearchHeaderViewModel model, SearchHomeViewModel modelFactory, SearchHomeLogSender contractRegistry, Function0 onAction11, Function0 onAction1, Function2 onAction2, Function1 onAction3, Function1 onAction4, Function1 onAction5, Function3 onAction10, Function0 onAction9, Function1 onAction8, Function1 onAction7, Function1 onAction6, int changed, int changed1) {
        this.classId = 0;
        this.$model = model;
        this.$modelFactory = modelFactory;
        this.$contractRegistry = contractRegistry;
        this.$onAction11 = onAction11;
        this.$onAction1 = onAction1;
        this.$onAction2 = onAction2;
        this.$onAction3 = onAction3;
        this.$onAction4 = onAction4;
        this.$onAction5 = onAction5;
        this.$onAction10 = onAction10;
        this.$onAction9 = onAction9;
        this.$onAction8 = onAction8;
        this.$onAction7 = onAction7;
        this.$onAction6 = onAction6;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                // The first flag word gets its lowest bit set before conversion, while the second
                // word is converted without it.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
                SearchMainScreenKt.SearchMainScreen((SearchHeaderViewModel) this.$model, (SearchHomeViewModel) this.$modelFactory, (SearchHomeLogSender) this.$contractRegistry, this.$onAction11, (Function0) this.$onAction1, this.$onAction2, this.$onAction3, this.$onAction4, this.$onAction5, (Function3) this.$onAction10, (Function0) this.$onAction9, this.$onAction8, this.$onAction7, this.$onAction6, composer, changedFlags, changedFlags1);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                int changedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
                // Field names follow the classId 0 layout, so here they fill different argument
                // slots; for example, $modelFactory and $contractRegistry become the tenth and
                // eleventh arguments. The casts to Function1 hold because the second constructor
                // stores only Function1 values in those fields.
                BookDetailScreenKt.BookDetailScreen((BookDetailViewModel) this.$model, this.$onAction11, this.$onAction3, this.$onAction4, this.$onAction2, this.$onAction5, this.$onAction8, this.$onAction7, this.$onAction6, (Function1) this.$modelFactory, (Function1) this.$contractRegistry, (Function1) this.$onAction1, (Function1) this.$onAction9, (Function1) this.$onAction10, composer2, changedFlags2, changedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets classId to 1 and stores each callback in the field that the BookDetailScreen call in
     * invoke reads at this parameter's position.
     */
    public SearchScreenLambda(BookDetailViewModel bookDetailViewModel, Function0 onAction11, Function1 onAction3, Function1 onAction4, Function2 onAction2, Function1 onAction5, Function1 onAction8, Function1 onAction7, Function1 onAction6, Function1 modelFactory, Function1 contractRegistry, Function1 onAction1, Function1 onAction9, Function1 onAction10, int changed, int changed1) {
        this.classId = 1;
        this.$model = bookDetailViewModel;
        this.$onAction11 = onAction11;
        this.$onAction3 = onAction3;
        this.$onAction4 = onAction4;
        this.$onAction2 = onAction2;
        this.$onAction5 = onAction5;
        this.$onAction8 = onAction8;
        this.$onAction7 = onAction7;
        this.$onAction6 = onAction6;
        this.$modelFactory = modelFactory;
        this.$contractRegistry = contractRegistry;
        this.$onAction1 = onAction1;
        this.$onAction9 = onAction9;
        this.$onAction10 = onAction10;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }
}
