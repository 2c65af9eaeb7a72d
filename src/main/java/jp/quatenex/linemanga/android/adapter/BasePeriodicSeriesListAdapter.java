/*
 * Backs a list adapter of BookDTO rows for a periodic series, keeping its own items list and
 * sizing cells from a banner width shared across three columns. getItemViewType splits rows into
 * two view types, so recycled views are never mixed between plain episode rows and rows that stand
 * for a collected book. toBookDto builds those collected-book rows from a volume result.
 * Subclasses read the public fields (sizes, loading and divider flags, sort order) when they build
 * rows.
 */
package jp.quatenex.linemanga.android.adapter;

import app.layout.modifier.RecommendCallbackHub;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.api.response.PeriodicProductResult;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.fragment.ProductBookPageLoader;
import jp.quatenex.linemanga.android.utils.Utils;

public abstract class BasePeriodicSeriesListAdapter extends ArrayAdapter<BookDTO> {
    public final LayoutInflater inflater;
    public final ArrayList<BookDTO> items;
    public final Resources resources;
    /**
     * Fixed at -1 by the constructor and final, so no row can be marked selected through this
     * field.
     */
    public final int selectedPosition;
    public float itemWidth;
    public float itemHeight;
    public boolean hasDivider;
    public boolean isLoading;
    public ProductBookPageLoader fragment;
    public RecommendCallbackHub callback;

    public enum TYPE {
        EPISODE, INCLUDE_BOOK;
    }

    public BasePeriodicSeriesListAdapter(FragmentActivity activity) {
        super(activity, 0);
        items = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
        resources = activity.getResources();
        selectedPosition = -1;
        hasDivider = false;
        // Height is 0.63 of the width, e.g. a 300px width gives a 189px height; when resources is
        // null both sizes stay 0.
        if (resources != null) {
            float width = Utils.getBannerItemWidth(activity, 3);
            this.itemWidth = width;
            this.itemHeight = width * 0.63f;
        }
    }

    @Override
    public final int getViewTypeCount() {
        return TYPE.values().length;
    }

    @Override
    public final int getItemViewType(int position) {
        // A null list falls back to the episode type instead of failing.
        if (items == null) {
            return TYPE.EPISODE.ordinal();
        }
        BookDTO item = items.get(position);
        // A null entry is treated as an episode row, so only non-null DTOs with isIncludeBook use
        // the second layout.
        return item != null && item.isIncludeBook ? TYPE.INCLUDE_BOOK.ordinal() : TYPE.EPISODE.ordinal();
    }

    @Override
    @Nullable
    public BookDTO getItem(int position) {
        // Out-of-range positions are passed to ArrayAdapter's own storage, which this class never
        // adds to; in-range ones come from items.
        if (position < 0 || position >= this.items.size()) {
            return super.getItem(position);
        }
        return (BookDTO) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Marks the DTO as an included book so getItemViewType routes it to INCLUDE_BOOK; id and
     * volume come from the collecting book, and the two episode numbers record the span that book
     * covers.
     */
    public static BookDTO toBookDto(PeriodicProductResult.BookWithVolume media, int minEpisodeNo, int maxEpisodeNo) {
        BookDTO book = new BookDTO();
        book.setType(ItemType.BOOK);
        book.isIncludeBook = true;
        book.id = media.getCollectingBookId();
        book.volume = media.getCollectingVolume();
        book.maxEpisode = maxEpisodeNo;
        book.minEpisode = minEpisodeNo;
        book.thumbnail = media.getThumbnail();
        return book;
    }

    /** Sort order of the list and whether it currently holds collecting-group rows. */
    public boolean isAscending = true, hasCollectingGroups;
}
