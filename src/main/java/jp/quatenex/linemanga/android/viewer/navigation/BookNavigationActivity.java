/*
 * Standalone screen showing a book's table of contents and, unless the intent sets hide_bookmark,
 * a bookmark tab, both as FragmentTabHost tabs. The tab fragments receive book_id as an argument,
 * and the contents tab also receives navigation_info. When a list reports a page through
 * onPageSelected, the activity returns it as its result and closes.
 */
package jp.quatenex.linemanga.android.viewer.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

public class BookNavigationActivity extends BaseFragmentActivity
        implements BaseBookNavigationListFragment.OnBookNavigationListener {
    @Override
    public final void onPageSelected(String bookId, String pageUrl, int pageIndex) {
        // Only the book id and page index go back. pageUrl is not included.
        Intent intent = new Intent();
        intent.putExtra("book_id", bookId);
        intent.putExtra("single_page_index", pageIndex);
        // Calling finish() right after setResult hands the chosen page back to the activity that
        // started this screen.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_navigation);
        FragmentTabHost fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        fragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // Without an intent there is no book id, so an error dialog is shown and the screen
        // finishes before any tab is added.
        if (getIntent() == null) {
            ActivityKt.showErrorDialog(this, getString(R.string.error_default_message), null, null, null);
            finish();
            return;
        }
        String bookId = getIntent().getStringExtra("book_id");
        // navigation_info is passed to the contents tab unchanged; a missing extra becomes a null
        // list, which that tab shows as empty.
        ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra("navigation_info");
        View inflate = getLayoutInflater().inflate(R.layout.bookshelf_fragment_tab_left, null, false);
        ((TextView) inflate.findViewById(R.id.text)).setText(R.string.page_booknavigation_tableofcontents);
        inflate.findViewById(R.id.new_badge).setVisibility(View.GONE);
        TabHost.TabSpec indicator = fragmentTabHost.newTabSpec("TableOfContentsListFragment").setIndicator(inflate);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId);
        bundle.putSerializable("navigation_info", arrayList);
        fragmentTabHost.addTab(indicator, TableOfContentsListFragment.class, bundle);
        // With hide_bookmark set, only the contents tab exists, so the tab strip is hidden and the
        // header title shows the contents label instead.
        if (getIntent().getBooleanExtra("hide_bookmark", false)) {
            View findViewById = findViewById(android.R.id.tabs);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
            TextView textView = (TextView) findViewById(R.id.header_center_text_title);
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.page_booknavigation_tableofcontents);
            }
        } else {
            inflate = getLayoutInflater().inflate(R.layout.bookshelf_fragment_tab_right, null, false);
            ((TextView) inflate.findViewById(R.id.text)).setText(R.string.page_booknavigation_bookmark);
            TabHost.TabSpec newTabSpec = fragmentTabHost.newTabSpec("BookMarkListFragment").setIndicator(inflate);
            Bundle bundle2 = new Bundle();
            bundle2.putString("book_id", bookId);
            // This bookmark tab uses BookMarkListFragment, the page-index bookmark list, unlike
            // the tab built by BookNavigationFragment.
            fragmentTabHost.addTab(newTabSpec, BookMarkListFragment.class, bundle2);
        }
        ActivityKt.setUpWindow(this);
    }
}
