/*
 * Dialog dismiss listener that works on the book id given at construction. It shows the activity's
 * loading indicator, runs a BookShelfRealmAction (built from the BookShelfManager singleton with
 * argument 0) against that book's shelf data, and then finishes the activity.
 */
package viewer.callbacks;

import android.content.DialogInterface;

import app.bookshelf.realm.BookShelfRealmAction;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;

public final class BookShelfDismissListener implements DialogInterface.OnDismissListener {
    public final BaseViewerActivity activity;
    public final String bookId;

    public BookShelfDismissListener(BaseViewerActivity baseViewerActivity, String str) {
        this.activity = baseViewerActivity;
        this.bookId = str;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = BaseViewerActivity.DEFAULT_INT;
        BaseViewerActivity baseViewerActivity = this.activity;
        baseViewerActivity.showLoading();
        String str = this.bookId;
        BookShelfManager instance = BookShelfManager.getInstance();
        BookShelfRealmAction bookShelfRealmAction = new BookShelfRealmAction(instance, 0);
        instance.getClass();
        // finish() is called as soon as runOnBookShelfData returns; nothing here waits for or
        // checks the result of the shelf action.
        instance.runOnBookShelfData(str, bookShelfRealmAction);
        baseViewerActivity.finish();
    }
}
