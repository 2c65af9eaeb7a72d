/*
 * Adds nothing to GingerScroller; it is a separate type targeted at API 14 that reuses the
 * OverScroller-backed behaviour.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsScroller extends GingerScroller {
    public IcsScroller(Context context) {
        super(context);
    }

}
