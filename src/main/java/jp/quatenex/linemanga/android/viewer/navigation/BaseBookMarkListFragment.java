/*
 * Shared bookmark list screen: subclasses fill the adapter in loadBookMarks and remove entries in
 * deleteBookMark, while this class wires the header edit button, the per-row delete control and
 * the confirmation dialog. onCreateView finds the edit button before onActivityCreated loads
 * bookmarks, so the button exists when loading calls updateEditButton. A row tap opens the
 * deletion dialog in edit mode or reports the page to the navigation listener otherwise.
 */
package jp.quatenex.linemanga.android.viewer.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.BookShelfByIntegratedIdLookup;
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.databinding.BookNavigationListItemBinding;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;

public abstract class BaseBookMarkListFragment extends BaseBookNavigationListFragment {
    public TextView editButton;
    public BookMarkListAdapter adapter;
    /**
     * Bookmark picked for deletion, set just before the confirmation dialog is shown.
     */
    public EpubTocInfo selectedBookMark;
    public CommonDialog deletionDialog;

    public class BookMarkListAdapter extends BaseBookNavigationListAdapter<EpubTocInfo> {
        public static final int NO_FLAGS = 0;
        /**
         * Read by bindView, updateEditButton and onListItemClick, and forced back to false
         * whenever the list becomes empty.
         */
        public boolean isEditMode;

        public BookMarkListAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindView(ViewGroup parent, int position, BookNavigationListItemBinding viewBinding) {
            EpubTocInfo bookMark = (EpubTocInfo) getItem(position);
            // Page indexes are zero-based, so a bookmark at index 4 is labelled as page 5.
            viewBinding.text1.setText(BaseBookMarkListFragment.this.getString(R.string.page_booknavigation_bookmark_page, new Object[]{Integer.valueOf(bookMark.getPageIndex() + 1)}));
            if (this.isEditMode) {
                viewBinding.text2.setVisibility(View.VISIBLE);
                viewBinding.text2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.delete40_btn, 0);
                // The delete control is visible and clickable only in edit mode; its clicks go to
                // a BookShelfByIntegratedIdLookup built from this adapter, the parent list and the
                // row position.
                ViewUtils.setOnClickListener(viewBinding.text2, new BookShelfByIntegratedIdLookup(this, parent, position, 4));
            } else {
                viewBinding.text2.setVisibility(View.GONE);
            }
            viewBinding.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void deleteBookMark(EpubTocInfo epubTocInfo);

    public abstract void loadBookMarks();

    public final void updateEditButton() {
        if (this.adapter != null) {
            // With no bookmarks the button is hidden and edit mode is reset, so deleting the last
            // bookmark leaves the list in normal mode.
            if (this.adapter.getCount() == 0) {
                this.adapter.isEditMode = false;
                this.editButton.setVisibility(View.GONE);
                return;
            }
            this.editButton.setVisibility(View.VISIBLE);
            if (this.adapter.isEditMode) {
                this.editButton.setText(R.string.done);
            } else {
                this.editButton.setText(R.string.edit);
            }
            this.editButton.setSelected(this.adapter.isEditMode);
            // The listener is set again on every refresh; its click handling lives in
            // DraveRioStateObserver, built with this fragment.
            ViewUtils.setOnClickListener(this.editButton, new DraveRioStateObserver(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before setAdapter, because both subclasses create the adapter inside
        // loadBookMarks when it is still null.
        loadBookMarks();
        this.binding.listView.setAdapter(this.adapter);
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            return null;
        }
        this.editButton = (TextView) view.findViewById(R.id.header_right_text);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A deletion dialog still showing when the fragment resumes is dismissed, and
        // selectedBookMark keeps its last value.
        if (this.deletionDialog != null && this.deletionDialog.isShowing()) {
            this.deletionDialog.dismiss();
        }
    }

    public final String getBookId() {
        // Throws if the fragment was created without arguments; both hosts in this package pass
        // book_id.
        return getArguments().getString("book_id");
    }

    @Override
    public final void onListItemClick(AdapterView adapterView, View v, int position) {
        EpubTocInfo bookMarkInfo = (EpubTocInfo) adapterView.getItemAtPosition(position);
        if (bookMarkInfo != null) {
            boolean isEditMode = this.adapter.isEditMode;
            // In edit mode a tap on the delete button asks before removing the bookmark.
            if (v.getId() == R.id.text2 && isEditMode) {
                this.selectedBookMark = bookMarkInfo;
                CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder();
                builder.getDialog().setMessage(getString(R.string.page_booknavigation_bookmark_page, new Object[]{Integer.valueOf(bookMarkInfo.getPageIndex() + 1)}));
                builder.getDialog().setPositiveText(getString(R.string.remove));
                builder.getDialog().setNegativeText(getString(R.string.cancel));
                // The dialog reports the user's choice to a BookMarkDeletionListener built with
                // this fragment.
                builder.dialog.listener = new BookMarkDeletionListener(this);
                this.deletionDialog = builder.show(getChildFragmentManager(), "deletionTip");
            } else if (this.listener != null && !isEditMode) {
                this.listener.onPageSelected(getBookId(), bookMarkInfo.getPageUrl(), bookMarkInfo.getPageIndex());
            }
        }
    }
}
