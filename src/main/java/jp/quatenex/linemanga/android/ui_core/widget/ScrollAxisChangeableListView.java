package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView of the product detail layout; its callers use only the plain ListView behaviour.
 */
public class ScrollAxisChangeableListView extends ListView {

    public ScrollAxisChangeableListView(Context context) {
        super(context);
    }

    public ScrollAxisChangeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollAxisChangeableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
