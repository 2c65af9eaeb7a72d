/*
 * Binds one purchase-history row per paged item, choosing the download button's label and enabled
 * state, the title, the download-limit line and the readable-until line. These choices depend on
 * the tab type, the item's limit and download state, and the bookshelf data found through the view
 * model. Each bind attaches new click objects carrying the holder and the model, so taps reach the
 * shared listener with the right item. PERIODIC rows hide the download parts and show a product
 * name, episode and readable-until date instead.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import java.util.Date

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.BookPurchaseHistoryListItemBinding
import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable.LoadingState
import jp.quatenex.linemanga.android.ui.paging.AutoPagingRecyclerAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

class BookPurchaseHistoryRecyclerAdapter(
    private val viewModel: BookPurchaseHistoryViewModel,
    loadingStateObservable: LiveData<LoadingState>,
    lifecycleOwner: LifecycleOwner?,
    private val type: BookPurchaseHistoryType,
    val listener: BookPurchaseHistoryListItemClickListener
) : AutoPagingRecyclerAdapter<BuyHistoryUIModel>(
    loadingStateObservable,
    lifecycleOwner,
    8
) {

    /**
     * Every branch below sets visibility, and sets text wherever the view is shown, so a recycled
     * row keeps nothing from its previous item.
     */
    override fun onBindItemViewHolder(holder: BindingViewHolder, position: Int) {
        // 先頭行はリスト要素ではないため 1 ずらして取得する
        val model = this.items.getOrNull(position - 1) ?: return
        val bookShelfData = viewModel.findBookShelfData(model.bookUniqueId)

        // Holders of any other type are skipped.
        if (holder is BookPurchaseHistoryItemViewHolder) {
            holder.binding.setBuyHistory(model)

            val downloadButton = holder.binding.downbtn
            downloadButton.setOnClickAction(BookPurchaseHistoryItemDownloadClick(holder, model))

            val itemContainer = holder.binding.root
            itemContainer.setOnClickAction(BookPurchaseHistoryItemClick(holder, model))

            // PERIODIC rows have no download action, so the button is hidden and its label is left
            // alone.
            if (type == BookPurchaseHistoryType.PERIODIC) {
                downloadButton.visibility = View.GONE
            } else {
                downloadButton.visibility = View.VISIBLE
                val currentTime = Date().time
                val pref = PrefUtils.getInstance(holder.binding.root.context)
                // Bookshelf mode applies when the old bookshelf mode is off and the book has no
                // bookshelf entry or its entry disables download; the label then ignores
                // downloadState.
                val isShowAsBookshelfMode = !pref.isOldBookShelfMode() &&
                    (bookShelfData == null || bookShelfData.isDownloadDisabled)
                val downloadLimit = model.downloadLimit
                if (isShowAsBookshelfMode) {
                    // Expiry is inclusive: a limit of 1000 ms with currentTime 1000 ms counts as
                    // expired. A null limit never expires.
                    if (downloadLimit != null && currentTime >= downloadLimit.time) {
                        downloadButton.setText(R.string.expired)
                        downloadButton.isEnabled = false
                    } else if (bookShelfData != null) {
                        downloadButton.setText(R.string.read)
                        downloadButton.isEnabled = true
                    } else {
                        downloadButton.setText(R.string.add_to_bookshelf)
                        downloadButton.isEnabled = true
                    }
                } else if (downloadLimit != null && currentTime >= downloadLimit.time) {
                    when (model.downloadState) {
                        BuyHistoryUIModel.DownloadState.DOWNLOADED -> {
                            downloadButton.setText(R.string.read)
                            downloadButton.isEnabled = true
                        }
                        else -> {
                            downloadButton.setText(R.string.expired)
                            downloadButton.isEnabled = false
                        }
                    }
                } else {
                    // NOT_DOWNLOADED offers download, DOWNLOADING disables the button so it can't
                    // be tapped again, and any other state opens as read.
                    when (model.downloadState) {
                        BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED -> {
                            downloadButton.setText(R.string.download)
                            downloadButton.isEnabled = true
                        }
                        BuyHistoryUIModel.DownloadState.DOWNLOADING -> {
                            downloadButton.setText(R.string.downloading)
                            downloadButton.isEnabled = false
                        }
                        else -> {
                            downloadButton.setText(R.string.read)
                            downloadButton.isEnabled = true
                        }
                    }
                }
            }

            if (type == BookPurchaseHistoryType.PERIODIC) {
                val productName = model.productName
                holder.binding.title.text =
                    if (model.episodeVolume == null) {
                        productName
                    } else {
                        val episodeTitle = holder.binding.title.context.getString(
                            R.string.episode_no,
                            model.episodeVolume.toString()
                        )
                        "$productName $episodeTitle"
                    }
            } else {
                holder.binding.title.text = model.bookName
            }

            val textViewDownBetween = holder.binding.downbetween
            if (type == BookPurchaseHistoryType.PERIODIC) {
                textViewDownBetween.visibility = View.GONE
            } else {
                // A null limit writes the unlimited text but keeps the line hidden, so only dated
                // limits are shown.
                if (model.downloadLimit == null) {
                    textViewDownBetween.setText(R.string.donwload_unlimited)
                    textViewDownBetween.visibility = View.GONE
                } else {
                    val ymd = DateFormatUtils.formatYMD(
                        textViewDownBetween.context, model.downloadLimit
                    )
                    textViewDownBetween.text = textViewDownBetween.context.getString(
                        R.string.download_limited_until, ymd
                    )
                    textViewDownBetween.visibility = View.VISIBLE
                }
            }

            val textViewExtra = holder.binding.dateExtra
            if (type == BookPurchaseHistoryType.PERIODIC) {
                // Shown only for PERIODIC items not fully purchased that have a payedFixedTerm;
                // every other case hides it.
                if (model.didFullPurchase || model.payedFixedTerm == null) {
                    textViewExtra.visibility = View.GONE
                } else {
                    val ymd = DateFormatUtils.formatYMD(
                        textViewExtra.context, model.payedFixedTerm
                    )
                    val extra = textViewExtra.context.getString(
                        R.string.readable_until_date, ymd
                    )
                    textViewExtra.text = extra
                    textViewExtra.visibility = View.VISIBLE
                }
            } else {
                textViewExtra.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder {
        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding = BookPurchaseHistoryListItemBinding.inflate(
            inflater,
            parent,
            false
        )
        // The listener goes into each holder so the click classes can reach it through the holder.
        return BookPurchaseHistoryItemViewHolder(binding, listener)
    }

    class BookPurchaseHistoryItemViewHolder(
        val binding: BookPurchaseHistoryListItemBinding,
        val listener: BookPurchaseHistoryListItemClickListener
    ) : BindingViewHolder(binding)
}
