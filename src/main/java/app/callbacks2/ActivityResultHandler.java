/*
 * Routes an activity result to one of three screens, chosen by the kind given at construction, and
 * casts the stored target to the type that kind expects. Kind 0 and the default kind act only when
 * the result code is -1 (Activity.RESULT_OK). Kind 1 acts on any result.
 */
package app.callbacks2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import jp.quatenex.linemanga.android.IndiesViewActivity;
import jp.quatenex.linemanga.android.LineMangaMainViewModel;
import jp.quatenex.linemanga.android.MainLaunchFragment;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.book.list.ProductDetailBookListFragment;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

public final class ActivityResultHandler implements ActivityResultCallback {
    // Selects which of the callback bodies below runs.
    public final int kind;
    /**
     * Must match kind: an IndiesViewActivity for 0, a MainLaunchFragment for 1, or a
     * ProductDetailBookListFragment for any other value. Otherwise the cast throws
     * ClassCastException.
     */
    public final Object target;

    public ActivityResultHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Object obj2 = this.target;
        int i = this.kind;
        ActivityResult activityResult = (ActivityResult) obj;
        switch (i) {
            case 0:
                IndiesViewActivity indiesViewActivity = (IndiesViewActivity) obj2;
                int i2 = IndiesViewActivity.defaultZero;
                indiesViewActivity.getClass();
                if (activityResult.getResultCode() == -1) {
                    // The restore flag is set before the report-done message is shown; a result
                    // other than -1 leaves both untouched.
                    indiesViewActivity.isRestoreRequested = true;
                    ActivityKt.showMessage(indiesViewActivity, indiesViewActivity.getString(R.string.user_report_done));
                    return;
                }
                return;
            case 1:
                ((LineMangaMainViewModel) ((MainLaunchFragment) obj2).lineMangaMainViewModelLazy.getValue()).requestDetachMainLaunchFragment();
                return;
            default:
                if (activityResult.getResultCode() == -1) {
                    ((ProductDetailBookListFragment) obj2).getViewModel().reload();
                    return;
                }
                return;
        }
    }
}
