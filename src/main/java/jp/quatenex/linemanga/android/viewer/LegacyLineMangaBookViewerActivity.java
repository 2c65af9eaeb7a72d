/*
 * Shows a book by delegating view creation and pausing to a LineMangaBookViewerHelper, and records
 * a screen view on each start. createIntent builds the launching intent with the book's URI and
 * the Book extra. onCreate must create the helper before anything uses it.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.viewer.util.LineMangaBookViewerHelper;

public class LegacyLineMangaBookViewerActivity extends BaseLegacyBookViewerActivity {
    private LineMangaBookViewerHelper viewerHelper;

    /**
     * setFlags replaces any existing flags with no-animation. Book must be Parcelable or
     * Serializable to fit a putExtra overload.
     */
    public static Intent createIntent(Context context, Uri uri, Book book) {
        final Intent intent = new Intent(context, LegacyLineMangaBookViewerActivity.class);
        intent.setData(uri);
        intent.putExtra("BOOK", book);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createContentView dereferences viewerHelper, so the helper must exist before any
        // base-class call reaches it. beforeCreate runs before super.onCreate and afterCreate runs
        // after setupViews.
        viewerHelper = new LineMangaBookViewerHelper(this);
        viewerHelper.beforeCreate();
        super.onCreate(savedInstanceState);
        setupViews();
        viewerHelper.afterCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the viewer records another screen view.
        AnalyticsUtils.trackScreenView(this, R.string.screen_view_viewer);
    }

    @Override
    protected final View createContentView(ViewGroup viewGroup) {
        return viewerHelper.createContentView(viewGroup);
    }

    /**
     * This and the save, restore and destroy hooks do nothing. Being final, they cannot be
     * overridden by subclasses.
     */
    @Override
    protected final void onResumeHook() {
    }

    @Override
    protected final void onPause2() {
        super.onPause2();
        viewerHelper.pause();
    }

    @Override
    protected final void onSaveHook() {
    }

    @Override
    protected final void onRestoreHook() {
    }

    @Override
    protected final void onStopHook() {
        // A pause followed by a stop calls pause twice in a row, so the helper must tolerate
        // repeated calls.
        viewerHelper.pause();
    }

    @Override
    protected final void onDestroyHook() {
    }
}
