/*
 * Shows a two-step review prompt at most once. The first dialog asks a question. Its positive
 * button leads to a second dialog offering the store page, and its negative button leads to a
 * second dialog offering feedback. The flag "googleStoreReviewShown" is marked before anything is
 * shown, so once PrefUtils reads it back as set, later calls return at once. Every button press
 * reports an analytics event whose label depends on DialogType, and the listener is told when
 * either second dialog is answered. Static flags shared by the handlers stop any dialog from
 * acting on more than one press.
 */
package jp.quatenex.linemanga.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import jp.quatenex.linemanga.android.R;

public class GoogleStoreUtils {

    /**
     * Returns without showing anything when context or type is null, or when the flag is already
     * set. The flag is marked only after both checks pass, so a call with a null type does not use
     * up the one prompt.
     */
    public static void showReviewDialog(final Context context, final DialogType type, final ReviewDialogListener listener) {
        if (context == null) return;
        boolean reviewShown = PrefUtils.getInstance(context).getFlag("googleStoreReviewShown");
        if (reviewShown) return;
        if (type == null) return;
        PrefUtils.getInstance(context).markFlag("googleStoreReviewShown");
        // Reset for each prompt, so that an answer given in an earlier prompt does not block the
        // buttons of this one.
        reviewHandled = false;
        // Not cancelable, so the dialog can only be left through one of its two buttons, and the
        // back key does not skip the tracking below.
        new AlertDialog.Builder(context)
                .setTitle(R.string.review_request_title)
                .setMessage(R.string.review_request_message)
                .setCancelable(false)
                .setPositiveButton(R.string.review_request_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // reviewHandled is shared by both buttons of the first dialog, so a second
                        // press of either button returns here and opens no second dialog.
                        if (reviewHandled) return;
                        reviewHandled = true;
                        if (context != null) {
                            // Reset before the store dialog is built, so both of its buttons start
                            // unblocked.
                            shareHandled = false;
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.review_store_title)
                                    .setMessage(R.string.review_store_message)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.review_store_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // shareHandled guards both buttons of the store
                                            // dialog, for either DialogType.
                                            if (shareHandled) return;
                                            shareHandled = true;
                                            // The store page opens before the listener is told, so
                                            // the listener runs after the page has been requested.
                                            Utils.openStorePage(context);
                                            if (listener != null) {
                                                listener.onReviewDone();
                                            }
                                            // The label starts as the plain "yes" label. Only IINE
                                            // switches it to its own label; SHARE and any other
                                            // value keep the default. For example, type IINE gives
                                            // ga_label_iine_yes.
                                            int label = R.string.ga_label_yes;
                                            switch (type) {
                                                case IINE:
                                                    label = R.string.ga_label_iine_yes;
                                                    break;
                                                case SHARE:
                                                default:
                                                    break;
                                            }
                                            // The second-step answer is reported under the store
                                            // screen and category, separately from the first-step
                                            // report.
                                            AnalyticsUtils.trackEventResIds(context,
                                                    R.string.ga_screen_review_store,
                                                    R.string.ga_category_review_store,
                                                    R.string.ga_action_review_answer,
                                                    label);
                                        }
                                    })
                                    .setNegativeButton(R.string.review_store_no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (shareHandled) return;
                                            shareHandled = true;
                                            if (listener != null) {
                                                listener.onReviewDone();
                                            }
                                            // Same choice with the "no" labels: IINE gives
                                            // ga_label_iine_no, and anything else gives
                                            // ga_label_no.
                                            int label = R.string.ga_label_no;
                                            switch (type) {
                                                case IINE:
                                                    label = R.string.ga_label_iine_no;
                                                    break;
                                                case SHARE:
                                                default:
                                                    break;
                                            }
                                            AnalyticsUtils.trackEventResIds(context,
                                                    R.string.ga_screen_review_store,
                                                    R.string.ga_category_review_store,
                                                    R.string.ga_action_review_answer,
                                                    label);
                                        }
                                    })
                                    .show();
                        }
                        // show() returns at once, so this first-step report is sent right after
                        // the store dialog appears, before the user answers it.
                        int label = R.string.ga_label_yes;
                        switch (type) {
                            case IINE:
                                label = R.string.ga_label_iine_yes;
                                break;
                            case SHARE:
                            default:
                                break;
                        }
                        // The first dialog's answer is reported under the request screen and
                        // category.
                        AnalyticsUtils.trackEventResIds(context,
                                R.string.ga_screen_review_request,
                                R.string.ga_category_review_request,
                                R.string.ga_action_review_answer,
                                label);
                    }
                })
                .setNegativeButton(R.string.review_request_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shares reviewHandled with the positive button, so only the first press
                        // on either button takes effect.
                        if (reviewHandled) return;
                        reviewHandled = true;
                        if (context != null) {
                            // iineHandled guards both buttons of the feedback dialog, for either
                            // DialogType.
                            iineHandled = false;
                            new AlertDialog.Builder(context)
                                    .setTitle(R.string.review_feedback_title)
                                    .setMessage(R.string.review_feedback_message)
                                    .setCancelable(false)
                                    .setPositiveButton(R.string.review_feedback_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (iineHandled) return;
                                            iineHandled = true;
                                            // Feedback opens before the listener is told.
                                            LanUtils.openFeedback(context);
                                            if (listener != null) {
                                                listener.onReviewDone();
                                            }
                                            int label = R.string.ga_label_yes;
                                            switch (type) {
                                                case IINE:
                                                    label = R.string.ga_label_iine_yes;
                                                    break;
                                                case SHARE:
                                                default:
                                                    break;
                                            }
                                            // The feedback dialog's answer is reported under the
                                            // feedback screen and category.
                                            AnalyticsUtils.trackEventResIds(context,
                                                    R.string.ga_screen_review_feedback,
                                                    R.string.ga_category_review_feedback,
                                                    R.string.ga_action_review_answer,
                                                    label);
                                        }
                                    })
                                    .setNegativeButton(R.string.review_feedback_no, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (iineHandled) return;
                                            iineHandled = true;
                                            if (listener != null) {
                                                listener.onReviewDone();
                                            }
                                            int label = R.string.ga_label_no;
                                            switch (type) {
                                                case IINE:
                                                    label = R.string.ga_label_iine_no;
                                                    break;
                                                case SHARE:
                                                default:
                                                    break;
                                            }
                                            AnalyticsUtils.trackEventResIds(context,
                                                    R.string.ga_screen_review_feedback,
                                                    R.string.ga_category_review_feedback,
                                                    R.string.ga_action_review_answer,
                                                    label);
                                        }
                                    })
                                    .show();
                        }
                        // The first dialog's "no" is reported as soon as the feedback dialog is
                        // shown. IINE gives ga_label_iine_no, and any other type gives
                        // ga_label_no.
                        int label = R.string.ga_label_no;
                        switch (type) {
                            case IINE:
                                label = R.string.ga_label_iine_no;
                                break;
                            case SHARE:
                            default:
                                break;
                        }
                        AnalyticsUtils.trackEventResIds(context,
                                R.string.ga_screen_review_request,
                                R.string.ga_category_review_request,
                                R.string.ga_action_review_answer,
                                label);
                    }
                }).show();
    }

    /**
     * These are static, so every prompt in the process shares them. Each one is reset just before
     * the dialog it guards is built.
     */
    private static boolean reviewHandled;
    static boolean shareHandled;
    static boolean iineHandled;

    /**
     * Used only to choose analytics labels. IINE has its own yes and no labels, while SHARE uses
     * the plain ones.
     */
    public enum DialogType {
        SHARE,
        IINE
    }

    /**
     * Called after either button of whichever second dialog was shown. It is not called when only
     * the first dialog is answered.
     */
    public interface ReviewDialogListener {
        public void onReviewDone();
    }
}
