/*
 * Runnable bound to a BaseBookViewerActivity whose fixed mode selects one of seven actions, so one
 * class can be posted to a Handler for many viewer jobs. Modes 0 to 5 each have their own case.
 * Every other value, including the 6 posted by BookViewerDialogListener, runs the default branch.
 * The out-of-memory dialog in mode 0 connects back to this activity through
 * BookViewerClickListener, and mode 4 drives BookViewerEventHandler mode 0 over each visible page.
 */
package viewer.callbacks;

import android.view.View;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.extensions.RecyclerViewUtils;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog;
import jp.quatenex.linemanga.android.viewer.BaseBookViewerActivity;
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper;

public final class BookViewerTask implements Runnable {
    public final int mode;
    public final BaseBookViewerActivity activity;

    public BookViewerTask(BaseBookViewerActivity baseBookViewerActivity, int i) {
        this.mode = i;
        this.activity = baseBookViewerActivity;
    }

    @Override
    public final void run() {
        BaseBookViewerActivity baseBookViewerActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Out-of-memory dialog offering reload or close
                int i = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                baseBookViewerActivity.getClass();
                CommonDialog.DialogBuilder dialogBuilder = new CommonDialog.DialogBuilder();
                dialogBuilder.getDialog().setMessage(baseBookViewerActivity.getString(
                        R.string.error_out_of_memory));
                dialogBuilder.getDialog().setPositiveText(baseBookViewerActivity.getString(
                        R.string.error_out_of_memory_reload));
                // The positive button uses listener mode 0, which calls refreshBook. The negative
                // button below uses mode 1, which finishes the activity.
                dialogBuilder.getDialog().setPositiveClickListener(new BookViewerClickListener(baseBookViewerActivity, 0));
                dialogBuilder.getDialog().setNegativeText(baseBookViewerActivity.getString(
                        R.string.error_out_of_memory_close));
                dialogBuilder.getDialog().setNegativeClickListener(new BookViewerClickListener(baseBookViewerActivity, 1));
                dialogBuilder.getDialog().setCancelableFlag(false);
                dialogBuilder.show(baseBookViewerActivity.getSupportFragmentManager());
                return;
            case 1:
                int i2 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                ViewerNeloHelper viewerNeloHelper = baseBookViewerActivity.neloHelper;
                // When neloHelper is null, the error is not logged.
                if (viewerNeloHelper != null) {
                    viewerNeloHelper.logError("0201_0001", null, null);
                    return;
                }
                return;
            case 2:
                int i3 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                baseBookViewerActivity.checkKeyguard(baseBookViewerActivity.isLandscapeScreen());
                return;
            case 3:
                baseBookViewerActivity.setVerticalPreferred(true);
                return;
            case 4:
                int i4 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                baseBookViewerActivity.getClass();
                // Catching Throwable covers errors as well as exceptions thrown while visiting
                // visible positions. The failure is logged at ERROR level with its message after
                // the 0202_0005 prefix, and the task then ends normally.
                try {
                    RecyclerViewUtils.forEachVisibleItemPosition(baseBookViewerActivity.getPager(),
                            new BookViewerEventHandler(baseBookViewerActivity, 0));
                    return;
                } catch (Throwable e) {
                    NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, "0202_0005 " + e.getMessage());
                    return;
                }
            case 5:
                // Any running animation on the read-mode layout is stopped before the layout is
                // set to GONE, and then the menu is hidden.
                baseBookViewerActivity.binding.readModeLayout.rootLayout.clearAnimation();
                baseBookViewerActivity.binding.readModeLayout.rootLayout.setVisibility(View.GONE);
                baseBookViewerActivity.hideMenu(false);
                return;
            default:
                // Reached by mode 6 from BookViewerDialogListener.onDismiss. The toast, the menu
                // and the direction pop are shown in that order.
                int i5 = BaseBookViewerActivity.INITIAL_PAGE_INDEX;
                baseBookViewerActivity.showReadModeToast(true);
                baseBookViewerActivity.showMenuWithoutHints();
                baseBookViewerActivity.showReadDirectionPop();
                return;
        }
    }
}
