/*
 * Builds the coin history row binding by mapping the row layout's id'd views into indexed slots
 * and passing them to the superclass. No expression binds data, so the dirty flag only records
 * that the first pass is still owed, and executeBindings just clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;

public class CoinHistoryListItemBindingImpl extends CoinHistoryListItemBinding {
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;

   static {
      // Maps each view id to its slot in the bindings array. Index 0 is kept for the root, so ids
      // start at 1.
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.title, 1);
      sViewsWithIds.put(R.id.open_date, 2);
      sViewsWithIds.put(R.id.coin_base, 3);
      sViewsWithIds.put(R.id.coin_value, 4);
      sViewsWithIds.put(R.id.close_date, 5);
   }

   public CoinHistoryListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 6 slots: the root plus the five id'd views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
   }

   private CoinHistoryListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots go in the superclass parameter order: close date (5), coin value (4), open date (2),
      // title (1).
      super(bindingComponent, root, (TextView)bindings[5], (TextView)bindings[4], (TextView)bindings[2], (MiddleEllipsizeTextView)bindings[1]);
      this.mDirtyFlags = -1L;
      LinearLayout coinBase = (LinearLayout)bindings[3];
      ((RelativeLayout)bindings[0]).setTag(null);
      // Tags the root so that a later bind on the same view can find this binding.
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
         // Bit 1 is the only flag, and it stays set until the first executeBindings.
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
      // Accepts any id and ignores the value, since the row declares no variables.
      return true;
   }
}
