/*
 * Bookmark list backed by EpubReadingManager, which gives bookmarks as page indexes per book;
 * deletion removes by index and then reloads the whole list.
 */
package jp.quatenex.linemanga.android.viewer.navigation;

import android.os.Bundle;

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.realm.EpubReadingManager;

public class BookMarkListFragment extends BaseBookMarkListFragment {
    public static final int NO_FLAGS = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public final void loadBookMarks() {
        if (this.adapter == null) {
            this.adapter = new BookMarkListAdapter(getActivity());
        } else {
            this.adapter.clear();
        }
        // Null indexes are skipped, and each remaining index becomes an EpubTocInfo built from the
        // page index alone, so rows show only the page number.
        for (Integer pageIndex : EpubReadingManager.INSTANCE.getBookMarkPageIndexes(getBookId())) {
            if (pageIndex != null) {
                this.adapter.add(new EpubTocInfo(pageIndex.intValue(), null, null, 0));
            }
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the empty text shows only when no index was
        // loaded.
        this.binding.emptyText.setVisibility(this.adapter.getCount() == 0 ? 0 : 8);
        updateEditButton();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void deleteBookMark(EpubTocInfo bookMark) {
        if (bookMark != null) {
            EpubReadingManager.INSTANCE.removeBookMark(bookMark.getPageIndex(), getBookId());
            loadBookMarks();
        }
    }
}
