/*
 * Builds the binding for one coin purchase list item by mapping eight id'd views into slots 1 to
 * 8, with the root RelativeLayout in slot 0, and passing them to CoinPurchaseItemBinding. No
 * expressions are bound, so the dirty flag only marks the first pass as owed, and executeBindings
 * clears it. Callers fill the item through the views it holds.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class CoinPurchaseItemBindingImpl extends CoinPurchaseItemBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Gives each of the eight ids its slot, in layout order; index 0 is kept for the root.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.coin_name, 1);
      sViewsWithIds.put(R.id.bonus_coin, 2);
      sViewsWithIds.put(R.id.bonus_coin_num, 3);
      sViewsWithIds.put(R.id.bonus_coin_before_num, 4);
      sViewsWithIds.put(R.id.bonus_coin_include, 5);
      sViewsWithIds.put(R.id.coin_button, 6);
      sViewsWithIds.put(R.id.divider, 7);
      sViewsWithIds.put(R.id.popular, 8);
   }

   public CoinPurchaseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 9 slots: the root plus the eight id'd views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
   }

   private CoinPurchaseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Passes slots out of index order, for example bonus_coin (2) first and coin_name (1) sixth.
      // The order must match the superclass constructor's parameters rather than the id table, and
      // each cast must match the layout's view type.
      super(bindingComponent, root, (TextView)bindings[2], (TextView)bindings[4], (TextView)bindings[5], (TextView)bindings[3], (Button)bindings[6], (TextView)bindings[1], (View)bindings[7], (ImageView)bindings[8]);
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
         // The single bit stays set until the first executeBindings.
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
      // Accepts any id and ignores the value, since the item declares no variables.
      return true;
   }
}
