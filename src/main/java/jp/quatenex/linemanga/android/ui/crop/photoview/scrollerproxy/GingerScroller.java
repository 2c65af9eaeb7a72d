package jp.quatenex.linemanga.android.ui.crop.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.widget.OverScroller;

@TargetApi(VERSION_CODES.GINGERBREAD)
public class GingerScroller extends ScrollerProxy {

    /**
     * Created once per proxy and kept for this object's whole life.
     */
    public final OverScroller scroller;

    public GingerScroller(Context context) {
        scroller = new OverScroller(context);
    }
}
