/*
 * Handles the accept button of the official-account prompt. It records the popup as shown, then
 * builds an OfficialAccountHelper on the fragment if none exists yet, using the fragment's LINE
 * API client, a MyMenuApi and a copy of the last fetched relation status. It then calls proceed,
 * clears the main activity's dialog-showing flag and dismisses the dialog.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.MyMenuApi;
import jp.quatenex.linemanga.android.data.api.LineOfficialAccountStatusResult;
import jp.quatenex.linemanga.android.data.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.OfficialAccountHelper;
import jp.quatenex.linemanga.android.utils.Utils;

class BookShelfFragment$5 implements android.view.View.OnClickListener {
    
    public final BookShelfFragment fragment;

    public BookShelfFragment$5(final BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        PrefUtils.getInstance(fragment.requireContext()).putHasLineOfficialAccountPopupShown(true);
        
        // The helper is cached on the fragment, so later clicks reuse it with the relation status
        // copied on the first click.
        if (fragment.officialAccountHelper == null) {
            fragment.officialAccountHelper = new OfficialAccountHelper();
            fragment.officialAccountHelper.lineApi = fragment.lineApi;
            fragment.officialAccountHelper.api = LineManga.getApi(MyMenuApi.class);
            // status stays null until checkOfficialAccount gets a successful response; in that
            // case relationStatus is left unset.
            if (fragment.status != null) {
                // Only the friend and no-relation flags are copied into a new Status object.
                LineOfficialAccountStatusResult.Status status = new LineOfficialAccountStatusResult.Status();
                status.setFriend(fragment.status.isFriend());
                status.setNoRelation(fragment.status.isNoRelation());
                fragment.officialAccountHelper.relationStatus = status;
            }
            fragment.officialAccountHelper.listener = new OfficialAccountHelper.OfficialAccountListener() {

                @Override
                public final void start() {
                }

                @Override
                public final void onFinished(boolean added) {
                    // Results can arrive after the fragment is detached, so no toast or error is
                    // shown then.
                    if (!fragment.isAdded()) return;
                    if (added) {
                        LineManga.getToaster().show(R.string.added_official_account);
                    } else {
                        // A failed add is reported through Utils.showError with a fixed error
                        // code.
                        Utils.showError(fragment.getContext(), "1501_0001");
                    }
                }

                @Override
                public final void onUrlOpened() {
                }

                @Override
                public final void onNoUrl() {
                }
            };
        }
        fragment.officialAccountHelper.proceed();
        if (fragment.getActivity() instanceof LineMangaMainActivity) {
            LineMangaMainActivity activity = (LineMangaMainActivity) fragment.getActivity();
            activity.officialAccountDialogShowing = false;
        }
        fragment.officialAccountDialog.dismiss();
    }
}
