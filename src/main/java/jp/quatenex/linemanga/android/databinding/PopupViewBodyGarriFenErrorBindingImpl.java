/*
 * Concrete binding for the popup_view_body_bulk_purchase_error layout. invalidateAll sets
 * mDirtyFlags to 0x1 and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero. It handles no variables and no field changes.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class PopupViewBodyGarriFenErrorBindingImpl extends PopupViewBodyGarriFenErrorBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Maps txt_title to slot 1 and txt_content to slot 2; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_title, 1);
    sViewsWithIds.put(R.id.txt_content, 2);
  }

  public PopupViewBodyGarriFenErrorBindingImpl(Object bindingComponent,
      View root, int localFieldCount) {
    // The local field count comes from the caller rather than being fixed here.
    super(bindingComponent, root, localFieldCount);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // A single bit marks a full rebind.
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
    // Nothing is stored; the result is true for every id.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Every change report is declined.
    return false;
  }

  @Override
  public final void executeBindings() {
    // Only clears the flag.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  public long mDirtyFlags;
}
