/*
 * Binds one MyComment to a row of a post list. setComment stores the comment, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and clears
 * the flags under the lock. If either bit was set, it reads the comment's fields and pushes the
 * body text, formatted date and formatted like count to the views, along with the visibility of
 * the like label, deleted label and rating bar. A null comment does not skip the update; the views
 * fall back to default values.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyPostListItemBindingImpl extends MyPostListItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two views without binding expressions get slots 7 and 8, after the seven bound views in
        // slots 0 to 6, which gives the 9 slots requested from mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_title, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bottom_spacer, 8);
    }

    public MyPostListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private MyPostListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RatingBar) bindings[1]
            );
        // Each view with a binding expression has its tag cleared once mapBindings has found it.
        this.body.setTag(null);
        this.createdOn.setTag(null);
        this.iineLabel.setTag(null);
        this.numberIneFile.setTag(null);
        this.root.setTag(null);
        this.deletedLabel.setTag(null);
        this.ratingBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            // 19 is the same id that setComment passes to notifyPropertyChanged; any other id is
            // rejected with false.
            if (19 == variableId) {
                setComment((jp.quatenex.linemanga.android.data.MyComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setComment(@Nullable jp.quatenex.linemanga.android.data.MyComment Comment) {
        this.mComment = Comment;
        // The flag is ORed under the same lock that executeBindings uses, so a change made during
        // a rebind is kept for the next pass rather than lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen in one locked step, so flags set after this point trigger
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same comment, even if setComment is
        // called meanwhile.
        jp.quatenex.linemanga.android.data.MyComment comment = mComment;
        java.lang.String dataNumberIineComment = null;
        boolean dataDeleted = false;
        boolean dataNotDeleted = false;
        java.lang.String createdOnGetRootGetContextCreatedOn = null;
        java.lang.String dataBody = null;
        boolean dataIsComment = false;
        boolean dataNotComment = false;
        java.util.Date dataGetCreatedOnDate = null;
        float dataRatingValue = 0;
        int dataIineCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null comment the defaults above stay: body null, not deleted, not a
                // comment, rating 0, date null and count 0. So the like label and rating bar show
                // and the deleted label hides.
                if (comment != null) {
                    dataDeleted = comment.isDeleted();
                    dataBody = comment.getBody();
                    dataIsComment = comment.isComment();
                    dataRatingValue = comment.getRatingValue();
                    dataGetCreatedOnDate = comment.getCreatedOnDate();
                    dataIineCount = comment.getIineCount();
                }


                // Example: a deleted review gives dataDeleted true and dataIsComment false, so the
                // deleted label shows, the like label hides and the rating bar shows.
                dataNotDeleted = !dataDeleted;
                dataNotComment = !dataIsComment;
                createdOnGetRootGetContextCreatedOn = jp.quatenex.linemanga.android.data.utils.DateFormatUtils.formatYMDHM(getRoot().getContext(), dataGetCreatedOnDate);
                dataNumberIineComment = jp.quatenex.linemanga.android.utils.Utils.formatCount(dataIineCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, dataBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdOn, createdOnGetRootGetContextCreatedOn);
            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.iineLabel, dataNotDeleted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberIneFile, dataNumberIineComment);
            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.deletedLabel, dataDeleted);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, dataRatingValue);
            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.ratingBar, dataNotComment);
        }
    }
    // 0x1: comment changed, 0x2: full rebind requested
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
