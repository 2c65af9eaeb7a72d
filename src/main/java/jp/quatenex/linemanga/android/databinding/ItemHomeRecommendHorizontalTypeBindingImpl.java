/*
 * Concrete binding for a horizontal recommend item that reads the item's feature and fills the
 * title, a subtitle with its text color, and the included thumbnail binding. Bit 1 marks a change
 * reported by the thumbnail, bit 2 a new item from setItem, bit 4 a full invalidation.
 * executeBindings takes and clears the mask under the lock, recomputes the texts only when bit 2
 * or 4 is set, and always ends by running the thumbnail's own pending bindings. Invalidation,
 * pending checks and the lifecycle owner are passed on to the thumbnail as well.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.binding.TextViewBindingAdapterKt;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtensionsKt;

public class ItemHomeRecommendHorizontalTypeBindingImpl extends ItemHomeRecommendHorizontalTypeBinding {

    /**
     * The root (layout index 0) includes home_recommend_thumbnail, placed at slot 3 of a four-slot
     * binding array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"home_recommend_thumbnail"},
            new int[] {3},
            new int[] {jp.quatenex.linemanga.android.R.layout.home_recommend_thumbnail});
    }
    public long mDirtyFlags;

    public ItemHomeRecommendHorizontalTypeBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout contents,
            TextView subtitleText, HomeRecommendThumbnailBinding thumbnail,
            TextView titleText) {
        super(bindingComponent, root, contents,
                subtitleText,
                thumbnail,
                titleText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 4 is the full-invalidation bit; the thumbnail is invalidated as well so its views
            // are rebuilt in the same pass.
            mDirtyFlags = 4L;
        }
        thumbnail.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending thumbnail update counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (thumbnail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the generated id of the bound item variable
        if (46 == variableId) {
            setItem((HomeRecommendItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable HomeRecommendItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included thumbnail observes the same lifecycle as this binding.
        thumbnail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included thumbnail; any other id is not observed and reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeThumbnail((HomeRecommendThumbnailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThumbnail(HomeRecommendThumbnailBinding Thumbnail, int fieldId) {
        // 0 means any property of the included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 lies outside the mask 0x6, so a thumbnail change skips the text
                    // recompute and only causes executeBindingsOn(thumbnail) to run again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so one pass works from a single item even if setItem runs concurrently.
        HomeRecommendItem item = mItem;
        String featureSubtitle = null;
        HomeRecommendItemFeature feature = null;
        int featureContentsTextColor = 0;
        String featureTitle = null;

        // Example: setItem leaves mask 2 and 2 & 6 = 2, so the values are recomputed; a
        // thumbnail-only change leaves 1 & 6 = 0 and skips them.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null item the feature stays null, which turns into a null subtitle, color
                // 0 and a null title below.
                if (item != null) {
                    // read item.feature
                    feature = item.getFeature();
                }

                // read item.feature.getDisplayText(context)
                featureSubtitle = feature != null ? HomeRecommendItemFeatureExtensionsKt.getDisplayText(feature, getRoot().getContext()) : null;

                // read item.feature.getTextColorRes()
                featureContentsTextColor = feature != null ? HomeRecommendItemFeatureExtensionsKt.getTextColorRes(feature) : 0;

                // The title comes straight from the feature, with no context or extension call
                // involved.
                if (feature != null) {
                    // read feature.title
                    featureTitle = feature.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Subtitle text and its color are set together from the same feature.
            TextViewBindingAdapter.setText(this.subtitleText, featureSubtitle);
            // Receives 0 when there is no feature.
            TextViewBindingAdapterKt.setTextColorRes(this.subtitleText, featureContentsTextColor);
            // Hands the feature, possibly null, to the thumbnail before executeBindingsOn runs
            // below, so it can be applied in this same pass.
            this.thumbnail.setFeature(feature);
            TextViewBindingAdapter.setText(this.titleText, featureTitle);
        }
        // Runs whatever the mask was, so pending thumbnail work is flushed even when this
        // binding's own values did not change.
        executeBindingsOn(thumbnail);
    }
}
