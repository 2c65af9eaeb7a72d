/*
 * Base for share screens that provides two helpers. attachTapToFocus turns a short tap on a scroll
 * view into focusing an input and opening the soft keyboard. showShareSuccessDialog shows a
 * success message and records in hasReward and showReviewPrompt whether a coin reward button was
 * added and whether a store review should follow. The dialog handlers, matched by the dialog's
 * tag, read those fields when the user closes it and then finish the activity.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.GoogleStoreUtils;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public abstract class ShareBaseActivity extends BaseFragmentActivity implements AlertDialogFragment.AlertDialogInterface {
    private static final String SHARE_SUCCESS_MESSAGE_DIALOG = "share_success_message_dialog";
    /**
     * Position of the last touch-down, compared with the lift position to tell a tap from a
     * scroll.
     */
    private float downX;
    private float downY;
    private boolean hasReward = false;
    private boolean showReviewPrompt = false;

    protected final void attachTapToFocus(ScrollView scrollView, final EditText input) {
        if (scrollView != null && input != null) {
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A lift within 50 px of the down
                    // point on both axes counts as a tap: down at (100, 200) and up at (130, 220)
                    // gives max(30, 20) = 30, so focus moves; up at (100, 260) gives 60 and is
                    // ignored.
                    switch (event.getAction()) {
                        case 0:
                            ShareBaseActivity.this.downX = event.getX();
                            ShareBaseActivity.this.downY = event.getY();
                            break;
                        case 1:
                            if (Math.max(Math.abs(ShareBaseActivity.this.downX - event.getX()), Math.abs(ShareBaseActivity.this.downY - event.getY())) < 50.0f) {
                                input.requestFocus();
                                ((InputMethodManager) ShareBaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
                                break;
                            }
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the scroll view still
                    // scrolls.
                    return false;
                }
            });
        }
    }

    protected final void showShareSuccessDialog(String analyticWith, Item item, boolean earnedCoin) {
        boolean showReview;
        // Only item type 0 carries a Book and sets showReviewPrompt; for other types the field
        // keeps its earlier value, false unless a previous call set it. Periodic books and a
        // stored googleStoreReviewShown flag suppress the review.
        if (item.getItemType().getId() == 0) {
            Book book = (Book) item.getItem();
            if (book.is_periodic() || PrefUtils.getInstance(this).getFlag("googleStoreReviewShown")) {
                showReview = false;
            } else {
                AppConfig.ensureInitialized();
                showReview = true;
            }
            this.showReviewPrompt = showReview;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this);
        builder.setMessage(analyticWith);
        // A coin reward adds the positive button, whose click opens the main screen in
        // onDialogClick.
        if (earnedCoin) {
            AppConfig.ensureInitialized();
            builder.setPositiveButton(R.string.share_coin_reward_message);
            this.hasReward = true;
        }
        builder.setNegativeButton(R.string.alert_dialog_default_ok);
        // If the dialog cannot be shown, the message falls back to a long toast and the activity
        // finishes at once, skipping reward and review handling.
        try {
            builder.create().show(getSupportFragmentManager(), SHARE_SUCCESS_MESSAGE_DIALOG);
        } catch (Exception e) {
            Toast.makeText(this, analyticWith, Toast.LENGTH_LONG).show();
            finish();
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDialogClick(AlertDialogFragment dialog, int which, boolean isChecked) {
        if (SHARE_SUCCESS_MESSAGE_DIALOG.equals(dialog.getTag())) {
            // The positive (reward) button opens the main screen and finishes without the review
            // prompt. Any other button or a cancel goes through finishWithReviewPrompt.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent intent = LineMangaMainActivity.newIntent(this);
                startActivity(intent);
                AnalyticsUtils.sendEvent(this, R.string.event_category_ui_action, R.string.event_action_share_point, R.string.event_label_earn_point, R.string.event_value_live);
                finish();
                return;
            }
            finishWithReviewPrompt();
            // The dead analytics event is sent only when a reward button was offered but the user
            // left another way.
            if (this.hasReward) {
                AnalyticsUtils.sendEvent(this, R.string.event_category_ui_action, R.string.event_action_share_point, R.string.event_label_earn_point, R.string.event_value_dead);
            }
        }
    }

    /**
     * A cancel takes the same path as a non-positive button.
     */
    @Override
    public final void onDialogCancel(AlertDialogFragment dialog) {
        if (SHARE_SUCCESS_MESSAGE_DIALOG.equals(dialog.getTag())) {
            finishWithReviewPrompt();
            if (this.hasReward) {
                AnalyticsUtils.sendEvent(this, R.string.event_category_ui_action, R.string.event_action_share_point, R.string.event_label_earn_point, R.string.event_value_dead);
            }
        }
    }

    private void finishWithReviewPrompt() {
        // With a review pending, finish waits until the review dialog reports it is done;
        // otherwise the activity finishes at once.
        if (this.showReviewPrompt) {
            GoogleStoreUtils.showReviewDialog(this, GoogleStoreUtils.DialogType.SHARE, new GoogleStoreUtils.ReviewDialogListener() {
                @Override
                public final void onReviewDone() {
                    ShareBaseActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
