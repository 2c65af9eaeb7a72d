/*
 * Table of contents tab: the entry list arrives as the serializable navigation_info argument and
 * is copied into the adapter when the activity is created. A tapped entry is reported to the
 * navigation listener with the book id, page URL and page index. A null or empty list hides the
 * list view and shows an empty message instead.
 */
package jp.quatenex.linemanga.android.viewer.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;
import jp.quatenex.linemanga.android.databinding.BookNavigationListItemBinding;

public class TableOfContentsListFragment extends BaseBookNavigationListFragment {
    public static final int NO_FLAGS = 0;
    public TableOfContentsListAdapter adapter;

    public class TableOfContentsListAdapter extends BaseBookNavigationListAdapter<EpubTocInfo> {
        public TableOfContentsListAdapter(Context context) {
            super(context);
        }

        @Override
        public final void bindView(ViewGroup parent, int position, BookNavigationListItemBinding viewBinding) {
            EpubTocInfo tocInfo = (EpubTocInfo) getItem(position);
            viewBinding.text1.setText(tocInfo.getLabel());
            // Entries with a negative page index get a blank page column; index 9 is shown as page
            // 10.
            if (tocInfo.getPageIndex() >= 0) {
                viewBinding.text2.setText(TableOfContentsListFragment.this.getString(R.string.page_booknavigation_bookmark_page, new Object[]{Integer.valueOf(tocInfo.getPageIndex() + 1)}));
            } else {
                viewBinding.text2.setText("");
            }
            viewBinding.topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Created once in onCreate; as a retained fragment it survives configuration changes, and
        // onActivityCreated refills it each time.
        this.adapter = new TableOfContentsListAdapter(getActivity());
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getNavigationInfo() != null && getNavigationInfo().size() > 0) {
            // Clearing first avoids duplicate rows when onActivityCreated runs again for the
            // retained instance.
            this.adapter.clear();
            for (EpubTocInfo tocInfo : getNavigationInfo()) {
                this.adapter.add(tocInfo);
            }
            this.adapter.notifyDataSetChanged();
            this.binding.listView.setAdapter(this.adapter);
            this.binding.emptyText.setVisibility(View.GONE);
            this.binding.listView.setVisibility(View.VISIBLE);
            return;
        }
        this.binding.listView.setVisibility(View.GONE);
        this.binding.emptyText.setText(R.string.page_booknavigation_tableofcontents_empty);
        this.binding.emptyText.setVisibility(View.VISIBLE);
    }

    public final ArrayList<EpubTocInfo> getNavigationInfo() {
        // Reads the bundle on every call, throws if the fragment has no arguments, and returns
        // null when navigation_info is absent.
        return (ArrayList) getArguments().getSerializable("navigation_info");
    }

    @Override
    public final void onListItemClick(AdapterView adapterView, View v, int position) {
        EpubTocInfo tocInfo = (EpubTocInfo) adapterView.getItemAtPosition(position);
        if (tocInfo != null && this.listener != null) {
            // book_id is read straight from the arguments; a null entry or a missing listener
            // makes the tap do nothing.
            this.listener.onPageSelected(getArguments().getString("book_id"), tocInfo.getPageUrl(), tocInfo.getPageIndex());
        }
    }
}
