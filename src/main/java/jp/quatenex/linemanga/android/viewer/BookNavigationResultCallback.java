/*
 * Handles the result of the book navigation screen launched from a book viewer. It hides the
 * viewer menu first. For an OK result with a non-empty book_id, it stores the intent on the
 * launcher when no book is open yet. When the id matches the open book, it instead schedules a
 * SinglePageJumpTask to the returned page. The bookmark button is refreshed at the end for every
 * result, cancelled ones included.
 */
package jp.quatenex.linemanga.android.viewer;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class BookNavigationResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Gives access to the owning activity and to the pending-intent slot.
     */
    public final BaseBookViewerActivity.BookNavigationActivityLauncher launcher;

    public BookNavigationResultCallback(BaseBookViewerActivity.BookNavigationActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        BaseBookViewerActivity.BookNavigationActivityLauncher launcher = this.launcher;
        BaseBookViewerActivity<?> activity = launcher.getActivity();
        // Runs before any result check, so the menu is hidden even when the screen was cancelled.
        activity.hideMenu(false);
        Intent data = result.getData();
        // -1 is RESULT_OK
        if (result.getResultCode() == -1 && data != null) {
            String bookId = data.getStringExtra("book_id");
            if (!TextUtils.isEmpty(bookId)) {
                // bookId is non-empty here, so the equals call below never sees null.
                if (TextUtils.isEmpty(activity.getBookId())) {
                    // The book is not open yet: keep the result for later
                    launcher.setPendingIntent(data);
                } else if (bookId.equals(activity.getBookId())) {
                    // A missing single_page_index extra falls back to page 0.
                    int pageIndex = data.getIntExtra("single_page_index", 0);
                    // Example: book_id matching the open book with single_page_index 12 calls
                    // moveToPage(12) 300 ms later on the main looper. A different non-empty
                    // book_id while a book is open does nothing here.
                    new Handler(activity.getMainLooper()).postDelayed(new SinglePageJumpTask(launcher, pageIndex), 300L);
                }
            }
        }
        activity.updateBookmarkButton();
    }
}
