package jp.quatenex.linemanga.android.adapter;

import android.view.View;

/**
 * Click listener for a button of a book list row; it passes the click on to the wrapped listener.
 * The kind tells the buttons apart (0 read, 1 buy, 3 delete, ...); all of them forward the same
 * way, and the row handler tells the button from the clicked view.
 */
public final class ItemButtonClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final int kind;

    public ItemButtonClickListener(View.OnClickListener delegate, int kind) {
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
