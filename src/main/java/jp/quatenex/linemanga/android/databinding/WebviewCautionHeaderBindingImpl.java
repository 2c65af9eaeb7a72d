/*
 * Binds the caution header. It finds the header views, keeps a bit mask of pending changes, and on
 * executeBindings copies the view model's title LiveData into the title text and wires both
 * buttons to click callbacks. Setters and the LiveData observer only set bits and request a
 * rebind. executeBindings clears the mask under the lock and then applies only the parts whose
 * bits were set. Button clicks return through onItemClick, which reads the current click handler
 * at click time.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.generated.callback.OnClickListener;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutClickHandler;
import jp.quatenex.linemanga.android.ui_core.headerlayout.HeaderLayoutViewModel;

public class WebviewCautionHeaderBindingImpl extends WebviewCautionHeaderBinding implements OnClickListener.Listener {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback2;
    /**
     * Bit meanings are 1 for a title value change, 2 for a new view model, 4 for a new click
     * handler and 8 for a full rebind. It is read and written only inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Maps the under bar's id to slot 4 so mapBindings can find that view by id.
        sparseIntArray.put(R.id.header_under_bar, 4);
    }

    public WebviewCautionHeaderBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // Fills five slots. Slot 0 is the root ConstraintLayout, slots 1 to 3 are the right
        // button, title and left button, and slot 4 is the under bar.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private WebviewCautionHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (AppCompatTextView) objArr[2], (AppCompatImageView) objArr[3], (View) objArr[4], (AppCompatImageView) objArr[1]);
        this.mDirtyFlags = -1;
        this.titleText.setTag(null);
        this.leftButton.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        this.rightButton.setTag(null);
        setRootTag(view);
        // Each listener carries its own id, which onItemClick receives so it can tell the two
        // buttons apart.
        this.mCallback2 = new OnClickListener(this, 2);
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int i) {
        HeaderLayoutClickHandler headerLayoutClickHandler;
        if (i != 1) {
            if (i == 2 && (headerLayoutClickHandler = this.mClickHandler) != null) {
                headerLayoutClickHandler.onHeaderSecondClick();
            }
        } else if ((headerLayoutClickHandler = this.mClickHandler) != null) {
            headerLayoutClickHandler.onHeaderFirstClick();
        }
    }

    @Override
    public final void setClickHandler(@Nullable HeaderLayoutClickHandler headerLayoutClickHandler) {
        this.mClickHandler = headerLayoutClickHandler;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // 26 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable HeaderLayoutViewModel headerLayoutViewModel) {
        this.mViewModel = headerLayoutViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        LiveData liveData;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeaderLayoutViewModel headerLayoutViewModel = this.mViewModel;
        String str = null;
        // 11 is 8|2|1, so the title is reread after a full rebind, a new view model or a title
        // change. For example, j=1 refreshes only the title, while j=4 from setClickHandler alone
        // runs no branch.
        if ((11 & j) != 0) {
            if (headerLayoutViewModel != null) {
                liveData = headerLayoutViewModel.getHeaderTitle();
            } else {
                liveData = null;
            }
            // Points the observer in local slot 0 at the current title LiveData. A null view model
            // gives a null title.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                str = (String) liveData.getValue();
            }
        }
        if ((11 & j) != 0) {
            TextViewBindingAdapter.setText(this.titleText, str);
        }
        if ((j & 8) != 0) {
            // The left button sends id 2 and the right button sends id 1, so left triggers
            // onHeaderSecondClick and right triggers onHeaderFirstClick. This wiring runs only on
            // a full rebind.
            BindingsKt.bindOnClick(this.leftButton, this.mCallback2);
            BindingsKt.bindOnClick(this.rightButton, this.mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone already satisfies every branch of
            // executeBindings.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Only local field 0, the title LiveData, is observed. Field id 0 sets bit 1 so the next
        // executeBindings refreshes the title.
        if (i != 0) {
            return false;
        }
        LiveData liveData = (LiveData) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Unknown ids return false, so callers learn that the variable does not belong to this
        // layout.
        if (27 == i) {
            setViewModel((HeaderLayoutViewModel) obj);
        } else if (26 != i) {
            return false;
        } else {
            setClickHandler((HeaderLayoutClickHandler) obj);
        }
        return true;
    }
}
