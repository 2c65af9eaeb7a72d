/*
 * Binds a RecyclerView to a PagingDataAdapter fed from a Flow of PagingData. initPagingUI sets the
 * adapter, layout manager and optional divider. It then starts two coroutines in the owner's
 * lifecycleScope that run only while the owner is STARTED. One switches the list, empty and
 * loading views from load states, and the other hands each PagingData to the adapter.
 */
package jp.quatenex.linemanga.android.ui.base

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PagingDelegate<T : Any> {
    private var recyclerView: RecyclerView?= null
    private var adapter : PagingDataAdapter<T, *>?= null

    /**
     * Calling this again on the same view adds the divider again and starts more collectors.
     */
    fun initPagingUI(
        recyclerView: RecyclerView,
        adapter : PagingDataAdapter<T, *>,
        layoutManager: RecyclerView.LayoutManager,
        divider : RecyclerView.ItemDecoration?,
        emptyView : View?,
        loadingView : View?,
        lifeCycleOwner: LifecycleOwner,
        pagingFlowData :  Flow<PagingData<T>>,
    ) {
        this.recyclerView = recyclerView
        this.adapter = adapter

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        divider?.let { recyclerView.addItemDecoration(it) }
        lifeCycleOwner.lifecycleScope.launch {
            // The block is cancelled on stop and restarted on start.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // initialLoadもappendもrefreshも
                adapter.loadStateFlow
                    .collect { loadState ->
                        val isEmpty = loadState.refresh is LoadState.NotLoading && adapter.itemCount == 0
                        // Example: refresh NotLoading with 0 items hides the list and shows
                        // emptyView, while a refresh still Loading keeps the list visible.
                        recyclerView.isGone = isEmpty
                        emptyView?.isGone = !isEmpty
                        // Only a source append shows the loading view, not a refresh.
                        loadingView?.isGone = loadState.source.append !is LoadState.Loading
                    }
            }
        }

        // Submit each emitted PagingData to the adapter while started
        lifeCycleOwner.lifecycleScope.launch {
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A newer PagingData cancels the still-suspended submitData of the previous one.
                pagingFlowData.collectLatest { pagingData ->
                    adapter.submitData(pagingData)
                }
            }
        }
    }
}
