package jp.co.sydatra.ebook.core.common;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page view that is also the layout holding it on screen.
 */
public abstract class HBPageViewFrameLayout extends FrameLayout implements HBPageView {
    public HBPageViewFrameLayout(Context context) {
        super(context);
    }
}
