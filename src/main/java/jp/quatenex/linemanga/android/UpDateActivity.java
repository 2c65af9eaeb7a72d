/*
 * Runs a stepwise, one-time data migration on a background task behind a spinner, then opens the
 * main screen and forwards any incoming URI. A stored update version records how far migration
 * got: each step above it runs once and then writes its own number, so a retry resumes after the
 * last finished step. After the steps, if purchases are not yet marked as loaded and the shelf is
 * empty, purchase history is fetched page by page and added to the shelf, with progress posted to
 * the main thread. Each failure is mapped to an error code; the first three failures offer a
 * retry, and a fourth shows a restart dialog and logs the exception.
 */
package jp.quatenex.linemanga.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmIOException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.PurchaseHistoryWithBuyEpochResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookShelfData;
import jp.quatenex.linemanga.android.dialog.SimpleConfirmDialogFragment;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.model.BookShelf;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.BookShelfDataUpdateUtil;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.FileUtils;
import jp.quatenex.linemanga.android.utils.LanUtils;
import jp.quatenex.linemanga.android.utils.NeloUtil;
import jp.quatenex.linemanga.android.utils.ParameterUtil;
import jp.quatenex.linemanga.android.utils.PrefUtils;

import org.json.JSONException;

public class UpDateActivity extends BaseFragmentActivity implements SimpleConfirmDialogFragment.SimpleConfirmDialogListener {

    /**
     * Built while the activity is constructed on the main thread, so it posts to the main looper;
     * the background migration uses it for every progress-dialog update.
     */
    private final Handler mainHandler = new Handler();
    ProgressDialog progressDialog;
    /**
     * Counts failures already answered with a retry prompt; it lives on this instance, so a
     * recreated activity starts again from zero.
     */
    private int retryCount;
    AsyncTask<String, Void, AsyncResult<Void>> updateTask;
    /**
     * Static, so both locked sections in runMigration are serialized across every instance of this
     * activity in the process, not just this one.
     */
    private static final Object lock = new Object();

    /**
     * Returns true only when the stored version is 7, the last step number runMigration writes,
     * and the purchase-list flag set by its second section is true; in other words, both phases
     * have completed.
     */
    public static boolean isMigrationNeeded(Context context) {
        int oldVersion = PrefUtils.getInstance(context).getUpdateVersion();
        DebugLog.log("current version:%d old version:%d", 7, oldVersion);
        return oldVersion == 7 && PrefUtils.getInstance(context).isPurchaseListUpdated();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        // Not cancelable, so a touch outside or a back press cannot dismiss the spinner;
        // dispatchKeyEvent also swallows back while the task runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // The layout's three login controls are hidden; this screen only shows the progress dialog
        // and the dialogs below.
        findViewById(R.id.btn_login_base).setVisibility(View.INVISIBLE);
        findViewById(R.id.logininput).setVisibility(View.INVISIBLE);
        findViewById(R.id.linelogin).setVisibility(View.INVISIBLE);

        startUpdateTask();
    }

    private void startUpdateTask() {
        // A finished AsyncTask cannot be executed again, so a retry builds a fresh task; the
        // status check keeps a second run from starting while one is still RUNNING.
        if (updateTask == null || updateTask.getStatus() != AsyncTask.Status.RUNNING) {
            updateTask = new AsyncTask<String, Void, AsyncResult<Void>>() {

                @Override
                protected AsyncResult<Void> doInBackground(String... params) {
                    return runMigration();
                }

                @Override
                protected void onPostExecute(AsyncResult<Void> result) {
                    super.onPostExecute(result);
                    // Errors from dismissing are swallowed and printed only in debug builds, so a
                    // failed dismiss cannot stop the result from being handled.
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }

                    // An early return from runMigration leaves no exception set, so it also takes
                    // this success path.
                    if (!result.hasException()) {
                        Intent intent = LineMangaMainActivity.createIntent(UpDateActivity.this);
                        Uri data = getIntent().getData();
                        if (data != null) {
                            intent.setData(data);
                            intent.putExtra("has_url_scheme", true);
                        }
                        // CLEAR_TOP plus finish() leaves the main screen on top, and back from it
                        // does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Exception exception = result.exception;
                        // Auth failures go to the app-wide handler and neither raise retryCount
                        // nor show a dialog from this screen.
                        if (exception instanceof AuthException) {
                            LineManga.getInstance().handleAuthException(true);
                        } else {
                            // Stays 0 for any exception type not listed. SQLiteDiskIOException is
                            // a subclass of SQLException, so it must be tested first or it would
                            // be reported as 5.
                            int eid = 0;

                            if (exception instanceof IOException) {
                                eid = 2;
                            } else if (exception instanceof JSONException) {
                                eid = 3;
                            } else if (exception instanceof SQLiteDiskIOException) {
                                eid = 4;
                            } else if (exception instanceof SQLException) {
                                eid = 5;
                            } else if (exception instanceof IllegalStateException) {
                                eid = 6;
                            } else if (exception instanceof NullPointerException) {
                                eid = 7;
                            } else if (exception instanceof RealmException) {
                                eid = 8;
                            } else if (exception instanceof RealmIOException) {
                                eid = 9;
                            }

                            int oldVersion = PrefUtils.getInstance(UpDateActivity.this).getUpdateVersion();

                            // Example: failures one to three raise retryCount to 1, 2, 3 and each
                            // shows a retry prompt; the fourth finds retryCount at 3 and shows the
                            // restart dialog instead.
                            if (retryCount < 3) {
                                retryCount++;
                                // Chooses the messageResetRequiredAuthError text when the stored
                                // version is still below 3 and the error was an IOException or
                                // JSONException; every other case gets the plain reset message.
                                if (oldVersion < 3 && (eid == 2 || eid == 3)) {
                                    showMigrationPrompt(true);
                                } else {
                                    showMigrationPrompt(false);
                                }
                            } else {
                                // eid never exceeds 9, so the code always has four digits; for
                                // example, eid 4 gives " (E0004)". Dialog id 2 makes the positive
                                // button restart the app.
                                String eidString = " (E000" + eid + ")";
                                // クリティカルエラー表示
                                showDialog(SimpleConfirmDialogFragment.newInstance(getString(R.string.dialogInfo), getString(R.string.messageMigrateFailure) + eidString, getString(R.string.buttonRestart), null, 2));

                                AnalyticsUtils.trackScreenResId(UpDateActivity.this, R.string.an_system_update_dialog);

                                // Records the version actually reached and the free storage so the
                                // log can show where migration stopped.
                                String message = "App Migration failed. oldVersion: " + oldVersion + " Free Space: " + FileUtils.getFreeSpace(getApplicationContext());
                                NeloUtil.logException(NeloUtil.NeloDebugLevel.INFO, exception, UpDateActivity.this.getClass(), message);
                            }
                        }
                    }
                }

                @Override
                protected void onCancelled() {
                    // Dismisses the spinner and closes the screen without going on to the main
                    // screen.
                    super.onCancelled();
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }

                // Runs on the main thread before each run; a retry reuses the same dialog, so the
                // message left over from an earlier fetch is cleared.
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (progressDialog != null) {
                            if (!progressDialog.isShowing()) {
                                progressDialog.show();
                            }
                            progressDialog.setMessage(null);
                        }
                    } catch (Exception e) {
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                // Runs on the background thread. Any exception is stored in the result instead of
                // being thrown, and onPostExecute branches on it.
                private AsyncResult<Void> runMigration() {
                    AsyncResult<Void> result = new AsyncResult<>();
                    try {
                        // oldVersion is read once, and every step compares against that value.
                        // Example: with oldVersion 4, steps 5, 6 and 7 run in order; if step 6
                        // throws, the stored version stays 5 and the next run starts at step 6.
                        synchronized (lock) {
                            int oldVersion = PrefUtils.getInstance(UpDateActivity.this).getUpdateVersion();

                            BookShelfDataUpdateUtil bookShelfDataUpdateUtil = new BookShelfDataUpdateUtil();
                            // Step 1 reads the old shelf, looks up a unique id for every book,
                            // fills in each book and its next book, and writes them back. An empty
                            // or null shelf skips the lookup but still records version 1.
                            if (oldVersion <= 0) {
                                // 旧本棚からbook_unique_id, next_book_idを取得
                                BookShelf bookShelf = new BookShelf(UpDateActivity.this);
                                ArrayList<BookShelfData> allBooks = bookShelf.getAllBooks();
                                if (allBooks != null && allBooks.size() != 0) {
                                    ArrayList<Book> bookList = BookShelfDataUpdateUtil.toBookList(allBooks);
                                    ArrayList<String> seriesIdList = BookShelfDataUpdateUtil.collectSeriesIds(bookList);

                                    Map<String, String> bookUniqueIdMap = new HashMap<>();
                                    // Each joined batch string is sent as one request, and the
                                    // replies are merged into one map; a key returned twice keeps
                                    // the later value.
                                    for (String seriesId : BookShelfDataUpdateUtil.joinIdsInBatches(seriesIdList)) {
                                        bookUniqueIdMap.putAll(new API(UpDateActivity.this).getBookUniqueIdMap(seriesId));
                                    }

                                    for (Book b : bookList) {
                                        // book_unique_id
                                        b.book_unique_id = bookUniqueIdMap.get(b.id);
                                        // next_book_id
                                        if (b.nextBook != null && !TextUtils.isEmpty(b.nextBook.id)) {
                                            b.nextBook.book_unique_id = bookUniqueIdMap.get(b.nextBook.id);
                                        }
                                    }

                                    bookShelf.updateBookUniqueIdAndNextBook(bookList);
                                }
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(1);
                            }

                            if (oldVersion < 2) {
                                BookShelfDataUpdateUtil.refreshSeriesInfo(UpDateActivity.this);
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(2);
                            }

                            // Step 3 does no work; it only advances the stored version.
                            if (oldVersion < 3) {
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(3);
                            }

                            if (oldVersion < 4) {
                                BookShelfDataUpdateUtil.deleteDatabaseFile(UpDateActivity.this);
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(4);
                            }

                            // Clearing runs only after the move to Realm returns. If the move
                            // throws, the old data stays in place and the version stays 4, so the
                            // retry repeats the move.
                            if (oldVersion < 5) {
                                BookShelfDataUpdateUtil.migrateBookShelfToRealm(UpDateActivity.this);
                                BookShelfDataUpdateUtil.clearBookShelfData(UpDateActivity.this);
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(5);
                            }

                            if (oldVersion < 6) {
                                BookShelfDataUpdateUtil.clearHistory(UpDateActivity.this);
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(6);
                            }

                            if (oldVersion < 7) {
                                BookShelfDataUpdateUtil.migrateInfocityBooks(UpDateActivity.this);
                                PrefUtils.getInstance(UpDateActivity.this).setUpdateVersion(7);
                            }
                        }

                        // The flag is set before any fetching, so a retry after a failed or
                        // partial fetch skips this section.
                        synchronized (lock) {
                            final PrefUtils prefs = PrefUtils.getInstance(UpDateActivity.this);
                            if (!prefs.isPurchaseListUpdated()) {
                                prefs.setPurchaseListUpdated(true);
                                BookShelfManager manager = BookShelfManager.getInstance();
                                // Purchase history is loaded only into an empty shelf; a shelf
                                // that already has books is left as it is.
                                if (manager.getBookCount(UpDateActivity.this) == 0) {
                                    // The spinner starts at 0 percent. All dialog work is posted
                                    // to the main thread because this code runs on the background
                                    // thread.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (progressDialog != null) {
                                                    if (!progressDialog.isShowing()) {
                                                        progressDialog.show();
                                                    }
                                                    progressDialog.setMessage(getString(R.string.messageGettingPurchaseInfo, 0));
                                                }
                                            } catch (Exception e) {
                                                if (AppConfig.DEBUG) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                    final BookApi bookApi = LineManga.createApi(BookApi.class);
                                    List<Book> insertedBooks = new ArrayList<>();

                                    int currentPage = 1;
                                    int progressOffset = 0;
                                    // The loop runs while currentPage is positive; the last page
                                    // sets it to -1.
                                    while (currentPage > 0) {
                                        // A blocking request on the background thread. The page
                                        // number starts at 1 and goes up by one each pass.
                                        PurchaseHistoryWithBuyEpochResponse body = bookApi.getPurchaseHistoryListWithBuyEpoch(ParameterUtil.createPurchaseParams(currentPage, 1)).execute().body();
                                        // A null or invalid page ends the run with no exception;
                                        // books gathered from earlier pages are not added, because
                                        // addBooks runs only after the loop.
                                        if (body == null || !body.isValid()) {
                                            return result;
                                        }

                                        PurchaseHistoryWithBuyEpochResponse.Result resultData = body.getResult();

                                        // progress step per page, out of 90 until the final 100
                                        if (progressOffset == 0) {
                                            // Computed once from the first page. Example: 250
                                            // purchases at 100 rows per page give 250/100+1 = 3
                                            // pages and a step of 90/3 = 30, so the pages show 30,
                                            // 60, 90, then 100. Beyond 90 pages the step is 0 and
                                            // recalculated on each page, so progress stays 0 until
                                            // the final 100. A rows value of 0 throws
                                            // ArithmeticException, which reaches the catch below.
                                            progressOffset = 90 / (resultData.getPurchasedCount() / resultData.getRows() + 1);
                                        }

                                        if (resultData.hasHistory()) {

                                            List<PurchaseHistoryWithBuyEpochResponse.PurchasedItem> history = resultData.getHistory();
                                            // Walks each page from its last item to its first, so
                                            // books are added in reverse of the page's order.
                                            for (int i = history.size() - 1; i >= 0; i--) {
                                                PurchaseHistoryWithBuyEpochResponse.PurchasedItem item = history.get(i);
                                                Book book = item.getItem();
                                                book.setBuyEpoch(item.getBuyEpoch());
                                                book.setSellingPrice(item.getSellingPrice());
                                                insertedBooks.add(book);
                                            }
                                        }

                                        // Copied into a final local so the posted Runnable can
                                        // capture the value for this page.
                                        final int progress = currentPage * progressOffset;
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    if (progressDialog != null) {
                                                        if (!progressDialog.isShowing()) {
                                                            progressDialog.show();
                                                        }
                                                        progressDialog.setMessage(getString(R.string.messageGettingPurchaseInfo, progress));
                                                    }
                                                } catch (Exception e) {
                                                    if (AppConfig.DEBUG) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });

                                        if (resultData.isHasNext()) {
                                            currentPage++;
                                        } else {
                                            currentPage = -1;
                                        }
                                    }

                                    // All collected books are written in one call after the last
                                    // page, and only if at least one was found.
                                    if (CollectionUtils.isNotEmpty(insertedBooks)) {
                                        BookShelfManager.getInstance().addBooks(UpDateActivity.this, insertedBooks, false);
                                    }

                                    // Shown after the books are added, so 100 means the shelf
                                    // write has finished.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (progressDialog != null) {
                                                    if (!progressDialog.isShowing()) {
                                                        progressDialog.show();
                                                    }
                                                    progressDialog.setMessage(getString(R.string.messageGettingPurchaseInfo, 100));
                                                }
                                            } catch (Exception e) {
                                                if (AppConfig.DEBUG) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Catches every exception from both sections; onPostExecute turns its type
                        // into the error code.
                        result.exception = e;
                        if (AppConfig.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                }
            };
            updateTask.execute();
        }
    }

    /**
     * Uses dialog id 1, whose positive button starts a new migration task.
     */
    private void showMigrationPrompt(boolean isAuthError) {
        String message = isAuthError ?
                getString(R.string.messageResetRequiredAuthError) :
                getString(R.string.messageResetRequired);

        showDialog(SimpleConfirmDialogFragment.newInstance(getString(R.string.dialogInfo), message, getString(R.string.buttonOk), null, 1));
    }

    /**
     * If the dialog cannot be shown, for example after the activity's state was saved, the screen
     * finishes instead of staying on with no dialog.
     */
    private void showDialog(SimpleConfirmDialogFragment dialog) {
        try {
            dialog.show(getSupportFragmentManager(), SimpleConfirmDialogFragment.class.getSimpleName());
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public final void onDialogPositive(int id) {
        // Id 1 retries the migration. Id 2 restarts the app, records the analytics screen and
        // closes this screen.
        switch (id) {
            case 1:
                startUpdateTask();
                break;

            case 2:
                LanUtils.restartApp(UpDateActivity.this);
                AnalyticsUtils.trackScreenResId(UpDateActivity.this, R.string.an_system_restart_dialog);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDialogNegative(int id) {
        // Any negative or neutral answer closes the screen, whichever dialog sent it.
        finish();
    }

    @Override
    public final void onDialogNeutral(int id) {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only a back key-down is consumed, and only while the task is RUNNING; all other keys and
        // states go to the default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (updateTask != null && updateTask.getStatus() == AsyncTask.Status.RUNNING) {
                    return true;
                }
                break;

            default:
                break;
            }
        }

        return super.dispatchKeyEvent(keyEvent);
    }
}
