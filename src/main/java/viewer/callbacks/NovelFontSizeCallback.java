/*
 * Function1 for the novel viewer's font-size controls, taking the clicked View as its argument.
 * Mode 0 dismisses the font settings, modes 1 and 2 step the page text size down or up by 13, and
 * any other mode resets it to 130. Starting from 130, five steps down reach 65 and ten steps up
 * reach 260, where the guards stop further changes.
 */
package viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NovelFontSizeCallback implements Function1 {
    public final int mode;
    public final LineMangaNovelViewerActivity activity;

    public NovelFontSizeCallback(LineMangaNovelViewerActivity lineMangaNovelViewerActivity, int i) {
        this.mode = i;
        this.activity = lineMangaNovelViewerActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        LineMangaNovelViewerActivity lineMangaNovelViewerActivity = this.activity;
        int i = this.mode;
        // The argument is cast to View before the switch, so a non-View argument throws
        // ClassCastException in every mode, though the view itself is not used afterwards.
        View view = (View) obj;
        switch (i) {
            case 0:
                int i1 = LineMangaNovelViewerActivity.INITIAL_PAGE_INDEX;
                lineMangaNovelViewerActivity.dismissFontSettings();
                return Unit.INSTANCE;
            case 1:
                // Decrease font size by one step
                if (lineMangaNovelViewerActivity.binding.bookPageView.getConfiguration().textSize > 65) {
                    lineMangaNovelViewerActivity.setFontSize(lineMangaNovelViewerActivity.binding.bookPageView.getConfiguration().textSize
                                                             - 13.0F);
                }
                return Unit.INSTANCE;
            case 2:
                // Increase font size by one step
                if (lineMangaNovelViewerActivity.binding.bookPageView.getConfiguration().textSize < 260) {
                    lineMangaNovelViewerActivity.setFontSize(lineMangaNovelViewerActivity.binding.bookPageView.getConfiguration().textSize
                                                             + 13.0F);
                }
                return Unit.INSTANCE;
            default:
                // Reset font size to the default
                if (lineMangaNovelViewerActivity.binding.bookPageView.getConfiguration().textSize
                    != 130) {
                    lineMangaNovelViewerActivity.setFontSize(130.0F);
                }
                return Unit.INSTANCE;
        }
    }
}
