package jp.quatenex.linemanga.android.adapter;

import android.view.View;

/**
 * Click listener that passes the click on to a wrapped listener. The kind tells the callers'
 * listeners apart (7: delete, 8: report, 9: like count); all of them forward the same way.
 */
public final class DelegatingClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final int kind;

    public DelegatingClickListener(View.OnClickListener delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (delegate != null) {
            delegate.onClick(view);
        }
    }
}
