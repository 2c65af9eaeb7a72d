/*
 * Decides what happens when a bookshelf book is opened. openBookFromShelf either starts a download
 * or hands off to checkBookPurchaseStatus, which runs BookPurchaseStatusCheckTask. That task can
 * show a progress dialog, reads the shelf record off the main thread, and writes missing flags
 * fetched from the book-detail API into Realm. Back on the main thread it dismisses the dialog and
 * then opens the viewer, shows an error, or deletes an expired book through
 * TermExpiredBookDeleteTask, which broadcasts the deletion. Activities and contexts are held
 * through weak references, so a screen that has gone away is skipped rather than touched.
 */
package jp.quatenex.linemanga.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bookshelf.realm.BookShelfFlagUpdater;
import app.bookshelf.realm.BookShelfIntUpdater;
import app.bookshelf.realm.BookShelfRealmAction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;

import jp.quatenex.linemanga.android.BaseFragmentActivity;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.database.extension.BookShelfDataExtensionKt;
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor;
import jp.quatenex.linemanga.android.database.realmexecutor.RealmExecutor;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment;
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil;

import timber.log.Timber;

/**
 * 書籍のステータスをもとに、表示、ダウンロード等のアクションをハンドリングする
 */
public class ViewerUtil {

    /**
     * 書籍の購入状況を確認し、その結果をもとに書籍を開く
     *
     * @param activity           activity
     * @param bookId             bookId
     * @param fragmentManager    fragmentManager
     *                           パラメータがnullの場合、確認中のプログレスダイアログを表示しない。
     * @param deleteListener     書籍を開いた後に呼ばれるリスナー
     * @param finishOnOpen       書籍表示の際にナビゲーションへ渡すフラグ
     * @param navigationListener 書籍表示の処理
     */
    public static void checkBookPurchaseStatus(final Activity activity, final String bookId, FragmentManager fragmentManager,
                                               final @Nullable DeleteBookListener deleteListener, final boolean finishOnOpen, final BookViewerNavigationListener navigationListener) {
        // The task's fields are public and set one by one, and each must be set before execution:
        // onPreExecute reads fragmentManager, and doInBackground reads activityRef and bookId.
        BookPurchaseStatusCheckTask task = new BookPurchaseStatusCheckTask();
        // The weak reference lets the activity be collected while the lookup runs; if that
        // happens, the task returns an empty result and onPostExecute does nothing.
        task.activityRef = new WeakReference<>(activity);
        task.bookId = bookId;
        task.fragmentManager = fragmentManager;
        task.finishOnOpen = finishOnOpen;
        task.deleteListener = deleteListener;
        task.navigationListener = navigationListener;
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so it is
        // not queued behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Entry point for a tap on a shelf book; a null record is ignored without any message.
     */
    public static void openBookFromShelf(LineMangaMainActivity activity, BookShelfData book, BookViewerNavigationListener navigationListener) {
        if (book == null) {
            return;
        }
        // Example traces: an undownloaded book in old shelf mode starts a download even if it is
        // unpurchased; in new mode an undownloaded purchased book goes to handleUnsupportedBook; a
        // downloaded book, or an unpurchased one in new mode, goes to the purchase check.
        boolean isOldMode = PrefUtils.getInstance(activity).isOldBookShelfMode();
        if (!book.isDownloaded()
                && (isOldMode || book.isPurchased())
        ) {
            // If a download for this book is already running, nothing happens, so a repeated tap
            // does not start a second one.
            if (!DownloadWorkerUtil.Companion.isDownloading(activity, book.bookId)) {
                if (isOldMode) {
                    Book item = BookShelfData.toBook(book);
                    // An empty id skips both the auto-download update and the download.
                    if (!TextUtils.isEmpty(item.id)) {
                        BookShelfManager.getInstance().updateAutoDownload(item.id);
                        BookDownloadStarter.INSTANCE.startDownload(activity, item);
                    }
                } else {
                    handleUnsupportedBook(activity, BookShelfData.toBook(book));
                }
            }
        } else {
            // Passing no fragment manager means no progress dialog is shown, finishOnOpen is
            // false, and the listener given is a no-op.
            checkBookPurchaseStatus(activity, book.bookId, null, new ViewerUtil$1(), false, navigationListener);
        }
    }

    public static void handleUnsupportedBook(BaseFragmentActivity activity, Book book) {
        // A null activity returns before anything else runs; an empty book id further down also
        // does nothing, and shows no message.
        if (activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(book.id)) {
            BookShelfManager.getInstance().updateAutoDownload(book.id);
            // The download starts before the message about the unsupported book is shown, so the
            // user sees the message while it runs.
            BookDownloadStarter.INSTANCE.startDownload(activity, book);

            String message = activity.getString(R.string.bookshelf_steam_not_support);
            new AlertDialogHelper(activity).createMessageDialog(message, null).showDialog(activity.getSupportFragmentManager());
        }
    }

    public static void openLightNovelBook(LineMangaMainActivity activity, Uri uri, Book book, BookViewerNavigationListener navigationListener) {
        // Books that are not light novels are ignored without any message.
        if (!book.is_light_novel) {
            return;
        }
        // Passes the uri with the first flag true and the others false, so finishOnOpen is never
        // requested here.
        navigationListener.openBookViewer(activity, uri, book, true, false, false);
    }

    public static void openBookWithoutUri(LineMangaMainActivity activity, Book book, BookViewerNavigationListener navigationListener) {
        // Opens with a null uri and the first two flags true; unlike openLightNovelBook, the
        // book's type is not checked.
        navigationListener.openBookViewer(activity, null, book, true, true, false);
    }

    /**
     * Adds nothing to OpenBookListener. onPostExecute calls onOpened once it gets past the error,
     * missing-data and expiry checks, whichever branch ran after them, including the case where no
     * viewer was opened.
     */
    public interface DeleteBookListener extends OpenBookListener {

    }

    public interface OpenBookListener {
        void onOpened();
    }

    /**
     * Declares no methods, so FixedTermBookMsgDialog only uses it as a type to look for on its
     * hosts.
     */
    public interface DeleteBookDialogDismissListener {
    }

    /**
     * AsyncTask whose three steps run in order: the progress dialog on the main thread, the shelf
     * lookup and refresh in the background, then dialog dismissal and the open decision back on
     * the main thread.
     */
    public static class BookPurchaseStatusCheckTask extends AsyncTask<Void, Void, AsyncResult<BookShelfData>> {

        public WeakReference<Activity> activityRef;
        public String bookId;
        /**
         * When null, no one is told that the check finished.
         */
        @Nullable
        public DeleteBookListener deleteListener;
        /**
         * Handed to openBookViewer as its last argument in both open branches.
         */
        public boolean finishOnOpen;
        public BookViewerNavigationListener navigationListener;
        public FragmentManager fragmentManager;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // With no fragment manager, as from openBookFromShelf, no progress dialog is shown.
            if (fragmentManager != null) {
                BaseDialogFragment dialogFragment = SimpleProgressDialogFragment.newInstanceWithStyle(R.style.SimpleCustomDialog, true);
                // show can throw, for example after the host has saved its state; the error is
                // logged and the check goes on without a dialog.
                try {
                    // This tag must match the one onPostExecute looks up to dismiss the dialog.
                    dialogFragment.show(fragmentManager, "SimpleProgressDialogFragment");
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }

        @Override
        public final AsyncResult<BookShelfData> doInBackground(Void... voids) {
            // Starts empty; below, data is filled on success, exception on an Exception, and
            // neither if the activity is gone or a non-Exception Throwable is caught.
            AsyncResult<BookShelfData> result = new AsyncResult<>();
            // If the activity has already been collected, the empty result is returned without
            // reading the shelf.
            final Activity activity = activityRef.get();
            if (activity != null) {
                try {
                    BookShelfManager bookShelfManager = BookShelfManager.getInstance();
                    // If no record is found and null comes back, the field reads below throw, and
                    // the Exception handler reports it as an error.
                    BookShelfData bookShelfData = bookShelfManager.findBookShelfData(bookId);

                    boolean needLightNovelCheck = bookShelfData.lightNovel == null;
                    boolean needCheckEnableChangeWayOfRead = bookShelfData.enableChangeWayOfRead == null;
                    boolean needCheckWayOfRead = bookShelfData.wayOfRead == null;
                    // The distributor-type check alone does not trigger the API call; it is
                    // applied only when one of the three checks above has already caused a fetch.
                    boolean needCheckDistributionType = bookShelfData.getDistributorTypeOrDefault() == null;

                    if (needLightNovelCheck || needCheckEnableChangeWayOfRead || needCheckWayOfRead) {
                        API.BookProductData bookProductData;
                        try {
                            // A blocking network call, allowed here because doInBackground runs
                            // off the main thread.
                            bookProductData = new API(activity).getBookDetailV2(
                                    bookShelfData.bookId,
                                    false,
                                    false,
                                    false);
                        } catch (UnknownHostException e) {
                            // 圏外の場合は更新処理をスキップする
                            bookProductData = null;
                        }
                        // With no product data, the record read earlier is returned unchanged.
                        if(bookProductData != null) {
                            if (needLightNovelCheck && bookProductData.getBook() != null) {
                                // This local bookId shadows the task field; the re-read at the end
                                // uses the field.
                                String bookId = bookShelfData.bookId;
                                Boolean isLightNovel =  bookProductData.getBook().is_light_novel;
                                if (!TextUtils.isEmpty(bookId)) {
                                    // Each update goes through executeBlocking before the record
                                    // is read again at the end.
                                    RealmExecutor.DefaultImpls.executeBlocking(BookShelfRealmExecutor.INSTANCE, new BookShelfFlagUpdater(bookShelfManager, bookId, isLightNovel, 1));
                                }
                            }

                            if (needCheckEnableChangeWayOfRead && bookProductData.getProduct() != null) {
                                String bookId = bookShelfData.bookId;
                                Boolean enableChangeWayOfRead =  bookProductData.getProduct().enableChangeWayOfRead;
                                if (!TextUtils.isEmpty(bookId)) {
                                    RealmExecutor.DefaultImpls.executeBlocking(BookShelfRealmExecutor.INSTANCE, new BookShelfFlagUpdater(bookShelfManager, bookId, enableChangeWayOfRead, 0));
                                }
                            }

                            if (needCheckWayOfRead && bookProductData.getProduct() != null) {
                                String bookId = bookShelfData.bookId;
                                Integer wayOfRead =  bookProductData.getProduct().wayOfRead;
                                if (!TextUtils.isEmpty(bookId)) {
                                    RealmExecutor.DefaultImpls.executeBlocking(BookShelfRealmExecutor.INSTANCE, new BookShelfIntUpdater(bookShelfManager, bookId, wayOfRead, 0));
                                }
                            }

                            // The distributor type is written only for books that are not yet
                            // downloaded.
                            if (!bookShelfData.isDownloaded() && needCheckDistributionType && bookProductData.getBook() != null) {
                                String bookId = bookShelfData.bookId;
                                Integer distributionType =  bookProductData.getBook().distributorType;
                                if (!TextUtils.isEmpty(bookId)) {
                                    RealmExecutor.DefaultImpls.executeBlocking(BookShelfRealmExecutor.INSTANCE, new BookShelfIntUpdater(bookShelfManager, bookId, distributionType, 1));
                                }
                            }

                            // Re-reads the record so the result carries the values just written,
                            // not the copy read before the updates.
                            bookShelfData = bookShelfManager.findBookShelfData(bookId);
                        }
                    }

                    result.data = bookShelfData;
                } catch (Exception exception) {
                    result.exception = exception;
                } catch (Throwable throwable) {
                    Timber.e(throwable);
                }
            }
            return result;
        }

        @Override
        public final void onPostExecute(final AsyncResult<BookShelfData> result) {
            final Activity activity = activityRef.get();
            // Nothing happens, not even dismissing the progress dialog, unless the activity still
            // exists and is an AppCompatActivity.
            if (activity instanceof AppCompatActivity) {
                if (fragmentManager != null) {
                    try {
                        SimpleProgressDialogFragment dialogFragment = (SimpleProgressDialogFragment) fragmentManager.findFragmentByTag("SimpleProgressDialogFragment");
                        Timber.d("dialog = %s", dialogFragment);
                        if (dialogFragment != null) {
                            // dismissAllowingStateLoss avoids an exception when the activity has
                            // already saved its state.
                            dialogFragment.dismissAllowingStateLoss();
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                // exception
                if (result.exception != null) {
                    Exception exception = result.exception;
                    // Errors stop here, so neither the viewer nor the listener is called.
                    ActivityKt.showErrorOnUiThread((AppCompatActivity) activity, exception);
                    return;
                }

                BookShelfData bookShelfData = result.data;
                // 書籍データが取得できない場合
                if (bookShelfData == null) {
                    // Reached when data was never set, as after a Throwable that was only logged.
                    ActivityKt.showSnackBar(activity, activity.getString(R.string.error_default_message), null, null, null);
                    return;
                }

                // 有効期限が切れている場合
                if (!TextUtils.isEmpty(bookShelfData.fixedTerm) && BookShelfDataExtensionKt.isFixedTermPassed(bookShelfData)) {
                    MyTermExpiredBookDeleteTask task = new MyTermExpiredBookDeleteTask((AppCompatActivity) activity, bookShelfData.bookId);
                    // The delete task refers back to this task only weakly, so it does not keep
                    // this task alive.
                    task.parentTask = new WeakReference<>(this);
                    task.executeOnExecutor(THREAD_POOL_EXECUTOR);
                    String productName;
                    // Example: productName "Vol" with an empty name gives "Vol"; with name "3" it
                    // gives "Vol 3".
                    if(TextUtils.isEmpty(bookShelfData.name)){
                        productName = bookShelfData.productName;
                    } else {
                        productName = bookShelfData.productName + " " + bookShelfData.name;
                    }
                    ActivityKt.showSnackBar(activity, activity.getString(R.string.bookshelf_expiration_notice_per_book, productName), null, null, null);
                    // An expired book is never opened, and the listener is not called.
                    return;
                }

                Book book = BookShelfData.toBook(bookShelfData);

                // A purchased, downloaded book opens from its downloaded file's path. A
                // purchased book that is not downloaded matches neither branch and is not opened
                // here.
                if (bookShelfData.isPurchased() && bookShelfData.isDownloaded()) {
                    String filePath = bookShelfData.filePath;
                    Uri uri = Uri.fromFile(new File(filePath));
                    Timber.d("data.isLightNovel:%s | book.is_light_novel:%s", bookShelfData.lightNovel, book.is_light_novel);
                    // Passes the caller's finishOnOpen; the second flag is false here and true in
                    // the unpurchased branch below, which has no uri.
                    navigationListener.openBookViewer(activity, uri, book, false, false, finishOnOpen);
                } else if (!bookShelfData.isPurchased()) {
                    // An unpurchased light novel on a BaseFragmentActivity starts a download and
                    // shows the unsupported message instead of opening.
                    if (book.is_light_novel && activity instanceof BaseFragmentActivity) {
                        handleUnsupportedBook((BaseFragmentActivity) activity, book);

                    } else {
                        navigationListener.openBookViewer(activity, null, book, false, true, finishOnOpen);
                    }
                }
                if (deleteListener != null) {
                    deleteListener.onOpened();
                }
            }
        }

        /**
         * Runs the same deletion and broadcast as its parent class, then looks at the originating
         * check task through a weak reference.
         */
        public static class MyTermExpiredBookDeleteTask extends TermExpiredBookDeleteTask {

            public WeakReference<BookPurchaseStatusCheckTask> parentTask;

            public MyTermExpiredBookDeleteTask(AppCompatActivity appCompatActivity, String bookId) {
                super(appCompatActivity, bookId);
            }

            @Override
            public final void onPostExecute(Boolean isDeleted) {
                super.onPostExecute(isDeleted);
                BookPurchaseStatusCheckTask task = parentTask.get();
                // Stops if the check task has already been collected.
                if(task == null){
                    return;
                }

                if (task.deleteListener != null) {
                    isDeleted.booleanValue();
                }
            }
        }
    }

    /**
     * Deletes one book's shelf record in the background and, on success, announces the deletion
     * with a local broadcast.
     */
    public static class TermExpiredBookDeleteTask extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<Context> contextRef;
        public final String bookId;

        public TermExpiredBookDeleteTask(AppCompatActivity context, String bookId) {
            this.bookId = bookId;
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public final Boolean doInBackground(String... objects) {
            Context context = contextRef.get();
            // A collected context reports false, so no broadcast follows.
            if (context == null) {
                return false;
            }

            BookShelfManager bookShelfManager = BookShelfManager.getInstance();
            // The Boolean returned from running BookShelfRealmAction on this record becomes
            // isDeleted in onPostExecute.
            return bookShelfManager.runOnBookShelfData(bookId, new BookShelfRealmAction(bookShelfManager, 1));
        }

        @Override
        public void onPostExecute(Boolean isDeleted) {
            super.onPostExecute(isDeleted);
            Context context = contextRef.get();
            // If the context is gone by now, the broadcast is skipped even when the record was
            // deleted.
            if (context == null) {
                return;
            }
            // Receivers registered locally for this action get, under the BOOK extra, a new Book
            // whose only set field is its id.
            if (isDeleted) {
                Intent intent = new Intent();
                intent.setAction("jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK");
                Book book = new Book();
                book.setId(bookId);
                intent.putExtra("BOOK", book);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    public static class FixedTermBookMsgDialog extends DialogFragment {
        /**
         * Set on attach and cleared on dismiss.
         */
        public DeleteBookDialogDismissListener dismissListener;

        @Override
        public final void onAttach(Activity activity) {
            super.onAttach(activity);
            // Lookup order is target fragment, then activity, then parent fragment, else a no-op
            // instance, so the field is never null after attach.
            if (getTargetFragment() != null && getTargetFragment() instanceof DeleteBookDialogDismissListener) {
                dismissListener = (DeleteBookDialogDismissListener) getTargetFragment();
            } else if (getActivity() instanceof DeleteBookDialogDismissListener) {
                dismissListener = (DeleteBookDialogDismissListener) getActivity();
            } else if (getParentFragment() != null && getParentFragment() instanceof DeleteBookDialogDismissListener) {
                dismissListener = (DeleteBookDialogDismissListener) getParentFragment();
            } else {
                dismissListener = new ViewerUtil$FixedTermBookMsgDialog$1();
            }
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Expects arguments holding the "message" key, as set by showNoticeDialog.
            Bundle bundle = getArguments();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(bundle.getString("message"));
            // The only button is a negative button labelled OK; tapping it dismisses the dialog
            // even after state has been saved.
            builder.setNegativeButton(getActivity().getString(R.string.lm_ok), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dismissAllowingStateLoss();
                }
            });
            return builder.create();
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // Clears the listener so the dialog keeps no reference to its host after dismissal.
            if (dismissListener != null) {
                dismissListener = null;
            }
        }
    }

    /**
     * Shows the message in a FixedTermBookMsgDialog, which has a single OK button.
     */
    public static void showNoticeDialog(String message, FragmentManager fragmentManager) {
        FixedTermBookMsgDialog dialog = new FixedTermBookMsgDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        // The tag lets the fragment manager find this dialog later.
        dialog.show(fragmentManager, "FixedTermBookMsgDialog");
    }
}
