/*
 * Turns a click into a call to one of three static NdaAdMuteView methods, picked by kind: 0 calls
 * b, 1 calls f and every other value calls e, each given the stored view and the clicked view.
 */
package app.ads;

import android.view.View;

import com.naver.gfpsdk.internal.mediation.nda.admute.NdaAdMuteView;

public final class NdaAdMuteClickListener implements View.OnClickListener {
    public final int kind;
    public final NdaAdMuteView view;

    public NdaAdMuteClickListener(NdaAdMuteView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.kind) {
            case 0:
                NdaAdMuteView.b(this.view, view2);
                return;
            case 1:
                NdaAdMuteView.f(this.view, view2);
                return;
            default:
                NdaAdMuteView.e(this.view, view2);
                return;
        }
    }
}
