/*
 * Sends a view click to one of four static methods on DefaultResolvedAdViewGroup, picked by the
 * mode set at construction. The group and the clicked view are passed on.
 */
package app.ads.view;

import android.view.View;

import com.naver.ads.video.player.DefaultResolvedAdViewGroup;

public final class ResolvedAdClickListener implements View.OnClickListener {
    public final int mode;
    public final DefaultResolvedAdViewGroup group;

    public ResolvedAdClickListener(DefaultResolvedAdViewGroup group, int i) {
        this.mode = i;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DefaultResolvedAdViewGroup.a(this.group, view);
                return;
            case 1:
                DefaultResolvedAdViewGroup.b(this.group, view);
                return;
            case 2:
                DefaultResolvedAdViewGroup.c(this.group, view);
                return;
            // Any mode outside 0 to 2, including negative values, falls through to d.
            default:
                DefaultResolvedAdViewGroup.d(this.group, view);
                return;
        }
    }
}
