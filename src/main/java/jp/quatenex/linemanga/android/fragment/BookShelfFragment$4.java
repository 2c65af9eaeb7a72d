/*
 * Handles the decline button of the official-account prompt. It records the popup as shown, clears
 * the main activity's dialog-showing flag and dismisses the dialog that showDialog stored on the
 * fragment.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;

class BookShelfFragment$4 implements android.view.View.OnClickListener {

    public final BookShelfFragment fragment;

    public BookShelfFragment$4(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PrefUtils.getInstance(fragment.requireContext()).putHasLineOfficialAccountPopupShown(true);
        if (fragment.getActivity() instanceof LineMangaMainActivity) {
            LineMangaMainActivity activity = (LineMangaMainActivity) fragment.getActivity();
            activity.officialAccountDialogShowing = false;
        }
        fragment.officialAccountDialog.dismiss();
    }
}
