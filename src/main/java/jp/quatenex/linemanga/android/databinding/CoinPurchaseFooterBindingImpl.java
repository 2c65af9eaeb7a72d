/*
 * Builds the coin purchase footer binding around its included button row and keeps the two in
 * step. The row's binding takes slot 1 and is registered as a contained binding. Invalidation, the
 * pending-work check, the lifecycle owner and execution are each passed on to it, while the footer
 * binds no expressions. A change from the row sets bit 1, and invalidateAll sets bit 2.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class CoinPurchaseFooterBindingImpl extends CoinPurchaseFooterBinding {
   @Nullable
   public static final IncludedLayouts sIncludes;
   public long mDirtyFlags;

   static {
      // Sized to 2 slots: the root LinearLayout at 0, and at 1 the
      // coin_purchase_footer_button_layout that the root includes.
      IncludedLayouts includes = new IncludedLayouts(2);
      sIncludes = includes;
      includes.setIncludes(0, new String[]{"coin_purchase_footer_button_layout"}, new int[]{1}, new int[]{R.layout.coin_purchase_footer_button_layout});
   }

   public CoinPurchaseFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // No id table, because the included row is the only non-root entry.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, null));
   }

   private CoinPurchaseFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (CoinPurchaseFooterButtonLayoutBinding)bindings[1]);
      this.mDirtyFlags = -1L;
      // Makes this binding the row's container, so rebind requests from the row go through this
      // binding.
      this.setContainedBinding(this.buttonLayout);
      ((LinearLayout)bindings[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
      // Runs the row's pending bindings after this binding's own flags are cleared.
      executeBindingsOn(this.buttonLayout);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }
      // Pending work in the row counts as pending for the footer.
      if(this.buttonLayout.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }
      // A full rebind of the footer also invalidates the row.
      this.buttonLayout.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeButtonLayout((CoinPurchaseFooterButtonLayoutBinding)object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangeButtonLayout(CoinPurchaseFooterButtonLayoutBinding buttonLayout, int fieldId) {
      // Only whole-object changes (fieldId 0) set bit 1 and ask for a rebind.
      if(fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
         }
         return true;
      }
      return false;
   }

   @Override
   public final void setLifecycleOwner(@Nullable LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // Forwards the owner so the row observes on the same lifecycle.
      this.buttonLayout.setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      // Accepts any id and ignores the value; the footer has no variables.
      return true;
   }
}
