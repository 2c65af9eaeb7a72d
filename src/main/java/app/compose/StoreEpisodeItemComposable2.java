package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Thumbnail;
import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * When called with a Composer, re-runs the episode item with every captured argument. Index 0
 * redraws the tablet layout; every other index redraws the phone layout.
 */
public final class StoreEpisodeItemComposable2 implements Function2 {
    public final int caseIndex;
    public final float elevation;
    public final Book episode;
    public final int $changed;
    public final int $changed1;
    public final Thumbnail thumbnail;
    public final String label;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final boolean fifthFlag;
    public final boolean sixthFlag;
    public final Function1 firstCallback;
    public final Function1 secondCallback;
    public final Function1 thirdCallback;
    public final Function1 fourthCallback;
    public final Function1 fifthCallback;
    public final Function1 sixthCallback;
    public final Boolean extraFlag;

    /**
     * Constructor order differs from field order: caseIndex comes last and the two changed words
     * sit just before it. Many adjacent parameters share a type, so a swapped argument compiles
     * without error.
     */
    public StoreEpisodeItemComposable2(float elevation, Book episode, Thumbnail thumbnail, String label, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, boolean fifthFlag, boolean sixthFlag, Function1 firstCallback, Function1 secondCallback, Function1 thirdCallback, Function1 fourthCallback, Function1 fifthCallback, Function1 sixthCallback, Boolean extraFlag, int $changed, int $changed1, int caseIndex) {
        this.caseIndex = caseIndex;
        this.elevation = elevation;
        this.episode = episode;
        this.thumbnail = thumbnail;
        this.label = label;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.fifthFlag = fifthFlag;
        this.sixthFlag = sixthFlag;
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.fourthCallback = fourthCallback;
        this.fifthCallback = fifthCallback;
        this.sixthCallback = sixthCallback;
        this.extraFlag = extraFlag;
        this.$changed = $changed;
        this.$changed1 = $changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                // The second argument must be an Integer or the cast throws; its value is not
                // used. Bit 0 is set only on the first changed word, forcing the callee to run
                // rather than skip. $changed1 goes through updateChangedFlags unchanged.
                int tabletChanged = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                int tabletChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
                Function1 tabletCallback = this.sixthCallback;
                Boolean tabletFlag = this.extraFlag;
                StoreEpisodeItemKt.contentTablet(this.elevation, this.episode, this.thumbnail, this.label, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.sixthFlag, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, tabletCallback, tabletFlag, composer, tabletChanged, tabletChanged1);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                // Same flag handling as the tablet branch; keep the two in step so both layouts
                // recompose alike.
                int phoneChanged = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                int phoneChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.$changed1);
                Function1 phoneCallback = this.sixthCallback;
                Boolean phoneFlag = this.extraFlag;
                StoreEpisodeItemKt.contentPhone(this.elevation, this.episode, this.thumbnail, this.label, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.fifthFlag, this.sixthFlag, this.firstCallback, this.secondCallback, this.thirdCallback, this.fourthCallback, this.fifthCallback, phoneCallback, phoneFlag, composer, phoneChanged, phoneChanged1);
                return Unit.INSTANCE;
        }
    }
}
