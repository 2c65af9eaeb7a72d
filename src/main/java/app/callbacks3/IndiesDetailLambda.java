/*
 * Callbacks for the indies product detail fragment, chosen by kind. Kind 0 flips the episode sort
 * order, rebuilds or reverses the series adapter's rows, updates the order label and hands the
 * choice to SortOrderUtil. Kind 1 shares the product, kind 2 writes the product id into a
 * WebtoonParamBuilder, kind 3 logs and performs back navigation, and kind 4 passes a Throwable to
 * the app error handler. Any other kind scrolls the chapter list to the top. Only kinds 2 and 4
 * read the invoke argument, and each casts it to its own type.
 */
package app.callbacks3;

import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import jp.quatenex.linemanga.android.adapter.BasePeriodicSeriesListAdapter;
import jp.quatenex.linemanga.android.api.response.PeriodicProductResult;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder;
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController;
import jp.quatenex.linemanga.android.ui_core.extensions.FragmentKt;
import jp.quatenex.linemanga.android.ui_core.log.IndiesProductDetailLogSender;
import jp.quatenex.linemanga.android.utils.SortOrderUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndiesDetailLambda implements Function1 {
    public final int kind;
    public final IndiesProductDetailFragment fragment;

    public IndiesDetailLambda(IndiesProductDetailFragment indiesProductDetailFragment, int kind) {
        this.kind = kind;
        this.fragment = indiesProductDetailFragment;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // Toggles the episode sort order unless a load is in progress.
                    IndiesProductDetailFragment fragment = this.fragment;
                    // When isWithinInterval reports true, the tap is dropped without any change.
                    if (!fragment.getCheckInterval4().isWithinInterval()) {
                        // A null flags array also leaves everything unchanged, because the toggle
                        // only runs inside this check.
                        int[] loadStates = fragment.getPageLoadingFlags();
                        if (loadStates != null) {
                            for (int state : loadStates) {
                                // A single flag equal to 1 is enough to return before any state
                                // changes.
                                if (state == 1) {
                                    return Unit.INSTANCE;
                                }
                            }
                            // The fragment's flag is flipped first, so the label and SortOrderUtil
                            // below read its new value.
                            fragment.setOldestFirst(!fragment.getOldestFirst());
                            if (fragment.getSeriesAdapter() != null) {
                                BasePeriodicSeriesListAdapter adapter = fragment.getSeriesAdapter();
                                // The adapter keeps its own direction flag, toggled in step with
                                // the fragment's.
                                adapter.isAscending ^= true;
                                // When collecting groups are present, the rows are rebuilt from
                                // scratch so that each group's summary row sits ahead of its
                                // members in the new direction. Otherwise the list is just
                                // reversed.
                                if (adapter.hasCollectingGroups) {
                                    // Clearing and refilling items happen under the adapter's
                                    // monitor, so other code synchronized on the adapter never
                                    // sees a half-built list.
                                    synchronized (adapter) {
                                        adapter.items.clear();
                                        adapter.hasCollectingGroups = false;
                                        if (!CollectionUtils.isEmpty((Collection) null)) {
                                            ArrayList volumes = new ArrayList<>(null);
                                            if (!adapter.isAscending) {
                                                Collections.reverse(volumes);
                                            }
                                            // Running state for the open group: its first item,
                                            // its collecting volume (0 means no group is open),
                                            // and the smallest and largest positive episode seen,
                                            // where 0 means unset.
                                            PeriodicProductResult.BookWithVolume groupHead = null;
                                            int groupVolume = 0;
                                            int minEpisode = 0;
                                            int maxEpisode = 0;
                                            // Example, ascending, with collecting volumes 0, 5, 5,
                                            // 0: item 0 gets a plain row, item 1 opens group 5 and
                                            // item 2 joins it. Item 3 (volume 0) then flushes the
                                            // group, so the rows end as item3, summary, item2,
                                            // item1, item0.
                                            for (int index = 0; index <= volumes.size() - 1; index++) {
                                                PeriodicProductResult.BookWithVolume item = (PeriodicProductResult.BookWithVolume) volumes.get(index);
                                                int collectingVolume = item.getCollectingVolume();
                                                // Closes the open group before this item is handled.
                                                // When ascending, any change of collecting volume
                                                // ends the group, including a move to 0. When
                                                // descending, only a different non-zero volume ends
                                                // it, so zero-volume items stay inside. The
                                                // groupHead check stops the first non-zero item from
                                                // flushing an empty group.
                                                if ((adapter.isAscending
                                                        ? collectingVolume != 0 && collectingVolume != groupVolume
                                                        || collectingVolume == 0 && collectingVolume != groupVolume
                                                        : groupVolume != 0 && collectingVolume != 0
                                                                && collectingVolume != groupVolume)
                                                        && groupHead != null) {
                                                    adapter.hasCollectingGroups = true;
                                                    // If the group head has no collecting book id, the
                                                    // group is closed without a summary row, but
                                                    // hasCollectingGroups is still set.
                                                    if (groupHead.getCollectingBookId() != null) {
                                                        adapter.items.add(0,
                                                                BasePeriodicSeriesListAdapter.toBookDto(
                                                                        groupHead, minEpisode, maxEpisode));
                                                    }
                                                    groupHead = null;
                                                    groupVolume = 0;
                                                    minEpisode = 0;
                                                    maxEpisode = 0;
                                                }
                                                // A non-zero collecting volume with no open group
                                                // makes this item the head of a new group.
                                                if (groupVolume == 0 && collectingVolume != 0) {
                                                    groupHead = item;
                                                    groupVolume = collectingVolume;
                                                }
                                                ArrayList items = adapter.items;
                                                int itemVolume = item.getVolume();
                                                BookDTO dto = new BookDTO();
                                                dto.volume = itemVolume;
                                                // Every item gets a plain row holding only its
                                                // volume. Rows are prepended, so the final list runs
                                                // opposite to the walk order.
                                                items.add(0, dto);
                                                if (collectingVolume != 0) {
                                                    Integer episodeVolume = item.getEpisodeVolume();
                                                    int episode;
                                                    // A missing episode number falls back to volume plus
                                                    // one, e.g. volume 3 gives episode 4.
                                                    if (episodeVolume == null) {
                                                        episode = item.getVolume() + 1;
                                                    } else {
                                                        episode = episodeVolume;
                                                    }
                                                    // Only positive episodes widen the range; 0 marks
                                                    // both bounds as unset.
                                                    if (episode > 0) {
                                                        if (minEpisode == 0 || episode < minEpisode) {
                                                            minEpisode = episode;
                                                        }
                                                        if (maxEpisode == 0 || episode > maxEpisode) {
                                                            maxEpisode = episode;
                                                        }
                                                    }
                                                }
                                                // A group still open at the last index is flushed
                                                // here so it is not lost. groupHead is non-null here
                                                // because it is always set together with
                                                // groupVolume.
                                                if (groupVolume != 0 && index == volumes.size() - 1) {
                                                    adapter.hasCollectingGroups = true;
                                                    if (groupHead.getCollectingBookId() != null) {
                                                        adapter.items.add(0,
                                                                BasePeriodicSeriesListAdapter.toBookDto(
                                                                        groupHead, minEpisode, maxEpisode));
                                                    }
                                                    groupVolume = 0;
                                                    minEpisode = 0;
                                                    maxEpisode = 0;
                                                    groupHead = null;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Without groups, the rows are simply reversed in place.
                                    Collections.reverse(adapter.items);
                                }
                                // Both paths notify the adapter so the list redraws in the new
                                // order.
                                adapter.notifyDataSetChanged();
                            }
                            // The label shows the order now in effect after the flip.
                            fragment.getSeriesOrderText().setText(fragment.getOldestFirst()
                                    ? jp.quatenex.linemanga.android.R.string.oldest_first_episode
                                    : jp.quatenex.linemanga.android.R.string.newest_first_episode);
                            // The new order is handed over per product id, with the activity as
                            // the first argument.
                            SortOrderUtil.setSortOrder(fragment.getActivity(), fragment.getProductId(),
                                    fragment.getOldestFirst());
                            return Unit.INSTANCE;
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    IndiesProductDetailFragment fragment = this.fragment;
                    ShareSheetController controller = fragment.shareSheetController;
                    if (controller != null) {
                        // With no controller nothing is shared; the second argument is passed as
                        // null.
                        controller.shareItem(ItemType.INDIES_PRODUCT, null, fragment.getProductId());
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                ((WebtoonParamBuilder) o).setProductId(fragment.getProductId());
                return Unit.INSTANCE;
            case 3:
                {
                    IndiesProductDetailFragment fragment = this.fragment;
                    // isBackTracked is set before the logging and the back press, so anything
                    // running during them already sees it.
                    fragment.isBackTracked = true;
                    // A null product id is logged as an empty string.
                    IndiesProductDetailLogSender.INSTANCE.sendProductDetailClick("navigation_back", fragment.getProductId() == null ? "" : fragment.getProductId());
                    fragment.requireActivity().onBackPressed();
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    // Kind 4 expects a Throwable; any other argument type fails the cast.
                    Throwable e = (Throwable) o;
                    IndiesProductDetailFragment fragment = this.fragment;
                    FragmentKt.handleAppError(fragment, e);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // A null binding skips the scroll. Otherwise position 0 is brought to the top
                    // edge over 200 ms.
                    AbsListView listView = fragment.getBinding() == null ? null : fragment.getBinding().chapterList;
                    if (listView != null) {
                        listView.smoothScrollToPositionFromTop(0, 0, 200);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
