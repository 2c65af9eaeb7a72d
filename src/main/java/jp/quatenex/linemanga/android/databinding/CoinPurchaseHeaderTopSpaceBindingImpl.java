/*
 * Builds the header top binding by mapping the banner image, the spacer and the text view into
 * slots 1 to 3 beside the root RelativeLayout in slot 0. With no expressions to bind, the dirty
 * flag only marks the first pass as owed, and executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class CoinPurchaseHeaderTopSpaceBindingImpl extends CoinPurchaseHeaderTopSpaceBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Slot order follows this table, with the banner at 1, the spacer at 2 and the text at 3;
      // index 0 is kept for the root.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.coin_banner_image, 1);
      sViewsWithIds.put(R.id.view_space, 2);
      sViewsWithIds.put(R.id.select_another_coin, 3);
   }

   public CoinPurchaseHeaderTopSpaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 4 slots: the root plus the three id'd views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
   }

   private CoinPurchaseHeaderTopSpaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Reorders the slots into the superclass parameter order: image (1), text (3), spacer (2).
      super(bindingComponent, root, (ImageView)bindings[1], (TextView)bindings[3], (View)bindings[2]);
      this.mDirtyFlags = -1L;
      ((RelativeLayout)bindings[0]).setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // The single bit marks the first pass as still owed.
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, @Nullable Object variable) {
      // Accepts any id and ignores the value.
      return true;
   }
}
