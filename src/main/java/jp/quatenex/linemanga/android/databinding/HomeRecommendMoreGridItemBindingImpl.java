/*
 * Binds one grid cell of the "more" recommendation list from three variables: the book item, the
 * grid type and a selected flag. Each setter sets its own dirty bit (0x1 book, 0x2 grid type, 0x4
 * selected; 0x8 means everything) and schedules a rebind. executeBindings derives the cell's
 * values from those bits, adding branch bits (0x10 or 0x20 for a ranking absent or present, 0x40
 * or 0x80 for a non-ranking or ranking grid) that decide which later values are computed. It then
 * writes thumbnail, title, genre, original badge and rank text from the book, the selection badge
 * from the flag, and shows the rank only for ranking grids whose book has a ranking.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.binding.ThumbnailBindingAdapterKt;
import jp.quatenex.linemanga.android.data.BadgeType;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem;
import jp.quatenex.linemanga.android.data.api.recommend.Ranking;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreGridType;

public class HomeRecommendMoreGridItemBindingImpl extends HomeRecommendMoreGridItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id only; the tagged views fill slots 1 to 6, and slot 0 is the root.
        sViewsWithIds.put(R.id.thumbnail_layer, 7);
        sViewsWithIds.put(R.id.left_top_badge, 8);
        sViewsWithIds.put(R.id.title_badge_barrier, 9);
    }
    // bit flags of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    public HomeRecommendMoreGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private HomeRecommendMoreGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Mapping tags are cleared once the views are held in fields.
        this.badgeIcon.setTag(null);
        this.originalBadge.setTag(null);
        this.rankText.setTag(null);
        this.skeletonGenre.setTag(null);
        this.thumbnail.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit; each mask in executeBindings (0x9, 0xb, 0xc) contains 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 62, 80 and 61 are the ids the setters announce; any other id stores nothing and returns
        // false.
        if (62 == variableId) {
            setBook((MoreBookItem) variable);
        }
        else if (80 == variableId) {
            setGridType((HomeRecommendMoreGridType) variable);
        }
        else if (61 == variableId) {
            setSelected((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setBook(@Nullable MoreBookItem Book) {
        this.mBook = Book;
        synchronized(this) {
            // The book bit feeds both the text block (mask 0x9) and rank visibility (mask 0xb).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    @Override
    public final void setGridType(@Nullable HomeRecommendMoreGridType GridType) {
        this.mGridType = GridType;
        synchronized(this) {
            // The grid type bit affects only rank visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    @Override
    public final void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // The selected bit affects only the badge icon's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered; values change only through the setters.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MoreBookItem book = mBook;
        HomeRecommendMoreGridType gridType = mGridType;
        Boolean selected = mSelected;
        // Non-zero when the book changed or a full rebind is due.
        long bookDirtyFlags = dirtyFlags & 0x9L;
        Ranking bookRanking;
        boolean bookRankingNotNull;
        boolean isOriginal;
        Thumbnails bookThumbnails;
        String bookName;
        String bookGenreName;

        if (bookDirtyFlags != 0) {
            Integer bookBadgeType;
            // A null book leaves every value read from it null.
            if (book != null) {
                // read book.getThumbnails()
                bookThumbnails = book.getThumbnails();
                // read book.getBadgeType()
                bookBadgeType = book.getBadgeType();
                // read book.getRanking()
                bookRanking = book.getRanking();
                // read book.getName()
                bookName = book.getName();
                // read book.getGenreName()
                bookGenreName = book.getGenreName();
            }
            else {
                bookThumbnails = null;
                bookBadgeType = null;
                bookRanking = null;
                bookName = null;
                bookGenreName = null;
            }

            // safeUnbox maps a null badge type to 0 before the isOriginal check.
            int bookBadgeTypeUnbox = ViewDataBinding.safeUnbox(bookBadgeType);
            // read book.getRanking() != null
            bookRankingNotNull = bookRanking != null;
            // Records which ranking branch holds, 0x20 when a ranking is present and 0x10 when
            // absent, so the rank string is formatted only when needed.
            if (bookDirtyFlags != 0) {
                if (bookRankingNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read BadgeType.isOriginal(book.getBadgeType())
            isOriginal = BadgeType.isOriginal(bookBadgeTypeUnbox);
        }
        else {
            bookRanking = null;
            bookThumbnails = null;
            bookName = null;
            bookGenreName = null;
            isOriginal = false;
            bookRankingNotNull = false;
        }
        // 0xb adds the grid type bit, since rank visibility depends on both the book and the grid
        // type.
        long gridTypeDirtyFlags = dirtyFlags & 0xbL;
        boolean gridTypeRanking;
        if (gridTypeDirtyFlags != 0) {
            // read (gridType) == (HomeRecommendMoreGridType.RANKING)
            gridTypeRanking = gridType == HomeRecommendMoreGridType.RANKING;
            if (gridTypeDirtyFlags != 0) {
                if (gridTypeRanking) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        else {
            gridTypeRanking = false;
        }
        // Unboxed only when the selected or full bit is set; null becomes false.
        boolean selectedSafeUnbox = (dirtyFlags & 0xcL) != 0 ? ViewDataBinding.safeUnbox(selected) : false;
        // When only the grid type changed, the book block was skipped and bookRanking is still
        // null, so a ranking grid reads the ranking again here. Example: flags 0x2 with gridType
        // RANKING add 0x80, the ranking is read from mBook, and visibility reflects it.
        if ((dirtyFlags & 0x80L) != 0) {
            if (book != null) {
                // read book.getRanking()
                bookRanking = book.getRanking();
            }
            // read book.getRanking() != null
            bookRankingNotNull = bookRanking != null;
            // Branch bits are added only when book data are dirty; in the grid-type-only case no
            // rank string is built, since the text is not rewritten.
            if ((dirtyFlags & 0x9L) != 0) {
                if (bookRankingNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        long rankVisibleDirtyFlags = dirtyFlags & 0xbL;
        // the rank is only shown for ranking grids of books that have a ranking
        boolean rankTextVisible = rankVisibleDirtyFlags != 0 && gridTypeRanking ? bookRankingNotNull : false;
        // read java.lang.String.format("%d", book.getRanking().getRank())
        String bookRankingRankString = (dirtyFlags & 0x20L) != 0
                ? String.format("%d", Integer.valueOf(bookRanking != null ? bookRanking.getRank() : 0)) : null;
        // Example: a book ranked 3 gets "3" from the %d format; a book with no ranking gets "",
        // which clears any earlier rank; when book data are not dirty the text is null and left
        // unwritten.
        long bookTextDirtyFlags = dirtyFlags & 0x9L;
        String bookRankingText = bookTextDirtyFlags != 0 ? (bookRankingNotNull ? bookRankingRankString : "") : null;

        if ((dirtyFlags & 0xcL) != 0) {
            // Runs for a selected change or a full rebind.
            CommonBindingAdapterKt.setVisible(this.badgeIcon, selectedSafeUnbox);
        }
        if (bookTextDirtyFlags != 0) {
            // These book-derived views are rewritten together whenever the book or full bit is
            // set, including back to null or "" for a null book.
            CommonBindingAdapterKt.setVisible(this.originalBadge, isOriginal);
            TextViewBindingAdapter.setText(this.rankText, bookRankingText);
            TextViewBindingAdapter.setText(this.skeletonGenre, bookGenreName);
            ThumbnailBindingAdapterKt.setThumbnail(this.thumbnail, bookThumbnails);
            TextViewBindingAdapter.setText(this.title, bookName);
        }
        // Example: a RANKING grid with a ranked book shows the rank; any other grid type or a
        // missing ranking hides it.
        if (rankVisibleDirtyFlags != 0) {
            CommonBindingAdapterKt.setVisible(this.rankText, rankTextVisible);
        }
    }
}
