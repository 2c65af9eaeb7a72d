/*
 * Embeddable form of the navigation screen: it inflates the same layout as BookNavigationActivity
 * and builds contents and novel bookmark tabs in a child FragmentTabHost. A page chosen in a tab
 * comes back through onPageSelected and is forwarded to a NavigationSelectListener found in
 * onAttach, which searches the target fragment first, then the parent fragment, then the activity.
 * The instance is retained across configuration changes. Detaching clears the listener and tells a
 * LineMangaNovelViewerActivity host that navigation has closed.
 */
package jp.quatenex.linemanga.android.viewer.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.fragment.BaseFragment;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity;

public class BookNavigationFragment extends BaseFragment
        implements BaseBookNavigationListFragment.OnBookNavigationListener {
    /**
     * Null while detached, in which case onPageSelected drops the selection.
     */
    public NavigationSelectListener listener;

    public interface NavigationSelectListener {
        void onNavigationSelected(String bookId, String pageUrl, int pageIndex);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.activity_book_navigation, container, false);
        // When the status bar overlays content outside multi-window mode, top padding equal to its
        // height keeps the tabs below it.
        if (LineManga.isStatusBarOverlaid() && !LineManga.isInMultiWindow()) {
            parent.setPadding(0, WindowUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        FragmentTabHost fragmentTabHost = (FragmentTabHost) parent.findViewById(android.R.id.tabhost);
        // The child fragment manager hosts the tab fragments, so they live inside this fragment
        // rather than directly in the activity.
        fragmentTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);
        // Without a book_id argument, no tab is added and the tab host stays empty.
        if (getArguments() != null && getArguments().containsKey("book_id")) {
            String bookId = getArguments().getString("book_id");
            ArrayList arrayList = (ArrayList) getArguments().getSerializable("navigation_info");
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.bookshelf_fragment_tab_left, null, false);
            ((TextView) inflate.findViewById(R.id.text)).setText(R.string.page_booknavigation_tableofcontents);
            inflate.findViewById(R.id.new_badge).setVisibility(View.GONE);
            TabHost.TabSpec indicator = fragmentTabHost.newTabSpec("TableOfContentsListFragment").setIndicator(inflate);
            Bundle bundle = new Bundle();
            bundle.putString("book_id", bookId);
            bundle.putSerializable("navigation_info", arrayList);
            fragmentTabHost.addTab(indicator, TableOfContentsListFragment.class, bundle);
            inflate = getActivity().getLayoutInflater().inflate(R.layout.bookshelf_fragment_tab_right, null, false);
            ((TextView) inflate.findViewById(R.id.text)).setText(R.string.page_booknavigation_bookmark);
            // This bookmark tab uses NovelBookMarkListFragment, which deletes bookmarks by page
            // URL rather than by index.
            TabHost.TabSpec indicator2 = fragmentTabHost.newTabSpec("NovelBookMarkListFragment").setIndicator(inflate);
            Bundle bundle2 = new Bundle();
            bundle2.putString("book_id", bookId);
            fragmentTabHost.addTab(indicator2, NovelBookMarkListFragment.class, bundle2);
        }
        return parent;
    }

    @Override
    public final void onPageSelected(String bookId, String pageUrl, int pageIndex) {
        if (this.listener != null) {
            this.listener.onNavigationSelected(bookId, pageUrl, pageIndex);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() instanceof NavigationSelectListener) {
            this.listener = (NavigationSelectListener) getTargetFragment();
        } else if (getParentFragment() instanceof NavigationSelectListener) {
            this.listener = (NavigationSelectListener) getParentFragment();
        } else if (getActivity() instanceof NavigationSelectListener) {
            this.listener = (NavigationSelectListener) getActivity();
        } else {
            // A host chain that supplies no listener fails here, at attach time.
            throw new ClassCastException("must implement NavigationSelectListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.listener = null;
        // Only a LineMangaNovelViewerActivity host is told that navigation closed; other hosts get
        // no callback.
        if (getActivity() instanceof LineMangaNovelViewerActivity) {
            ((LineMangaNovelViewerActivity) getActivity()).onNavigationClosed();
        }
    }
}
