/*
 * Forwards data-binding list scroll events to the present list's view model, passing the first
 * visible item, visible count and total count to validMoreList. The listener must be a
 * PresentListFragmentBindingImpl, because its current view model is read through a cast on every
 * scroll. Scrolls that happen before a view model is bound are ignored.
 */
package jp.quatenex.linemanga.android.generated.callback;

import androidx.databinding.adapters.AbsListViewBindingAdapter;

import jp.quatenex.linemanga.android.databinding.PresentListFragmentBindingImpl;
import jp.quatenex.linemanga.android.ui.setting.PresentViewModel;

public final class OnScroll implements AbsListViewBindingAdapter.OnScroll {
    public final Listener listener;
    
    public OnScroll(Listener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        PresentViewModel listenerViewModel = ((PresentListFragmentBindingImpl) listener).mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxListenerViewModel0 = false;
        
        
        androidxDatabindingViewDataBindingSafeUnboxListenerViewModel0 = (listenerViewModel) != (null);
        
        if (androidxDatabindingViewDataBindingSafeUnboxListenerViewModel0) {
            listenerViewModel.validMoreList(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
    public interface Listener {
    }
}
