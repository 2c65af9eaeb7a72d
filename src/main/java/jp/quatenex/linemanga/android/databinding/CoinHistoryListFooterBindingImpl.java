/*
 * Wires the coin history footer button to its view model: the button's visibility follows the
 * model's footer LiveData, and a click asks the model to load page 1. Setters and LiveData
 * callbacks only OR bits into mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits in one step and updates only the views that
 * depend on them. Whenever the view model changes, the LiveData is registered again under local
 * field 0, so onFieldChange hears from the current model's LiveData.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import jp.quatenex.linemanga.android.generated.callback.OnClickListener;
import jp.quatenex.linemanga.android.ui.coinhistory.CoinHistoryListViewModel;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class CoinHistoryListFooterBindingImpl extends CoinHistoryListFooterBinding implements OnClickListener.Listener {
   /**
    * Pending work as a bit set, guarded by this. It starts at -1, and the constructor's
    * invalidateAll then narrows it to exactly 4.
    */
   public long mDirtyFlags;
   @Nullable
   public final OnClickListener mCallback1;

   public CoinHistoryListFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills 2 slots with no includes and no id table: index 0 is the root
      // LinearLayout and index 1 the button.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
   }

   private CoinHistoryListFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (Button)bindings[1]);
      this.mDirtyFlags = -1L;
      // Clears the tags that mapBindings used to find these views, so they don't stay on the
      // views.
      this.button.setTag(null);
      ((LinearLayout)bindings[0]).setTag(null);
      this.setRootTag(root);
      this.mCallback1 = new OnClickListener(this, 1);
      this.invalidateAll();
   }

   // Dirty flags: 1 = footer visibility LiveData, 2 = view model, 4 = full rebind.
   @Override
   public final void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         // Reads and clears the flags under one lock, so bits set by another thread while bindings
         // run are kept for the next pass.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      CoinHistoryListViewModel viewModel = this.viewModel;
      // Mask 7 covers all three bits, so any of them refreshes visibility. After setViewModel
      // alone the flags are 2, and 2 & 7 = 2, so the LiveData is fetched and observed again. The
      // click listener is left as it is because 2 & 4 = 0.
      long visibilityDirty = dirtyFlags & 7L;
      boolean footerVisible = false;
      if (visibilityDirty != 0L) {
         LiveData footerLoadNextSpanVisible;
         if (viewModel != null) {
            footerLoadNextSpanVisible = viewModel.getFooterLoadNextSpanVisible();
         } else {
            footerLoadNextSpanVisible = null;
         }
         // Observes the current LiveData in slot 0 in place of any earlier object; passing null
         // only clears the slot.
         this.updateLiveDataRegistration(0, footerLoadNextSpanVisible);
         // safeUnbox turns a null model, a null LiveData or a null value into false, so
         // bindVisible gets false until the model reports true.
         footerVisible = ViewDataBinding.safeUnbox(footerLoadNextSpanVisible != null ? (Boolean)footerLoadNextSpanVisible.getValue() : null);
      }
      if (visibilityDirty != 0L) {
         CommonBindingAdapterKt.bindVisible(this.button, footerVisible);
      }
      // Only a full rebind (bit 4, set by invalidateAll) attaches the listener; mCallback1 never
      // changes, so attaching it once is enough.
      if ((dirtyFlags & 4L) != 0L) {
         BindingsKt.bindOnClickListener(this.button, this.mCallback1);
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // Any set bit means a binding pass is still owed.
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Replaces the flags rather than ORing them; bit 4 alone makes executeBindings run both
         // the visibility and the listener branches.
         this.mDirtyFlags = 4L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         // Slot 0 is the only registered object, and the cast requires the footer LiveData to be a
         // MediatorLiveData.
         return this.onChangeViewModelFooterLoadNextSpanVisible((MediatorLiveData)object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangeViewModelFooterLoadNextSpanVisible(MediatorLiveData<Boolean> footerLoadNextSpanVisible, int fieldId) {
      // fieldId 0 is a change of the whole value. Returning true asks the base class to schedule a
      // rebind, which then sees bit 1 and refreshes visibility.
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      // Only id 90, the id that setViewModel also announces, is accepted; any other id returns
      // false, so the caller can tell this layout has no such variable.
      if(90 == variableId) {
         this.setViewModel((CoinHistoryListViewModel)variable);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void setViewModel(@Nullable CoinHistoryListViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }
      // Tells observers of this binding that the view model property changed before the rebind is
      // queued.
      this.notifyPropertyChanged(90);
      super.requestRebind();
   }

   @Override
   public final void onItemClick(int sourceId) {
      CoinHistoryListViewModel viewModel = this.viewModel;
      // sourceId is ignored because mCallback1 is the only callback. The page load runs only when
      // a view model is set and its loaded history already has a value, so a click before the
      // first load does nothing.
      if(viewModel != null && viewModel.getLoadedCoinHistory().getValue() != null) {
         viewModel.loadPage(1);
      }
   }
}
