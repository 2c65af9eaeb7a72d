/*
 * Applies a font choice from the novel viewer's font list, run by the debouncer as a Kotlin
 * Function0. List position 0 maps to MINCHO and position 1 to GOTHIC. Any other position maps to
 * nothing, and the call has no effect. When the chosen face differs from the book page view's
 * current face, the action updates the adapter, applies the font, hides the menu and refreshes the
 * page view.
 */
package jp.quatenex.linemanga.android.viewer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FontChangeAction implements Function0 {
    public final LineMangaNovelViewerActivity activity;
    public final int index;
    public final LineMangaNovelViewerActivity.FontListAdapter adapter;

    public FontChangeAction(LineMangaNovelViewerActivity activity, int index, LineMangaNovelViewerActivity.FontListAdapter adapter) {
        this.activity = activity;
        this.index = index;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        final LineMangaNovelViewerActivity activity = this.activity;
        int index = this.index;
        LineMangaNovelViewerActivity.FontType type;
        if (index != 0) {
            if (index != 1) {
                // Positions past the two known fonts yield null, which skips the whole update
                // below.
                type = null;
            } else {
                type = LineMangaNovelViewerActivity.FontType.GOTHIC;
            }
        } else {
            type = LineMangaNovelViewerActivity.FontType.MINCHO;
        }
        // Only apply when a different font face was chosen
        if (type != null && !type.getFontFace().equals(activity.binding.bookPageView.getConfiguration().fontFace)) {
            // Example: position 0 while the page view shows GOTHIC's face gets here; position 1 in
            // that same state does not.
            LineMangaNovelViewerActivity.FontListAdapter adapter = this.adapter;
            // The adapter selection moves first, then the font is applied, the menu hidden and
            // refresh(true) called.
            adapter.setSelectedPosition(index);
            adapter.notifyDataSetChanged();
            activity.applyFontType(type);
            activity.hideMenu();
            activity.binding.bookPageView.refresh(true);
        }
        // Returns Unit because Function0 needs a value; callers get no result from it.
        return Unit.INSTANCE;
    }
}
