/*
 * Concrete binding for the author comment card: it maps the layout's views into slots, hands them
 * to the base constructor, and turns the Type into visibility for two views. setType or
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later snapshots
 * and clears the flags and, when bit 0x1 or 0x2 is set, shows authorInfoLayout only for
 * AUTHOR_INFO and mboundView1 only for GUIDANCE. The constructor ends with invalidateAll, so the
 * first pass applies the current Type.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.dradedex.component.AuthorCommentComponentView;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

public class AuthorCommentComponentViewBindingImpl extends AuthorCommentComponentViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot indexes for views found by id. Slots 0, 1 and 2 are absent because mapBindings
        // fills those from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.end_guide_popup, 3);
        sViewsWithIds.put(R.id.author_comment_container, 4);
        sViewsWithIds.put(R.id.image_progress, 5);
        sViewsWithIds.put(R.id.author_img, 6);
        sViewsWithIds.put(R.id.author_name, 7);
        sViewsWithIds.put(R.id.author_comment, 8);
        sViewsWithIds.put(R.id.text_title, 9);
        sViewsWithIds.put(R.id.text_body, 10);
        sViewsWithIds.put(R.id.comment_like_bar_container, 11);
        sViewsWithIds.put(R.id.button_area, 12);
        sViewsWithIds.put(R.id.like_btn, 13);
        sViewsWithIds.put(R.id.like_img, 14);
        sViewsWithIds.put(R.id.like_num, 15);
        sViewsWithIds.put(R.id.vertical_seperator_1, 16);
        sViewsWithIds.put(R.id.comment_btn, 17);
        sViewsWithIds.put(R.id.comment_img, 18);
        sViewsWithIds.put(R.id.comment_num, 19);
        sViewsWithIds.put(R.id.vertical_seperator_2, 20);
        sViewsWithIds.put(R.id.favorite_btn, 21);
        sViewsWithIds.put(R.id.favorite_img, 22);
        sViewsWithIds.put(R.id.favorite_text, 23);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final LinearLayout mboundView1;

    public AuthorCommentComponentViewBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The 24 slots cover indexes 0 to 23, and 23 is the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private AuthorCommentComponentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[8]
            , (ConstraintLayout) bindings[4]
            , (ImageMaskedImageView) bindings[6]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[17]
            , (View) bindings[18]
            , (ConstraintLayout) bindings[11]
            , (TextView) bindings[19]
            , (View) bindings[3]
            , (ConstraintLayout) bindings[21]
            , (View) bindings[22]
            , (TextView) bindings[23]
            , (ProgressBar) bindings[5]
            , (ConstraintLayout) bindings[13]
            , (View) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (View) bindings[16]
            , (View) bindings[20]
            );
        // Clear the binding tags of slots 1, 0 and 2 now that mapBindings has used them.
        this.authorInfoLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (LinearLayout) bindings[2];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void setType(@Nullable AuthorCommentComponentView.Type Type) {
        this.mType = Type;
        synchronized(this) {
            // Set by OR so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copy and clear under the lock; a setType during the pass sets bits again and schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthorCommentComponentView.Type type = mType;
        // Bit 0x1 comes from setType and bit 0x2 from invalidateAll, and either one means the Type
        // must be applied.
        long typeDirty = dirtyFlags & 0x3L;
        int authorInfoVisibility = View.VISIBLE;
        int guidanceVisibility;

        if (typeDirty != 0) {
            // A null type matches neither, so both views end up GONE. GUIDANCE gives guidance
            // VISIBLE and author info GONE, and AUTHOR_INFO gives the reverse.
            boolean isGuidance = type == AuthorCommentComponentView.Type.GUIDANCE;
            boolean isAuthorInfo = type == AuthorCommentComponentView.Type.AUTHOR_INFO;
            if (typeDirty != 0) {
                dirtyFlags |= isGuidance ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= isAuthorInfo ? 0x8L : 0x4L;
            }
            // the guidance row shows only for GUIDANCE, the author info only for AUTHOR_INFO
            guidanceVisibility = isGuidance ? View.VISIBLE : View.GONE;
            if (!isAuthorInfo) {
                authorInfoVisibility = View.GONE;
            }
        } else {
            // With neither bit set the check below is false, and both views keep their current
            // visibility.
            guidanceVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.authorInfoLayout.setVisibility(authorInfoVisibility);
            this.mboundView1.setVisibility(guidanceVisibility);
        }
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
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops 0x1, but 0x2 still falls in the 0x3 mask, so
            // the Type is applied.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change triggers a rebind from here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 66 is the id setType reports to notifyPropertyChanged; any other id is not handled and
        // returns false. A variable of another class fails the cast with ClassCastException.
        if (66 == variableId) {
            setType((AuthorCommentComponentView.Type) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
