/*
 * Dialog click listener whose onClick only reads a static field of LineMangaMainActivity. It
 * ignores both the dialog and the button index and keeps no state.
 */
package app.callbacks2;

import android.content.DialogInterface;

import jp.quatenex.linemanga.android.LineMangaMainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = LineMangaMainActivity.initialValue;
    }
}
