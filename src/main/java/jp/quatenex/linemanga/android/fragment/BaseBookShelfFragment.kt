/*
 * Base fragment for bookshelf and download-list screens. It keeps a Realm and the bookshelf index
 * open from onCreate to onDestroy. Between onStart and onStop it listens for local download
 * broadcasts, writes throttled progress into the matching BookShelfData, or asks the subclass to
 * reload. It also starts and cancels downloads and shows the stop, notice and delete dialogs. A
 * delete runs as BookShelfDeleteTask, whose pre and post hooks call back into this fragment to
 * show the spinner and then either reload or report an error.
 */
package jp.quatenex.linemanga.android.fragment

import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.LayoutRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.realm.Realm
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import jp.quatenex.android.commons.lang.StringUtils
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.realmobject.BookShelfIndexData
import jp.quatenex.linemanga.android.download.DownloadStatus
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.model.BookStore
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.realm.BookShelfCallback
import jp.quatenex.linemanga.android.realm.BookShelfIntOperation
import jp.quatenex.linemanga.android.realm.BookShelfStringOperation
import jp.quatenex.linemanga.android.adapter.BookShelfContextOperation
import jp.quatenex.linemanga.android.ui.bookshelf.OnBookshelfDeleteTaskListener
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import jp.quatenex.linemanga.android.utils.ViewerUtil
import timber.log.Timber

/**
 * Subclasses supply reloadItems and may override fragmentMode and onItemUpdated. bookShelfMode is
 * never assigned here, so it stays null unless a subclass sets it.
 */
abstract class BaseBookShelfFragment : BaseInTabContentAndProgressFragment, OnBookshelfDeleteTaskListener {
    /**
     * Created in onCreate and disposed in onDestroy.
     */
    var bookStore: BookStore? = null

    var progressDialog: ProgressDialog? = null
    var bookShelfMode: BookShelfMode? = null

    var realm: Realm? = null
    var bookShelfIndexData: BookShelfIndexData? = null

    var downloadProgressReceiver: BroadcastReceiver? = null
    var refreshCheck: CheckIntervalBoolean? = null
    /**
     * Time of the last progress update that was applied. It starts at 0, so the first broadcast
     * always passes. The 300 ms window is shared by all books.
     */
    var lastProgressUpdateTime: Long = 0
    var downloadStoppedDialog: CommonDialog? = null
    var deleteNoticeDialog: CommonDialog? = null
    var deleteConfirmDialog: CommonDialog? = null

    constructor() : super()

    constructor(@LayoutRes resId: Int) : super(resId)

    enum class BookShelfMode {
        IntegratedProducts, Books, Products
    }

    enum class FragmentMode {
        BookShelf, DownloadList
    }

    open val fragmentMode: FragmentMode
        get() = FragmentMode.BookShelf

    /**
     * Order matters: realm and bookShelfIndexData must exist before onStart registers the receiver
     * that reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bookStore = BookStore(activity as BaseFragmentActivity?)
        BookShelfManager.getInstance()
        this.realm = Realm.getInstance(BookShelfRealmExecutor.config())
        this.bookShelfIndexData = BookShelfManager.getInstance().getBookShelfIndexData()
        refreshCheck = CheckIntervalBoolean(300L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes only an open instance, so a realm that is already closed is not closed twice.
        if (this.realm != null && !realm!!.isClosed()) {
            this.realm?.close()
        }
        if (bookStore != null) {
            bookStore!!.dispose()
        }
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_START")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK")
        // A new receiver is registered on each start, and the field keeps it so onStop can
        // unregister that same instance.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            DownloadServiceProgressReceiver().also { downloadProgressReceiver = it }, filter)
    }

    override fun onStop() {
        super.onStop()
        downloadProgressReceiver?.also {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it)
        }
    }

    /**
     * 一覧を再読み込みする
     */
    abstract fun reloadItems()

    open fun onItemUpdated(bookShelfData: BookShelfData) {
        // サブクラスで実装
    }

    /**
     * Runs only while the fragment has an activity and a view. Any action not matched below
     * (SUCCESS, START, FAIL, CANCEL) falls through to a plain reload.
     */
    inner class DownloadServiceProgressReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (activity == null || view == null) {
                return
            }
            if ("jp.quatenex.linemanga.DOWNLOAD_PROGRESS" == intent.action) {
                // A missing PROGRESS extra reads as DEFAULT_VALUE (0).
                val book: Book? = intent.getSerializableExtra("BOOK") as Book?
                val progress: Int = intent.getIntExtra("PROGRESS", DEFAULT_VALUE)

                // 進捗の反映は300ms間隔に間引く(100%は必ず反映する)
                val time = System.currentTimeMillis()
                // Example with the last update at 1000: a broadcast at 1250 with 40 is dropped,
                // one at 1301 is applied, and one at 1100 with 100 is still applied.
                if (time - lastProgressUpdateTime <= 300L && progress != 100) return
                lastProgressUpdateTime = time

                // Looks up the record by book id in the index's list. If the list is null, data is
                // null and nothing is written.
                val data = bookShelfIndexData?.getBookShelfDataList()?.let { realmResult ->
                    realmResult.where().apply { equalTo("id", book!!.getId() )}.findFirst() as BookShelfData?
                }
                if (data != null) {
                    // The write needs an open transaction. If it fails, the transaction is
                    // cancelled and subclasses are not notified.
                    try {
                        realm?.beginTransaction()
                        data.setCurrentProgress(progress)
                        realm?.commitTransaction()
                        onItemUpdated(data)
                    } catch (e: Exception) {
                        realm?.cancelTransaction()
                    }
                }
            } else if ("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED" == intent.action) {
                // The list reloads even when no BOOK extra came with the intent. The notice is
                // shown only when a book is present.
                reloadItems()
                (intent.getSerializableExtra("BOOK") as Book?)?.let { book ->
                    ViewerUtil.showNoticeDialog(getString(R.string.bookshelf_expiration_notice_per_book, book.getName()), childFragmentManager)
                } ?: return
            } else if ("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK" == intent.action) {
                showDeleteNoticeDialog()
            } else {
                reloadItems()
            }
        }
    }

    /**
     * Deleting from the DownloadList screen counts as file deletion. Example: Products mode on the
     * download list gives bookshelf_series_file_deletion_confirm. A null or Books mode uses the
     * single-book messages.
     */
    fun showDeleteConfirm(targetBookShelfData: BookShelfData) {
        val isFileDeletionMode = fragmentMode === FragmentMode.DownloadList
        val listener = DeleteConfirmListener(this, targetBookShelfData, isFileDeletionMode)
        val helper = AlertDialogHelper(requireContext())
        val deleteMsgId = when (bookShelfMode) {
            BookShelfMode.IntegratedProducts, BookShelfMode.Products -> {
                if (isFileDeletionMode) R.string.bookshelf_series_file_deletion_confirm
                else R.string.bookshelf_series_deletion_confirm
            }
            else -> {
                if (isFileDeletionMode) R.string.bookshelf_file_deletion_confirm
                else R.string.bookshelf_deletion_confirm
            }
        }
        val dialog = helper.createConfirmDialog(
            resources.getString(deleteMsgId),
            resources.getString(R.string.delete), listener,
            helper.getString(R.string.lm_cancel), null, null, null
        ).dialog
        // Kept so the fragment holds a handle to the dialog it just showed.
        deleteConfirmDialog = dialog
        dialog.showDialog(childFragmentManager)
    }

    /**
     * The attachment check runs when the returned lambda is invoked, not when it is created.
     * runOnUiThread then makes CancelledRunnable run on the main thread whichever thread calls it.
     */
    fun getCancelledListener(
        targetBookShelfData: BookShelfData,
        isFileDeletionMode: Boolean
    ): () -> Unit = {
        if (activity != null && isAdded) {
            val activity = requireActivity()
            activity.runOnUiThread(CancelledRunnable(this, targetBookShelfData, isFileDeletionMode))
        }
    }

    /**
     * ダウンロード中または待機中かを判定する
     */
    fun isDownloading(bookId: String): Boolean {
        // Without a context the status is treated as NOT_FOUND, so the result is false.
        val downloadStatus: DownloadStatus = (context?.let { DownloadWorkManager.getDownloadStatus(it, bookId) }
            ?: DownloadStatus.NOT_FOUND)
        return (downloadStatus == DownloadStatus.DOWNLOADING ||
                downloadStatus == DownloadStatus
            .WAITING)
    }

    /**
     * Disabled items return at once with no reload. An active or waiting download is cancelled
     * only if shouldStop is set. With shouldStop false it is left alone but the list still
     * reloads. Otherwise a new download starts.
     */
    fun toggleDownload(targetBookShelfData: BookShelfData, shouldStop: Boolean) {
        if (targetBookShelfData.isDownloadDisabled()) {
            return
        }
        if (isDownloading(targetBookShelfData.id)) {
            if (shouldStop) {
                val bookId = targetBookShelfData.id
                DownloadWorkManager.cancelDownload(this, bookId, false) {}
                showDownloadStoppedDialog()
            }
        } else {
            BookStore.startDownload(
                activity as BaseFragmentActivity?,
                BookShelfData.toBook(targetBookShelfData)
            )
        }
        reloadItems()
    }

    /**
     * Shown only in DownloadList mode. One dialog instance is created lazily and reused, and it is
     * not shown again while it is already on screen.
     */
    fun showDownloadStoppedDialog() {
        if (fragmentMode === FragmentMode.BookShelf) {
            return
        }
        if (downloadStoppedDialog == null || !downloadStoppedDialog!!.isDialogShowing) {
            if (downloadStoppedDialog == null) {
                downloadStoppedDialog =
                    AlertDialogHelper(requireContext()).createMessageDialog(getString(R.string.download_stopped), null)
            }
            downloadStoppedDialog!!.showDialog(childFragmentManager)
        }
    }

    /**
     * Deletes bookshelf entries off the main thread. Each criterion that is present runs its own
     * step, in this order: bookNumber, titleId, productCode, bookId. The returned value comes from
     * the last step that ran, and it is false if none ran.
     */
    class BookShelfDeleteTask(
        context: Context,
        val listener: OnBookshelfDeleteTaskListener,
        val bookId: String?,
        val bookNumber: Int,
        val productCode: String?,
        val titleId: String?,
        val isProductMode: Boolean
    ) : AsyncTask<String, Void, Boolean>() {
        /**
         * Held weakly so a pending task does not keep the context alive. If the context is gone,
         * the task returns false.
         */
        val contextRef: WeakReference<Context>

        init {
            contextRef = WeakReference(context)
        }

        companion object {}

        override fun doInBackground(vararg params: String?): Boolean {
            val bookShelfManager = BookShelfManager.getInstance()
            val context = contextRef.get() ?: return false
            var deleted = false
            // DEFAULT_VALUE (0) means no book number was given. isProductMode picks which
            // operation variant each step uses.
            if (bookNumber != DEFAULT_VALUE) {
                if (isProductMode) {
                    deleted = if (bookNumber != 0) {
                        // The operation reports its outcome through this flag, which is read right
                        // after execute returns.
                        val result = AtomicBoolean(false)
                        BookShelfRealmExecutor.execute(BookShelfIntOperation(bookShelfManager, bookNumber, result, 2))
                        result.get()
                    } else {
                        false
                    }
                } else {
                    deleted = if (bookNumber != 0) {
                        val result = AtomicBoolean(false)
                        BookShelfRealmExecutor.execute(BookShelfIntOperation(bookShelfManager, bookNumber, result, 1))
                        result.get()
                    } else {
                        false
                    }
                }
            }
            if (StringUtils.isNotBlank(titleId)) {
                if (isProductMode) {
                    deleted = if (!StringUtils.isBlank(titleId)) {
                        val result = AtomicBoolean(false)
                        BookShelfRealmExecutor.execute(BookShelfStringOperation(bookShelfManager, titleId!!, result, 1))
                        result.get()
                    } else {
                        false
                    }
                } else {
                    deleted = if (!StringUtils.isBlank(titleId)) {
                        val result = AtomicBoolean(false)
                        BookShelfRealmExecutor.execute(BookShelfStringOperation(bookShelfManager, titleId!!, result, 3))
                        result.get()
                    } else {
                        false
                    }
                }
            }
            if (!TextUtils.isEmpty(productCode)) {
                if (isProductMode) {
                    deleted = if (!TextUtils.isEmpty(productCode)) {
                        val result = AtomicBoolean(false)
                        BookShelfRealmExecutor.execute(BookShelfStringOperation(bookShelfManager, productCode!!, result, 2))
                        result.get()
                    } else {
                        false
                    }
                } else {
                    deleted = if (!TextUtils.isEmpty(productCode)) {
                        val result = AtomicBoolean(false)
                        BookShelfRealmExecutor.execute(
                            BookShelfContextOperation(bookShelfManager, productCode!!, result, context, 3)
                        )
                        result.get()
                    } else {
                        false
                    }
                }
            }
            if (!TextUtils.isEmpty(bookId)) {
                if (isProductMode) {
                    // The bookId step runs last, so when bookId is present its result overrides
                    // any earlier step.
                    deleted = bookShelfManager.deleteProductBook(bookId, BookShelfCallback(bookShelfManager, 1))
                } else {
                    deleted = bookShelfManager.deleteBook(bookId)
                }
            }
            return deleted
        }

        /**
         * Runs on the main thread after doInBackground and hands the result to the listener.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            listener.onDeleteTaskResult(result)
        }

        /**
         * Runs on the main thread before the background work. In this fragment the listener hook
         * opens the deleting spinner.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            listener.onDeleteTaskDismissed()
        }
    }

    /**
     * Ignored once the fragment is detached. Otherwise it closes the spinner, then reloads on
     * success or shows the default error on failure.
     */
    override fun onDeleteTaskResult(success: Boolean) {
        if (context == null || !isAdded) {
            return
        }
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        if (success) {
            reloadItems()
        } else {
            showMessageDialog(getString(R.string.error_default_message),
                    null, null, null)
        }
    }

    override fun onDeleteTaskDismissed() {
        if (context == null || !isAdded) {
            return
        }

        // A new spinner is created only when none is showing, so repeated calls do not stack
        // dialogs. setCancelable(false) keeps it up until onDeleteTaskResult dismisses it.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = ProgressDialog(context).apply {
                setMessage(requireContext().getString(R.string.deleting))
                isIndeterminate = false
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                setCancelable(false)
                show()
            }
        }
    }

    /**
     * The dialog is built once and reused, and it is not shown twice at the same time. Errors are
     * only logged; for example, requireContext throws IllegalStateException when the fragment is
     * detached.
     */
    fun showDeleteNoticeDialog() {
        try {
            if (deleteNoticeDialog == null) {
                deleteNoticeDialog =
                    AlertDialogHelper(requireContext()).createMessageDialog(getString(R.string.info_delete_notice_stream_mode), DeleteNoticeListener(this, 1))
            }
            if (!deleteNoticeDialog!!.isDialogShowing) {
                deleteNoticeDialog!!.showDialog(childFragmentManager)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * An empty list enqueues nothing. viewLifecycleOwner requires the view to exist when this is
     * called. Messages from the enqueue are shown on the activity.
     */
    fun startDownloadList(mBookList: List<Book>) {
        if (CollectionUtils.isEmpty(mBookList)) {
            return
        }
        DownloadWorkManager.enqueueDownloads(
            requireContext(),
            mBookList,
            viewLifecycleOwner
        ) { message: String -> requireActivity().showMessage(message, null, null, null) }
    }

    /**
     * Returns true only when the item is enabled and not already downloading or waiting. A running
     * download is cancelled instead, so a second tap acts as a stop and returns false.
     */
    fun prepareDownload(gridData: BookShelfData): Boolean {
        if (gridData.isDownloadDisabled()) {
            return false
        }
        if (isDownloading(gridData.id)) {
            val bookId = gridData.id
            DownloadWorkManager.cancelDownload(this, bookId, false) {}
            showDownloadStoppedDialog()
            return false
        }
        return true
    }

    companion object {
        /**
         * Serves both as the fallback for the PROGRESS extra and as the "no book number" value in
         * BookShelfDeleteTask.
         */
        private val DEFAULT_VALUE: Int = 0
    }
}
