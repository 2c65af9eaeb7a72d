/*
 * Builds the coin purchase screen binding and keeps its included header binding in step with it.
 * The header sits in binding slot 1 and is registered as a contained binding. Invalidation, the
 * pending-work check, the lifecycle owner and binding execution are each passed on to it, while
 * the screen itself binds no expressions. A header change reported through onFieldChange sets bit
 * 1, and invalidateAll sets bit 2.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class CoinPurchaseActivityBindingImpl extends CoinPurchaseActivityBinding {
   @Nullable
   public static final IncludedLayouts sIncludes;
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Sized to the 4 binding slots. setIncludes on slot 0 says the root includes
      // header_layout_coin_purchase, and that its binding goes into slot 1.
      IncludedLayouts includes = new IncludedLayouts(4);
      sIncludes = includes;
      includes.setIncludes(0, new String[]{"header_layout_coin_purchase"}, new int[]{1}, new int[]{R.layout.header_layout_coin_purchase});
      // The list and the progress bar take slots 2 and 3, after the include.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.coinlist, 2);
      sViewsWithIds.put(R.id.progress, 3);
   }

   public CoinPurchaseActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private CoinPurchaseActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (HeaderLayoutCoinPurchaseBinding)bindings[1], (ListView)bindings[2], (ProgressBar)bindings[3], (ConstraintLayout)bindings[0]);
      this.mDirtyFlags = -1L;
      // Makes this binding the header's container, so rebind requests from the header go through
      // this binding.
      this.setContainedBinding(this.header);
      this.mainLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
      // Runs the header's pending bindings after this binding's flags are cleared; the header
      // checks its own dirty state.
      executeBindingsOn(this.header);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
      }
      // The screen reports pending work if either it or the header has some.
      if(this.header.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 2L;
      }
      // Invalidates the header too, so a full rebind here also refreshes the included layout.
      this.header.invalidateAll();
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch(localFieldId) {
      case 0:
         return this.onChangeHeader((HeaderLayoutCoinPurchaseBinding)object, fieldId);
      default:
         return false;
      }
   }

   private boolean onChangeHeader(HeaderLayoutCoinPurchaseBinding header, int fieldId) {
      // Only whole-object changes (fieldId 0) set bit 1; other ids return false and schedule no
      // rebind.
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
      // Passes the owner on, so LiveData observed by the header follows the same lifecycle.
      this.header.setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      // Accepts any id and ignores the value, as the screen declares no variables.
      return true;
   }
}
