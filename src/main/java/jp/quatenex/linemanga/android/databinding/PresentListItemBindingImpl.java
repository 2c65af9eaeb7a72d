/*
 * Fills a list item row from three values. selected switches the purchase button's text and
 * background colours, the sub title fills the description view and shows or hides it, and the text
 * resource id becomes the button label. Each setter stores its value, sets one dirty bit and
 * requests a rebind. executeBindings takes and clears the bits and touches only the views whose
 * inputs changed. No observable fields are tracked, so onFieldChange never asks for work.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.quatenex.linemanga.android.R;

public class PresentListItemBindingImpl extends PresentListItemBinding {

    /**
     * Maps the content area, title and sub title ids to slots 3, 4 and 5 of the 6-slot array.
     * Slots 0 to 2 are found by binding tags.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 selected, 0x2 sub title, 0x4 text resource id, 0x8 full rebind. It starts at -1 so
     * everything counts as dirty until invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_area, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.sub_title, 5);
    }

    public PresentListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PresentListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is passed both as subTitleView and as subTitle, so those two fields refer to the
        // same TextView.
        super(bindingComponent, root
                , (Button) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        LinearLayout contentArea = (LinearLayout) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        // Only the root, the button and the description carry binding tags, and clearing them
        // frees the tags for other use.
        this.purchaseButton.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside masks 0x9, 0xa and 0xc, so the next pass updates every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 40, 84 and 6 match the ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false, and a value of the wrong type fails the cast.
        if (40 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (84 == variableId) {
            setSubTitle((String) variable);
        }
        else if (6 == variableId) {
            setTextResId((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSelected(@Nullable Boolean selected) {
        this.mselected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    @Override
    public final void setTextResId(@Nullable Integer textResId) {
        this.mtextResId = textResId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are snapshotted and cleared under the lock, so a setter running during this
            // pass sets a fresh bit and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selected = mselected;
        String SubTitle = mSubTitle;
        Integer textResId = mtextResId;
        boolean androidxDatabindingViewDataBindingSafeUnboxSelected = false;
        int purchaseButtonTextColor = 0;
        int purchaseButtonBackgroundColor = 0;
        boolean subTitleIsNull = false;
        boolean subTitleIsNotNull = false;
        int descriptionViewVisibility = 0;
        String ViewRootViewContextGetStringTextResIdGetValue = null;

        // Colours are recomputed on a change of selected or on a full rebind. A null selected
        // unboxes to false.
        if ((dirtyFlags & 0x9L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(selected)
                androidxDatabindingViewDataBindingSafeUnboxSelected = ViewDataBinding.safeUnbox(selected);
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxSelected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // For example, selected true gives common_button_text_primary text on a
                // common_button_primary_bg background. False or null gives warm_grey_four text on
                // a trans background.
                purchaseButtonTextColor = ViewDataBinding.getColorFromResource(purchaseButton, androidxDatabindingViewDataBindingSafeUnboxSelected ? R.color.common_button_text_primary : R.color.warm_grey_four);
                purchaseButtonBackgroundColor = ViewDataBinding.getColorFromResource(purchaseButton, androidxDatabindingViewDataBindingSafeUnboxSelected ? R.color.common_button_primary_bg : R.color.trans);
        }

        if ((dirtyFlags & 0xaL) != 0) {

                // read SubTitle == null
                subTitleIsNull = SubTitle == null;
                // Any non-null sub title, even an empty one, makes the description VISIBLE; null
                // makes it GONE.
                subTitleIsNotNull = SubTitle != null;
            if((dirtyFlags & 0xaL) != 0) {
                if(subTitleIsNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(subTitleIsNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read (SubTitle != null) ? View.VISIBLE : View.GONE
                descriptionViewVisibility = subTitleIsNotNull ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0xcL) != 0) {

                // read ViewRoot.ViewContext.getString(androidx.databinding.ViewDataBinding.safeUnbox(textResId))
                ViewRootViewContextGetStringTextResIdGetValue = getRoot().getContext().getString(ViewDataBinding.safeUnbox(textResId));
        }

        if ((dirtyFlags & 0xaL) != 0) {
            // a missing sub title is shown as empty text
            if (subTitleIsNull) {
                SubTitle = "";
            }
        }
        else {
            // The local is only read inside the 0xa branch below, so clearing it here has no
            // effect on the views.
            SubTitle = null;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.purchaseButton, ViewRootViewContextGetStringTextResIdGetValue);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.purchaseButton.setTextColor(purchaseButtonTextColor);
            // The colour is wrapped in a drawable through Converters because setBackground needs a
            // Drawable.
            ViewBindingAdapter.setBackground(this.purchaseButton, Converters.convertColorToDrawable(purchaseButtonBackgroundColor));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null sub title was replaced with "", so the view gets empty text while it is GONE.
            TextViewBindingAdapter.setText(this.descriptionView, SubTitle);
            this.descriptionView.setVisibility(descriptionViewVisibility);
        }
    }
}
