/*
 * Wraps another SheetFactory and, before delegating, sets each EPUBPage's inSpread flag. A single
 * sheet gets false; in a spread, a page gets true only when both sides are present. Both methods
 * cast to EPUBPage, so any other Page type throws ClassCastException.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.rendering.Page;
import com.talbeza.android.nfbookreader.rendering.Sheet;
import com.talbeza.android.nfbookreader.rendering.SheetFactory;

/**
 * {@link EPUBPage} に見開き中かどうかを設定してから、ラップしたファクトリに Sheet の生成を任せるクラス。
 */
final class EPUBSheetFactory extends SheetFactory {
    public EPUBSheetFactory(SheetFactory<? super EPUBPage> factory) {
        pageSheetFactory = factory;
    }

    /**
     * @param page
     *            must be an EPUBPage
     */
    @Override
    public final Sheet createSheet(Page page) {
        EPUBPage epubPage = (EPUBPage) page;
        epubPage.inSpread = false;
        return pageSheetFactory.createSheet(epubPage);
    }

    /**
     * @param leftPage
     *            must be an EPUBPage
     * @param rightPage
     *            must be an EPUBPage
     */
    @Override
    public final Sheet createSpreadSheet(Page verso, Page recto) {
        EPUBPage versoEPUB = (EPUBPage) verso;
        EPUBPage rectoEPUB = (EPUBPage) recto;
        // Either side may be null, and a spread with one page missing marks the other page as not
        // in a spread: a present verso with a null recto gets inSpread false.
        if (versoEPUB != null) {
            versoEPUB.inSpread = (rectoEPUB != null);
        }
        if (rectoEPUB != null) {
            rectoEPUB.inSpread = (versoEPUB != null);
        }
        return pageSheetFactory.createSpreadSheet(versoEPUB, rectoEPUB);
    }

    private final SheetFactory<? super EPUBPage> pageSheetFactory;
}
