/*
 * Concrete binding for the popup_view_body_bulk_purchase_error_commit_v6 layout. invalidateAll
 * sets mDirtyFlags to 0x1 and calls requestRebind, executeBindings clears it, and
 * hasPendingBindings tests it. It has no variables and no observed fields.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class PopupViewBodyGarriFenErrorCommitV6BindingImpl extends PopupViewBodyGarriFenErrorCommitV6Binding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only txt_content is tagged, in slot 1; the root is slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_content, 1);
  }

  public PopupViewBodyGarriFenErrorCommitV6BindingImpl(Object bindingComponent,
      View root, int localFieldCount) {
    // Takes the local field count from the caller unchanged.
    super(bindingComponent, root, localFieldCount);
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // A single bit means a full rebind is due.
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
