/*
 * Creates the page view as a RootFrameLayout, passing the context, reader, listener and withGL
 * flag on unchanged to its constructor.
 */
package jp.co.sydatra.ebook.core.common;

import android.content.Context;

import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.view.RootFrameLayout;

public class HBPageViewFactory {
    public static HBPageViewFrameLayout createPageView(Context context, HBReader reader, HBPageViewListener listener, boolean withGL) {
        return new RootFrameLayout(context, reader, listener, withGL);
    }
}
