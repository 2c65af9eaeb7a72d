/*
 * Binds three values, selected, hidable and title, onto a header layout's views. Each setter
 * stores its value, ORs one bit into mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the flags under the object lock. It pushes only the values whose bits, or the
 * invalidate-all bit 0x8, are set. The negation of selected goes to setVisible on the rootView
 * field, hidable goes to setVisible on actionButton, and title becomes the titleLabel text. No
 * observable fields are tracked, so only the setters and invalidateAll cause a rebind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;

public class HomeRecommendMoreHeaderLayoutBindingImpl extends HomeRecommendMoreHeaderLayoutBinding  {

    /**
     * Maps the btn_back view id to slot 4 of the five-slot bindings array, which the constructor
     * passes on as the ImageButton.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 4);
    }

    public HomeRecommendMoreHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * The bindings array is indexed by layout slot: 3 becomes the rootView field, 4 the
     * ImageButton, 2 actionButton, 1 titleLabel, and 0 is the ConstraintLayout whose tag is
     * cleared below.
     */
    private HomeRecommendMoreHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.view.View) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Each view this binding drives has its tag reset to null once mapBindings has placed it
        // in the array.
        this.rootView.setTag(null);
        this.actionButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.titleLabel.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes all three values even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The flags are replaced, not ORed: 0x8 alone is enough because every mask tested in
        // executeBindings includes it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true from a setter or invalidateAll until the next executeBindings clears the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter; the ids match those each setter passes to
     * notifyPropertyChanged. An unknown id changes nothing and returns false, and a value of the
     * wrong type throws ClassCastException from the cast.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (13 == variableId) {
            setHidable((Boolean) variable);
        }
        else if (87 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses, so a change made during a
            // pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public final void setHidable(@Nullable Boolean Hidable) {
        this.mHidable = Hidable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    /**
     * Returns false because this layout registers no observable fields, so no field change can
     * mark it dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter running at the same time
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = mSelected;
        java.lang.Boolean hidable = mHidable;
        java.lang.String title = mTitle;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelectedNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxHidable = false;

        // 0x9 is the selected bit plus the invalidate-all bit. safeUnbox turns a null Boolean into
        // false, so a null selected yields true here and setVisible on the rootView field receives
        // true.
        if ((dirtyFlags & 0x9L) != 0) {
            // read !androidx.databinding.ViewDataBinding.safeUnbox(Selected)
            androidxDatabindingViewDataBindingSafeUnboxSelectedNot = androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(selected));
        }
        // 0xa covers hidable or invalidate-all; a null hidable unboxes to false.
        if ((dirtyFlags & 0xaL) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(Hidable)
            androidxDatabindingViewDataBindingSafeUnboxHidable = androidx.databinding.ViewDataBinding.safeUnbox(hidable);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            CommonBindingAdapterKt.setVisible(this.rootView, androidxDatabindingViewDataBindingSafeUnboxSelectedNot);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            CommonBindingAdapterKt.setVisible(this.actionButton, androidxDatabindingViewDataBindingSafeUnboxHidable);
        }
        // 0xc covers title or invalidate-all. Example: after only setTitle("A") the flags are 0x4;
        // 0x4 & 0x9 and 0x4 & 0xa are zero while 0x4 & 0xc is 0x4, so only the text is set.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleLabel, title);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): hidable
        flag 2 (0x4L): title
        flag 3 (0x8L): null
    flag mapping end*/
}
