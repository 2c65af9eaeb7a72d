/*
 * Counts how many times items of each BottomComponentType appear among the visible items of a
 * LazyListState. Each invoke walks the current visible items once and adds one to the
 * MutableIntState paired with a matching key. Counts add up across calls and are never reset here,
 * so after each call the caller reads totals from its own state objects. The two Number arguments
 * are unboxed and ignored, so only the list layout at call time decides what is counted.
 */
package app.compose;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableIntState;

import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Iterates the visible list items and increments a MutableIntState for each
 * BottomComponentType item (SERIES, BANNER, RECOMMEND, CUSTOM_TAG,
 * GENRE_RANKING, AUTHOR_LIST, HISTORY).
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class VisibleComponentCounter implements Function2 {

    // Seven counters, one for each key checked in invoke; they are supplied by the caller and only
    // ever incremented here.
    public final MutableIntState seriesCount;
    public final MutableIntState bannerCount;
    public final MutableIntState recommendCount;
    public final MutableIntState customTagCount;
    public final MutableIntState genreRankingCount;
    public final MutableIntState authorListCount;
    public final MutableIntState historyCount;
    // Read through getLayoutInfo on every invoke, so the count reflects the visible items at that
    // moment.
    public final LazyListState listState;

    public VisibleComponentCounter(LazyListState listState,
                            MutableIntState seriesCount,
                            MutableIntState bannerCount,
                            MutableIntState recommendCount,
                            MutableIntState customTagCount,
                            MutableIntState genreRankingCount,
                            MutableIntState authorListCount,
                            MutableIntState historyCount) {
        this.listState = listState;
        this.seriesCount = seriesCount;
        this.bannerCount = bannerCount;
        this.recommendCount = recommendCount;
        this.customTagCount = customTagCount;
        this.genreRankingCount = genreRankingCount;
        this.authorListCount = authorListCount;
        this.historyCount = historyCount;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Number) p1).intValue();
        ((Number) p2).intValue();
        // Only visible items are walked; if three items are visible with keys SERIES, BANNER and a
        // String, seriesCount and bannerCount each grow by one and nothing else changes.
        for (LazyListItemInfo lazyListItemInfo : this.listState.getLayoutInfo().getVisibleItemsInfo()) {
            // Items whose key is not a BottomComponentType, including a null key for which
            // instanceof is false, are skipped.
            if (lazyListItemInfo.getKey() instanceof BottomComponentType) {
                Object key = lazyListItemInfo.getKey();
                // Keys are compared with ==, so only the exact constant instance counts as a
                // match.
                if (key == BottomComponentType.SERIES) {
                    MutableIntState mutableIntState = this.seriesCount;
                    // Increments by reading the current value and writing it back plus one; a
                    // count already at Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
                    mutableIntState.setIntValue(mutableIntState.getIntValue() + 1);
                } else if (key == BottomComponentType.BANNER) {
                    MutableIntState mutableIntState2 = this.bannerCount;
                    mutableIntState2.setIntValue(mutableIntState2.getIntValue() + 1);
                } else if (key == BottomComponentType.RECOMMEND) {
                    MutableIntState mutableIntState3 = this.recommendCount;
                    mutableIntState3.setIntValue(mutableIntState3.getIntValue() + 1);
                } else if (key == BottomComponentType.CUSTOM_TAG) {
                    MutableIntState mutableIntState4 = this.customTagCount;
                    mutableIntState4.setIntValue(mutableIntState4.getIntValue() + 1);
                } else if (key == BottomComponentType.GENRE_RANKING) {
                    MutableIntState mutableIntState5 = this.genreRankingCount;
                    mutableIntState5.setIntValue(mutableIntState5.getIntValue() + 1);
                } else if (key == BottomComponentType.AUTHOR_LIST) {
                    MutableIntState mutableIntState6 = this.authorListCount;
                    mutableIntState6.setIntValue(mutableIntState6.getIntValue() + 1);
                } else if (key == BottomComponentType.HISTORY) {
                    MutableIntState mutableIntState7 = this.historyCount;
                    mutableIntState7.setIntValue(mutableIntState7.getIntValue() + 1);
                }
            }
        }
        // Returns Unit.INSTANCE whatever was found, so callers learn the results only from the
        // counters.
        return Unit.INSTANCE;
    }
}
