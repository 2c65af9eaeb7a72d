package jp.quatenex.linemanga.android.viewer.ui.linemangaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout carrying the DradeDexMark interface with no added behavior. The three
 * constructors cover code and XML inflation.
 */
public class DradeDexRelativeLayout extends RelativeLayout implements DradeDexMark {
    public DradeDexRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public DradeDexRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DradeDexRelativeLayout(final Context context) {
        super(context);
    }
}
