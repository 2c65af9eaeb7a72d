/*
 * Mirrors the view model's notice list into the adapter: every change replaces the whole list and
 * then redraws every row.
 */
package jp.quatenex.linemanga.android.ui.product.notice

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import jp.quatenex.linemanga.android.data.IntegratedProductNotice

/**
 * Puts each notice list the view model publishes into the notice adapter.
 */
internal class CategoryObserver(
    private val fragment: IntegratedProductNoticeFragment,
    private val adapter: IntegratedProductNoticeFragment.NoticeListAdapter,
) : Observer<List<IntegratedProductNotice>?> {
    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(value: List<IntegratedProductNotice>?) {
        adapter.notices.clear()
        // A null value leaves the list empty after the clear, rather than keeping the old notices.
        value?.let { adapter.notices.addAll(it) }
        adapter.notifyDataSetChanged()
    }
}
