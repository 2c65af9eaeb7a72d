/*
 * Concrete binding for the popup_view_body_bulk_purchase_error_book layout. mDirtyFlags is its
 * only state: invalidateAll sets it to 0x1 and schedules a rebind, executeBindings resets it, and
 * hasPendingBindings checks it. Variables and field changes are not handled.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class PopupViewBodyGarriFenErrorBookBindingImpl extends PopupViewBodyGarriFenErrorBookBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps txt_title to slot 1 and txt_content to slot 2, with the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_title, 1);
    sViewsWithIds.put(R.id.txt_content, 2);
  }

  public PopupViewBodyGarriFenErrorBookBindingImpl(
      Object bindingComponent, View root, int localFieldCount) {
    // Takes the local field count from the caller unchanged.
    super(bindingComponent, root, localFieldCount);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // One bit stands for a full rebind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // Nothing is stored; true is returned for any id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No change report is accepted.
    return false;
  }

  @Override
  public final void executeBindings() {
    // Resets the flag; there are no expressions to run.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  public long mDirtyFlags;
}
