package viewer.callbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import jp.quatenex.linemanga.android.ui_core.dialog.DialogDismissListener;
import jp.quatenex.linemanga.android.viewer.LineMangaNovelViewerActivity;

/**
 * Novel viewer callbacks behind an int mode: 2 shows the menu when the tutorial closes, 3 handles
 * the table of contents result.
 */
public final class ViewerCallbackTask implements DialogDismissListener, FragmentResultListener {
    public final LineMangaNovelViewerActivity activity;
    public final int mode;

    public ViewerCallbackTask(LineMangaNovelViewerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onDismiss() {
        if (mode == 2) {
            activity.showMenu(false);
        }
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (mode == 3) {
            activity.onNavigationResult(result);
        }
    }
}
