/*
 * Recomposes one of two composables from arguments captured at construction. The
 * AddToBookshelfDownload constructor fixes classId 0, and invoke then calls
 * AddToBookshelfDownloadListView. The Modifier constructor fixes classId 1, and invoke then calls
 * QuickMenuLayout. The fields are typed loosely (Object, Function0, Function) so both argument
 * shapes fit one class, and each branch casts them back to what its constructor stored. Because
 * classId is final and only these constructors set it, the casts in a branch always match the
 * stored values.
 */
package app.ui.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownload;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfListDownloadScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuickMenuComponentKt;

import app.layout.modifier.RecommendClickAction;
import app.layout.modifier.RecommendListenerAdapter;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BookshelfOrQuickMenuLambda implements Function2 {
    // Selects which composable this shared lambda class recomposes
    public final int classId;
    /**
     * Slot names do not follow call positions. For classId 0, firstArg and secondArg are the first
     * two arguments of AddToBookshelfDownloadListView, thirdAction through fifthAction come next,
     * and firstAction and secondAction follow them.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final boolean firstFlag;
    public final boolean secondFlag;
    /**
     * This field is declared as Function0, so the RecommendClickAction values the QuickMenu
     * constructor stores here must implement Function0, or that assignment would not compile.
     */
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function thirdAction;
    public final Function fourthAction;
    public final Function fifthAction;
    public final Object lastArg;
    public final int changed;

    /**
     * The trailing int is the caller's change-flag word, kept for invoke; the lambda's own id is
     * set to 0 regardless of that value.
     */
    public BookshelfOrQuickMenuLambda(AddToBookshelfDownload addToBookshelfDownload, Function0 onClick, Function1 thirdAction, Function1 fourthAction, Function1 fifthAction, Function0 firstAction, Function0 secondAction, boolean firstFlag, boolean secondFlag, CheckIntervalBoolean checkIntervalBoolean, int i) {
        this.classId = 0;
        this.firstArg = addToBookshelfDownload;
        this.secondArg = onClick;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.lastArg = checkIntervalBoolean;
        this.changed = i;
    }

    /**
     * This constructor sets classId 1. All five click actions are stored, and invoke casts them
     * back to RecommendClickAction and passes them in firstAction-to-fifthAction order.
     */
    public BookshelfOrQuickMenuLambda(Modifier modifier, HomeRecommendComponentItem.QuickMenu quickMenu, boolean firstFlag, boolean secondFlag, RecommendClickAction firstAction, RecommendClickAction secondAction, RecommendClickAction thirdAction, RecommendClickAction fourthAction, RecommendClickAction fifthAction, RecommendListenerAdapter recommendListenerAdapter, int i) {
        this.classId = 1;
        this.firstArg = modifier;
        this.secondArg = quickMenu;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.lastArg = recommendListenerAdapter;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The int passed to invoke is ignored. Bit 0 of the stored word, Compose's force
                // flag, is set so the replayed call runs its body instead of skipping.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AddToBookshelfDownload addToBookshelfDownload = (AddToBookshelfDownload) this.firstArg;
                Function0 onClick = (Function0) this.secondArg;
                CheckIntervalBoolean checkIntervalBoolean = (CheckIntervalBoolean) this.lastArg;
                AddToBookshelfListDownloadScreenKt.AddToBookshelfDownloadListView(addToBookshelfDownload, onClick, (Function1) this.thirdAction, (Function1) this.fourthAction, (Function1) this.fifthAction, this.firstAction, this.secondAction, this.firstFlag, this.secondFlag, checkIntervalBoolean, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            // Only classId 1 reaches this branch, because no constructor sets any other value.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Modifier modifier = (Modifier) this.firstArg;
                HomeRecommendComponentItem.QuickMenu quickMenu = (HomeRecommendComponentItem.QuickMenu) this.secondArg;
                RecommendClickAction firstClickAction = (RecommendClickAction) this.firstAction;
                RecommendClickAction secondClickAction = (RecommendClickAction) this.secondAction;
                RecommendClickAction thirdClickAction = (RecommendClickAction) this.thirdAction;
                RecommendClickAction fourthClickAction = (RecommendClickAction) this.fourthAction;
                RecommendClickAction fifthClickAction = (RecommendClickAction) this.fifthAction;
                RecommendListenerAdapter recommendListenerAdapter = (RecommendListenerAdapter) this.lastArg;
                QuickMenuComponentKt.QuickMenuLayout(modifier, quickMenu, this.firstFlag, this.secondFlag, firstClickAction, secondClickAction, thirdClickAction, fourthClickAction, fifthClickAction, recommendListenerAdapter, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
