/*
 * Supplies one-argument callbacks for the notice activity, with kind choosing between scrolling to
 * the top, closing the screen and toggling the static debug flag.
 */
package app.callbacks2;

import android.view.View;

import jp.quatenex.linemanga.android.MangaBBSNoticeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoticeActivityAction implements Function1 {
    // Selects which of the callback bodies below runs.
    public final int kind;
    public final MangaBBSNoticeActivity activity;

    public NoticeActivityAction(MangaBBSNoticeActivity mangaBBSNoticeActivity, int i) {
        this.kind = i;
        this.activity = mangaBBSNoticeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MangaBBSNoticeActivity mangaBBSNoticeActivity = this.activity;
        switch (this.kind) {
            case 0:
                View view = (View) obj;
                View contentView = mangaBBSNoticeActivity.contentView;
                // A null content view skips the scroll; the clicked view passed in is not used.
                if (contentView != null) {
                    contentView.scrollTo(0, 0);
                }
                return Unit.INSTANCE;
            case 1:
                View view2 = (View) obj;
                boolean debug = MangaBBSNoticeActivity.debugEnabled;
                mangaBBSNoticeActivity.finish();
                return Unit.INSTANCE;
            default:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                boolean z = MangaBBSNoticeActivity.debugEnabled;
                // A false value does nothing. A true value flips the flag: turning it off also
                // recreates the activity, but turning it on does not. So two true values in a row
                // end with the flag off and one recreate.
                if (booleanValue) {
                    if (MangaBBSNoticeActivity.debugEnabled) {
                        MangaBBSNoticeActivity.debugEnabled = false;
                        mangaBBSNoticeActivity.recreate();
                    } else {
                        MangaBBSNoticeActivity.debugEnabled = true;
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
