/*
 * Shows or hides the paging footer from a LiveData<Boolean> held by the bound PagingFooterState.
 * setState stores the state, sets dirty bit 2 and requests a rebind. executeBindings takes the
 * flags and clears them, observes the state's visibility LiveData in local slot 0, unboxes its
 * current value and passes it to setVisible for the footer layout. When that LiveData emits,
 * onFieldChange sets bit 1, so the next pass reads the new value. invalidateAll sets bit 4, which
 * forces a full pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.paging.PagingFooterState;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class PagingFooterBindingImpl extends PagingFooterBinding {

    /**
     * Holds only the progress bar id, at slot 2. The footer and frame are found at slots 1 and 0
     * through their binding tags.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final FrameLayout frameLayout;
    public PagingFooterBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings walks the root once and fills a three-element array by slot. The private
        // constructor receives that array so the walk is not repeated.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // Receives the views mapped once, so they can be handed to the super constructor.
    private PagingFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the footer layout, passed up so the parent's final field is set.
        super(bindingComponent, root, (LinearLayout) bindings[1]);
        ProgressBar progressBar = (ProgressBar) bindings[2];
        // Clears the binding tag that mapBindings used to find this view.
        super.footerLayout.setTag(null);
        // Slot 0 is the root FrameLayout.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        // Tags the root with this binding so bind can find it later.
        setRootTag(root);
        // Runs after every field is assigned, so the first pass sees all views.
        this.invalidateAll();
    }

    static {
        viewIdMap.put(R.id.progressBar, 2);
    }

    /**
     * Bit 1 is set when the LiveData emits, bit 2 when setState runs, and bit 4 after
     * invalidateAll. The constructor replaces the -1 start value with 4.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void setState(@Nullable PagingFooterState state) {
        this.state = state;
        synchronized(this) {
            // OR keeps bits already pending, for example a LiveData change that has not been
            // applied yet.
            this.dirtyFlags |= 2L;
        }

        // 59 is the id this binding uses for the state variable, the same id setVariable checks.
        this.notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Accepts only id 59 and returns false for any other id.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if(59 == variableId) {
            setState((PagingFooterState) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A change that arrives during the
            // pass then sets fresh bits for the next rebind instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PagingFooterState currentState = this.state;
        Object value = null;
        LiveData loadingData = null;
        boolean loading = false;
        // Any of the three bits means visibility is recomputed. For example, after setState the
        // flags are 2, and 2 & 7 = 2.
        long stateFlags = flags & 7L;
        if(stateFlags != 0L) {
            // With a null state the LiveData stays null, and loading ends up false.
            if(currentState != null) {
                loadingData = currentState.getVisibility();
            }

            // Slot 0 now observes this LiveData and stops observing any earlier one; a null
            // LiveData removes the registration.
            this.updateLiveDataRegistration(0, loadingData);
            if(loadingData != null) {
                value = loadingData.getValue();
            }

            // safeUnbox turns a null value into false.
            loading = ViewDataBinding.safeUnbox((Boolean) value);
        }

        if(stateFlags != 0L) {
            // setVisible gets false whenever the state, its LiveData or its current value is null.
            BindingsKt.setVisible(this.footerLayout, loading);
        }

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so every other slot returns false.
        switch(localFieldId) {
            case 0:
                LiveData data = (LiveData) object;
                boolean changed = false;
                // Field id 0 marks a whole-object change, which is how LiveData emissions arrive.
                // It sets bit 1 and returns true so a rebind follows.
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                        changed = true;
                    }
                }

                return changed;
            default:
                return false;
        }
    }
}
