/*
 * Adapter that forwards view creation, binding, item count, view types and ids to a wrapped
 * adapter, so a pager can show another adapter's items unchanged. Observers and the stable-id
 * setting are applied to both this adapter and the wrapped one, keeping them in step.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple ViewAdapter implementation that wraps a adapter
 */
public class RecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerViewPager pager;
    RecyclerView.Adapter<VH> wrappedAdapter;

    public RecyclerViewPagerAdapter(RecyclerViewPager pager, RecyclerView.Adapter<VH> adapter) {
        this.wrappedAdapter = adapter;
        this.pager = pager;
        // Calls the overridden setHasStableIds, which also writes the value back to the wrapped
        // adapter; it must follow the wrappedAdapter assignment, which that override reads.
        setHasStableIds(wrappedAdapter.hasStableIds());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Registering on the wrapped adapter as well lets its own notify calls reach the
        // RecyclerView that observes this adapter.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
        View view = holder.itemView;
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

}
