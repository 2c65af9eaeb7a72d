/*
 * Shows the bookshelf's downloadable books, either one row per product (Products mode) or the
 * volumes of one product or series (Books mode); onCreate picks the mode from the integratedId
 * argument. onCreateView builds the Realm query for that mode, wraps it in DownloadListAdapter and
 * wires the row taps and the bulk-download button. getTargetBooks picks the set that bulk actions
 * work on, and updateDownloadButton labels the button from that set. downloadResults chooses
 * between deleting, cancelling, starting downloads or asking for confirmation. confirmShowing is
 * shared with ItemClickAction so that one confirmation opens at a time, and the network receiver
 * lives only between onStart and onStop.
 */
package jp.quatenex.linemanga.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.realm.RealmResults
import io.realm.Sort
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.DownloadListAdapter
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.PurchasedBookDownloadFragmentBinding
import jp.quatenex.linemanga.android.download.DownloadStatus
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.extensions.invoke
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import jp.quatenex.linemanga.android.utils.NetworkStateReceiver
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import java.util.HashMap

class PurchasedBookDownloadEditFragment : BaseBookShelfFragment() {

    var binding: PurchasedBookDownloadFragmentBinding? = null
    var integratedId: Int? = null
    var adapter: DownloadListAdapter? = null
    var networkReceiver: NetworkStateReceiver? = null
    /**
     * Set to true once a download confirmation is being shown; showDownloadConfirm and
     * ItemClickAction both return early while it is true.
     */
    var confirmShowing: Boolean = false
    var confirmDialog: CommonDialog? = null

    /**
     * Redraws the rows, then refreshes the bulk button's label, or closes the screen through
     * onListEmpty when no rows remain; does nothing until onCreateView has created the adapter.
     */
    override fun reloadItems() {
        adapter?.let {
            it.notifyDataSetChanged()
            if (it.count > 0) {
                updateDownloadButton()
            } else {
                onListEmpty()
            }
        }
    }

    /**
     * 一括ダウンロードボタン（またはそれに準ずるもの）を押したときのダウンロード対象を取り出す。
     * シリーズ表示モードの時は今表示しているリストの表示対象すべて。
     * @return ダウンロード処理対象となる本の一覧
     */
    fun getTargetBooks(): List<BookShelfData>? {
        // The adapter must already exist, or this throws. With no rows, or a null first row,
        // nothing is targeted.
        val count = adapter!!.count
        if (count == 0) return emptyList()

        val firstItem = adapter!!.getItem(0) as BookShelfData? ?: return emptyList()

        // Refreshes the Realm so the queries below see the latest committed writes.
        realm?.refresh()

        // In Books mode the first row decides the scope: with series summary on and a seriesId
        // present, every shelf entry of that series; otherwise every entry that shares its
        // productId. Other modes take the whole shelf list. The result is null when the shelf
        // index or its list is missing, and updateDownloadButton then leaves the button alone.
        val results = when (bookShelfMode) {
            BookShelfMode.Books -> {
                if (PrefUtils.getInstance(LineManga.getContext()).isShowSeriesSummaryMode() && firstItem.seriesId != null)
                    bookShelfIndexData?.bookShelfDataList?.let {
                        val query = it.where()
                        query.equalTo("seriesId", firstItem.seriesId)
                        query.findAll()
                    }
                else
                    bookShelfIndexData?.bookShelfDataList?.let {
                        val query = it.where()
                        query.equalTo("productId", firstItem.productId)
                        query.findAll()
                    }
            }
            else -> bookShelfIndexData?.bookShelfDataList?.where()?.findAll()
        }

        return results
    }

    fun downloadResults(results: RealmResults<BookShelfData>) {
        // Empty input does nothing.
        if (results.size == 0) return

        val downloadedQuery = results.where()
        downloadedQuery.equalTo("isDownloadMode", true)
        downloadedQuery.equalTo("downloaded", true)
        val downloaded = downloadedQuery.findAll()

        // All entries count as downloaded only when each one is both in download mode and
        // downloaded; only the first entry is then passed to the delete confirmation.
        if (downloaded.size == results.size) {
            // 全部DL済みの場合は削除ダイアログを出す
            realm?.let {
                it.copyFromRealm(results.first()!!)?.let { book ->
                    showDeleteConfirm(book)
                }
            }
        } else {
            // 未ダウンロードのものを巻数の降順で取り出す
            val restsQuery = results.where()
            restsQuery.equalTo("isDownloadMode", true)
            restsQuery.equalTo("downloaded", false)
            // Rests are the download-mode entries not yet downloaded, highest volume first, and
            // this sets the order handed to startDownloadList.
            val rests = restsQuery.findAll().sort("volume", Sort.DESCENDING)

            // An empty rests means some entries are not in download mode, and the user is then
            // asked to confirm with the series-wide message.
            if (rests.size > 0) {
                // ダウンロード中のものがあれば取り消す
                if (rests.any { isDownloading(it.id) }) {
                    rests.forEach {
                        if (isDownloading(it.id)) {
                            DownloadWorkManager.cancelDownload(this, it.id, false) {}
                        }
                    }

                    showDownloadStoppedDialog()

                    reloadItems()
                } else {
                    val onlineTarget = results.size
                    val onlineLastVolume = rests.size
                    val offlineLastVolume = downloaded.size
                    val lastVolume = offlineLastVolume + onlineLastVolume

                    val targets: MutableList<Book> = mutableListOf()
                    // A rest that is not already downloading is added only when prepareDownload
                    // returns true for it, so volume order is kept. For example, with volumes 5, 4
                    // and 3 left and 4 rejected, the targets are 5 then 3.
                    for (i in 0 until rests.size) {
                        if (!isDownloading(rests[i]!!.id)) {
                            if (prepareDownload(rests[i]!!)) {
                                targets.add(BookShelfData.toBook(rests[i]))
                            }
                        }
                    }

                    startDownloadList(targets)
                }
            } else {
                // 通常DLのお知らせを出す
                showDownloadConfirm(results, true, false)
            }
        }
    }

    fun showDownloadConfirm(list: List<BookShelfData>?, isAll: Boolean, multiProduct: Boolean) {
        // A null or empty list shows nothing.
        if (list == null || list.isEmpty()) return

        if (confirmShowing) return
        // The flag is set before the dialog is built, so a repeated tap cannot stack a second
        // dialog.
        confirmShowing = true

        // multiProduct takes precedence over isAll: (true, any) gives the all-files message,
        // (false, true) the series message, and (false, false) the single-file message.
        val messageRes =
                if (multiProduct) R.string.bookshelf_all_file_download_confirm
                else if (isAll) R.string.bookshelf_series_file_download_confirm else R.string.bookshelf_file_download_confirm

        val helper = AlertDialogHelper(requireContext())
        confirmDialog = helper
                .createConfirmDialog(
                        binding!!.root.context.getString(messageRes),
                        binding!!.root.context.getString(R.string.lm_yes),
                        DownloadConfirmListener(this, list, 1),
                        helper.getString(R.string.lm_cancel), null,
                        DeleteNoticeListener(this, 4),
                        DialogDismissListener(this)).dialog
        confirmDialog?.showDialog(childFragmentManager)
    }

    /**
     * Nothing is left to list here, so the screen closes.
     */
    fun onListEmpty() {
        // finish is skipped once the fragment is no longer added.
        if (isAdded) finish()
    }

    fun updateDownloadButton() {
        // A null target list leaves the button unchanged.
        val targets = getTargetBooks() ?: return
        var numTarget = targets.size
        var numDownloaded = 0
        // Becomes true when a target still needs an action: either a download-mode book with no
        // known download status, or a book not in download mode.
        var orDownloading = false
        for (target in targets) {
            if (target.isDownloadMode && target.isDownloaded) {
                numDownloaded++
            } else if (target.isDownloadMode) {
                val status = context?.let { DownloadWorkManager.getDownloadStatus(it, target.id) } ?: DownloadStatus.NOT_FOUND
                if (status == DownloadStatus.NOT_FOUND) {
                    // ダウンロードされていない場合
                    orDownloading = true
                }
            } else {
                orDownloading = true
            }
        }

        // The button is disabled when every target is downloaded, or when each remaining one
        // already has a download status. For example, 5 targets with 3 downloaded and 2 holding a
        // status show the downloading-rest label, disabled; if one of those 2 had no status, the
        // label would show 2 and the button would be enabled.
        if (numTarget == numDownloaded || !orDownloading) {
            binding?.allDownloadButton?.setText(if (numTarget != numDownloaded) R.string.downloading_rest_book else R.string.all_book_downloaded)
            binding?.allDownloadButton?.isEnabled = false
        } else {
            binding?.allDownloadButton?.text = binding!!.root.context.getString(R.string.bookshelf_download_all_books, numTarget - numDownloaded)
            binding?.allDownloadButton?.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes.
        retainInstance = true

        if (arguments != null) {
            val arguments = arguments
            integratedId = arguments?.getInt("integratedId", 0)
        }
        // integratedId is null only when there are no arguments. For example, create(null) stores
        // no id, getInt returns 0 and the mode is Products; create(12) gives Books for id 12; no
        // arguments at all also gives Books.
        bookShelfMode =
                if (integratedId == null || integratedId != 0) BookShelfMode.Books else BookShelfMode.Products
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PurchasedBookDownloadFragmentBinding.inflate(inflater, container, false)
        binding {
            headerLayout.let {
                it.headerBaseInside.setBackgroundColor(resources.getColor(R.color.manga_bg_01_2))
                it.headerLeftText.setText(R.string.download)
                it.headerLeftText.visibility = View.VISIBLE
                it.headerBaseInsideRight.visibility = View.GONE
            }
        }

        val activity = activity
        // Products mode lists non-periodic entries sorted by volume, highest first, and made
        // distinct by productId, so each product appears once.
        val results = if (BookShelfMode.Products == bookShelfMode) {
            bookShelfIndexData?.bookShelfDataList?.let { list ->
                val query = list.sort("volume", Sort.DESCENDING).where()
                query.distinct("productId")
                query.equalTo("isPeriodic", false)
                query.findAll()
            }
        } else {
            (if (PrefUtils.getInstance(LineManga.getContext()).isShowSeriesSummaryMode()) {
                // integratedIdに属する1冊を取り出し、そのシリーズの本をまとめて取得する
                bookShelfIndexData?.bookShelfDataList?.let { dataList ->
                    val query = dataList.where()
                    // In series summary mode, the first non-periodic entry of this integratedId
                    // that has a seriesId picks the series. Every non-periodic entry of that
                    // series is then listed by seriesRow, highest first.
                    query.equalTo("integratedId", integratedId)
                    query.equalTo("isPeriodic", false)
                    query.isNotNull("seriesId")
                    query.findFirst()?.let { data ->
                        bookShelfIndexData?.bookShelfDataList?.let { list ->
                            val seriesQuery = list.where()
                            seriesQuery.equalTo("seriesId", data.seriesId)
                            seriesQuery.equalTo("isPeriodic", false)
                            seriesQuery.findAll().sort("seriesRow", Sort.DESCENDING)
                        }
                    }
                }
            } else {
                null
            }) ?: bookShelfIndexData?.bookShelfDataList?.let { list ->
                // シリーズで取得できなかった場合はintegratedIdで取得する
                val query = list.where()
                // Reached when series summary is off, when the id has no entry with a series, or
                // when the series lookup gives null: lists the non-periodic entries of this
                // integratedId by volume, highest first.
                query.equalTo("integratedId", integratedId)
                query.and()
                query.equalTo("isPeriodic", false)
                query.findAll().sort("volume", Sort.DESCENDING)
            }
        }

        // Needs the shelf index and its list to exist, since results, bookShelfMode and
        // bookShelfIndexData are all asserted non-null here.
        adapter = DownloadListAdapter(requireActivity(), results!!, bookShelfMode!!, bookShelfIndexData!!)

        binding {
            list.adapter = this@PurchasedBookDownloadEditFragment.adapter
            list.onItemClickListener = ItemClickHandler(this@PurchasedBookDownloadEditFragment, 0)
        }

        // The bulk button appears only in Books mode, where it is labelled at once from the
        // current targets.
        if (bookShelfMode == BookShelfMode.Books) {
            binding?.allDownloadButton?.visibility = View.VISIBLE
            updateDownloadButton()
        } else {
            binding?.allDownloadButton?.visibility = View.GONE
        }

        binding?.allDownloadButton?.let {
            // A tap asks to confirm a download of every current target, using the series-wide
            // message.
            it.onClick {
                val targets = getTargetBooks()
                showDownloadConfirm(targets, true, false)
            }
        }

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()

        // Logs the screen under the mode-specific name from getTabTitle.
        LineAnalyticsUtil.logScreen(getTabTitle(), HashMap())
    }

    override fun onStart() {
        super.onStart()

        // A new receiver is built on each start. Both network events redraw the rows and relabel
        // the button, but only while the fragment is ready.
        networkReceiver = NetworkStateReceiver(object : NetworkStateReceiver.Observer {
            override fun onNetworkAvailable() {
                // 通信状態が変わったので再読み込み
                if (isFragmentReady(this@PurchasedBookDownloadEditFragment)) {
                    adapter?.let {
                        it.notifyDataSetChanged()
                        updateDownloadButton()
                    }
                }
            }

            override fun onNetworkLost() {
                // 通信状態が変わったので再読み込み
                if (isFragmentReady(this@PurchasedBookDownloadEditFragment)) {
                    adapter?.let {
                        it.notifyDataSetChanged()
                        updateDownloadButton()
                    }
                }
            }
        })
        networkReceiver!!.registerCallback()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the receiver that onStart registered.
        networkReceiver!!.unregisterCallback()
    }

    override fun getTabTitle(): String {
        return if (BookShelfMode.Products == bookShelfMode) "bookshelf_dl_product" else "bookshelf_dl_book"
    }

    override val fragmentMode: FragmentMode
        get() = FragmentMode.DownloadList

    companion object {

        @JvmStatic
        fun newInstance(): PurchasedBookDownloadEditFragment {
            // Creating the fragment without an id opens it in Products mode, as traced in
            // onCreate.
            return create(null)
        }

        fun create(id: Int?): PurchasedBookDownloadEditFragment {
            val fragment = PurchasedBookDownloadEditFragment()
            val bundle = Bundle()
            // The integratedId key is written only for a non-null id.
            id?.let {
                bundle.putInt("integratedId", id)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
