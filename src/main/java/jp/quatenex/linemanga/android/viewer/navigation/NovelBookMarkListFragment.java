/*
 * Bookmark list backed by AccessReadingManager, which returns full EpubTocInfo entries per book;
 * deletion goes by page URL and then reloads the list.
 */
package jp.quatenex.linemanga.android.viewer.navigation;

import android.os.Bundle;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.realm.AccessReadingManager;

public class NovelBookMarkListFragment extends BaseBookMarkListFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public final void loadBookMarks() {
        if (this.adapter == null) {
            this.adapter = new BookMarkListAdapter(getActivity());
        }
        ArrayList<EpubTocInfo> tocInfoList = AccessReadingManager.INSTANCE.getBookMarks(getBookId());
        // Clearing after the fetch refreshes the list in place, and updateEditButton then sees the
        // new count, turning edit mode off if it is zero.
        this.adapter.clear();
        this.adapter.addAll(tocInfoList);
        this.adapter.notifyDataSetChanged();
        updateEditButton();
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.binding.emptyText.setVisibility(this.adapter.getCount() == 0 ? 0 : 8);
    }

    @Override
    public final void deleteBookMark(EpubTocInfo bookMark) {
        if (bookMark != null) {
            AccessReadingManager.INSTANCE.removeBookMark(getBookId(), bookMark.getPageUrl());
            loadBookMarks();
        }
    }
}
