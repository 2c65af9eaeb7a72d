/*
 * Observes LiveData for the periodic viewer activity and, in the default kind, for a detail
 * fragment; kind chooses the body and the target's type. Kinds 0, 2, 3 and 4 pass the event, the
 * view model's current position and a PeriodicViewActions of kind 0, 1, 5 and 2 to
 * dispatchRequestEvent. Those actions open a book, record coin back, reload the detail or start a
 * coin purchase. Kinds 1, 5, 6 and 7 update the screen directly, but first check that the activity
 * is neither finishing nor destroyed, so values arriving after teardown are dropped.
 */
package app.callbacks2;

import android.app.ProgressDialog;

import androidx.lifecycle.Observer;

import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.viewer.DradeDexSectionList;
import jp.quatenex.linemanga.android.fragment.BaseDetailFragment;
import jp.quatenex.linemanga.android.ui.dradedex.component.LikeInfo;
import jp.quatenex.linemanga.android.ui_core.livedata.Event;
import jp.quatenex.linemanga.android.viewer.BookLikeInfo;
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModelKt;

import kotlin.Unit;

public final class PeriodicViewObserver implements Observer {
    // Selects which of the observer bodies below runs.
    public final int kind;
    /**
     * An OriginalPeriodicViewActivity for kinds 0 to 7 and a BaseDetailFragment otherwise; a
     * mismatch fails the cast.
     */
    public final Object target;

    public PeriodicViewObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                Event event = (Event) obj;
                OriginalPeriodicViewActivity originalPeriodicViewActivity = (OriginalPeriodicViewActivity) target;
                // The position is read when the value arrives, not when the observer was created.
                PeriodicPurchaseViewModelKt.dispatchRequestEvent(event, originalPeriodicViewActivity.viewModel.getCurrentPosition(), new PeriodicViewActions(originalPeriodicViewActivity, 0));
                Unit unit = Unit.INSTANCE;
                return;
            case 1:
                BookDetailResult bookDetailResult = (BookDetailResult) obj;
                int i = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                OriginalPeriodicViewActivity originalPeriodicViewActivity2 = (OriginalPeriodicViewActivity) target;
                // A null result is ignored; otherwise the detail is applied first and
                // renderDradeDex runs after it.
                if (!originalPeriodicViewActivity2.isFinishing() && !originalPeriodicViewActivity2.isDestroyed() && bookDetailResult != null) {
                    originalPeriodicViewActivity2.onBookDetailLoaded(bookDetailResult);
                    originalPeriodicViewActivity2.renderDradeDex();
                    return;
                }
                return;
            case 2:
                Event event2 = (Event) obj;
                OriginalPeriodicViewActivity originalPeriodicViewActivity3 = (OriginalPeriodicViewActivity) target;
                PeriodicPurchaseViewModelKt.dispatchRequestEvent(event2, originalPeriodicViewActivity3.viewModel.getCurrentPosition(), new PeriodicViewActions(originalPeriodicViewActivity3, 1));
                Unit unit2 = Unit.INSTANCE;
                return;
            case 3:
                Event event3 = (Event) obj;
                OriginalPeriodicViewActivity originalPeriodicViewActivity4 = (OriginalPeriodicViewActivity) target;
                PeriodicPurchaseViewModelKt.dispatchRequestEvent(event3, originalPeriodicViewActivity4.viewModel.getCurrentPosition(), new PeriodicViewActions(originalPeriodicViewActivity4, 5));
                Unit unit3 = Unit.INSTANCE;
                return;
            case 4:
                Event event4 = (Event) obj;
                OriginalPeriodicViewActivity originalPeriodicViewActivity5 = (OriginalPeriodicViewActivity) target;
                PeriodicPurchaseViewModelKt.dispatchRequestEvent(event4, originalPeriodicViewActivity5.viewModel.getCurrentPosition(), new PeriodicViewActions(originalPeriodicViewActivity5, 2));
                Unit unit4 = Unit.INSTANCE;
                return;
            case 5:
                DradeDexSectionList dradeDexSectionList = (DradeDexSectionList) obj;
                int i2 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                OriginalPeriodicViewActivity originalPeriodicViewActivity6 = (OriginalPeriodicViewActivity) target;
                // The section list's contents are not read here; its arrival only triggers a
                // viewer UI update, and null is ignored.
                if (!originalPeriodicViewActivity6.isFinishing() && !originalPeriodicViewActivity6.isDestroyed() && dradeDexSectionList != null) {
                    originalPeriodicViewActivity6.updateViewerUi();
                    return;
                }
                return;
            case 6:
                BookLikeInfo bookLikeInfo = (BookLikeInfo) obj;
                int i3 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                OriginalPeriodicViewActivity originalPeriodicViewActivity7 = (OriginalPeriodicViewActivity) target;
                if (!originalPeriodicViewActivity7.isFinishing() && !originalPeriodicViewActivity7.isDestroyed()) {
                    int likeCount = bookLikeInfo.getLikeCount();
                    boolean isLiked = bookLikeInfo.isLiked();
                    // When the menu is null, only the page holder gets the like state; when it
                    // exists, its like button is also re-enabled.
                    if (originalPeriodicViewActivity7.viewerMenu != null) {
                        originalPeriodicViewActivity7.viewerMenu.setLikeCount(likeCount, isLiked);
                        originalPeriodicViewActivity7.viewerMenu.setLikeBtnEnable(true);
                    }
                    originalPeriodicViewActivity7.dradeDexPageHolder.update(new LikeInfo(likeCount, true, isLiked));
                    return;
                }
                return;
            case 7:
                // Unboxes the value directly, so the observed LiveData must emit a non-null
                // Boolean.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i5 = OriginalPeriodicViewActivity.DEFAULT_INDEX;
                OriginalPeriodicViewActivity originalPeriodicViewActivity8 = (OriginalPeriodicViewActivity) target;
                if (!originalPeriodicViewActivity8.isFinishing() && !originalPeriodicViewActivity8.isDestroyed()) {
                    if (booleanValue) {
                        // On true the dialog is shown, except when readyToShow is explicitly FALSE
                        // and transition animation is on; a null readyToShow counts as ready. For
                        // example, readyToShow FALSE with animation off still shows the dialog.
                        if (!Boolean.FALSE.equals(originalPeriodicViewActivity8.viewModel.getReadyToShow().getValue()) || !originalPeriodicViewActivity8.enableTransitionAnimation) {
                            if (originalPeriodicViewActivity8.getProgressDialog() == null) {
                                // The dialog is created once and reused on later true values.
                                originalPeriodicViewActivity8.setProgressDialog(new ProgressDialog(originalPeriodicViewActivity8));
                            }
                            originalPeriodicViewActivity8.getProgressDialog().setMessage(originalPeriodicViewActivity8.getString(R.string.loading_progress));
                            originalPeriodicViewActivity8.getProgressDialog().setIndeterminate(false);
                            // With cancelable off the user cannot close it with back, and a later
                            // false value closes it.
                            originalPeriodicViewActivity8.getProgressDialog().setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            originalPeriodicViewActivity8.getProgressDialog().setCancelable(false);
                            // Message, style and cancelable are reapplied on each true value, but
                            // show is called only when the dialog is not already visible.
                            if (!originalPeriodicViewActivity8.getProgressDialog().isShowing()) {
                                originalPeriodicViewActivity8.getProgressDialog().show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // On false the dialog is dismissed only if one exists and is showing; the
                    // object is kept for reuse.
                    ProgressDialog progressDialog = originalPeriodicViewActivity8.getProgressDialog();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        originalPeriodicViewActivity8.getProgressDialog().dismiss();
                        return;
                    }
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                BaseDetailFragment baseDetailFragment = (BaseDetailFragment) target;
                baseDetailFragment.getClass();
                // A null or false value leaves the fragment alone; only true triggers
                // reloadContent.
                if (bool != null && bool.booleanValue()) {
                    baseDetailFragment.reloadContent();
                    return;
                }
                return;
        }
    }
}
