/*
 * Binds one ranking entry on the home recommend screen from a RankingProduct: its name, its
 * ranking (rank, rank change and new-entry flag) and its feature (subtitle text and colour, badges
 * and thumbnail). setVariable stores the product and sets bit 0x1, and invalidateAll sets bit 0x2.
 * Either bit makes executeBindings recompute every value and push it to the views. Values are
 * first read into locals, with defaults standing in for a null product or ranking, and then
 * applied in one pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.binding.TextViewBindingAdapterKt;
import jp.quatenex.linemanga.android.binding.ThumbnailBindingAdapterKt;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.api.recommend.Ranking;
import jp.quatenex.linemanga.android.data.api.recommend.RankingProduct;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature;
import jp.quatenex.linemanga.android.feature_recommend.binding.RecommendBindingAdapters;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtKt;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtensionsKt;
import jp.quatenex.linemanga.android.feature_recommend.home.data.HomeRecommendDataExtensionsKt;
import jp.quatenex.linemanga.android.ui.recommend.section.RankingBindingAdapterKt;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class ItemHomeRecommendRankingItemBindingImpl extends ItemHomeRecommendRankingItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids get slots 10 to 12 in the mapped views array, and none of them takes a bound
        // value in executeBindings.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail_border, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.rank_info_space, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.rank_diff_container, 12);
    }
    // dirty flag
    public long dirtyFlags;

    public ItemHomeRecommendRankingItemBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView subtitleText, ImageView leftTopBadge, ImageView originalBadge, AppCompatImageView rankDiffImage,
            TextView rankDiffText, ImageView rankImage, TextView newBadge, ImageView thumbnail, View thumbnailBorder,
            TextView nameText) {
        super(bindingComponent, root, subtitleText, leftTopBadge, originalBadge, rankDiffImage, rankDiffText,
                rankImage, newBadge, thumbnail, thumbnailBorder, nameText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and executeBindings tests it together with 0x1
                // through the mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the only variable id this binding handles, and any other id leaves the state alone
        // and returns false.
        if (46 == variableId) {
            // The product is assigned directly rather than through a setter, then flagged with 0x1
            // so the next executeBindings reads it.
            this.mRankingProduct = (RankingProduct) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            // Notifies property-change listeners of this binding for id 46, then schedules the
            // rebind.
            notifyPropertyChanged(46);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives while the
            // views are updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String productNameString = null;
        String rankDiffTextString = null;
        Thumbnails productFeatureThumbnails = null;
        String productFeatureDisplayText = null;
        // The product is read once into a local, so the whole pass uses the same product even if
        // setVariable runs meanwhile.
        RankingProduct rankingProduct = mRankingProduct;
        Boolean rankingIsNewEntry = null;
        int productFeatureTextColorRes = 0;
        boolean productRankingHasRankingDiff = false;
        int productFeatureBadgeIcon = 0;
        boolean productFeatureIsVisibleOriginalBadge = false;
        Integer productFeatureUpdateBadgeIconResId = null;
        boolean productRankingIsNewEntry = false;
        Ranking productRanking = null;
        int productRankingRank = 0;
        HomeRecommendItemFeature productFeature = null;
        boolean productFeatureIsVisibleLeftTopBadge = false;

        // Either the product bit 0x1 or the invalidate bit 0x2 triggers the full recompute. For
        // example, flags of 0x2 after invalidateAll give 0x2 & 0x3 = 0x2, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {
                if (rankingProduct != null) {
                    // read rankingProduct.name
                    productNameString = rankingProduct.getName();
                    // read rankingProduct.ranking
                    productRanking = rankingProduct.getRanking();
                    // read rankingProduct.feature
                    productFeature = rankingProduct.getFeature();
                }

                // These helpers receive productFeature as it stands, which is null when
                // rankingProduct is null.
                productFeatureDisplayText = HomeRecommendItemFeatureExtensionsKt.getDisplayText(productFeature, getRoot().getContext());
                productFeatureBadgeIcon = HomeRecommendItemFeatureExtKt.getHomeRecommendBadgeIcon(productFeature);
                productFeatureUpdateBadgeIconResId = HomeRecommendDataExtensionsKt.getUpdateBadgeIconResId(productFeature);
                productFeatureTextColorRes = HomeRecommendItemFeatureExtensionsKt.getTextColorRes(productFeature);
                // read productFeature.thumbnails
                productFeatureThumbnails = productFeature.getThumbnails();
                // read productFeature.isVisibleOriginalBadge
                productFeatureIsVisibleOriginalBadge = productFeature.isVisibleOriginalBadge();
                // read productFeature.isVisibleLeftTopBadge
                productFeatureIsVisibleLeftTopBadge = productFeature.isVisibleLeftTopBadge();

                // With no ranking, the diff text stays null, the diff flag false, the rank 0 and
                // the new-entry value null.
                if (productRanking != null) {
                    // read productRanking.diffString
                    rankDiffTextString = productRanking.getDiffString();
                    // read productRanking.hasRankingDiff
                    productRankingHasRankingDiff = productRanking.getHasRankingDiff();
                    // read productRanking.isNewEntry()
                    rankingIsNewEntry = productRanking.isNewEntry();
                    // read productRanking.rank
                    productRankingRank = productRanking.getRank();
                }
                // safeUnbox turns a null Boolean into false, so a missing ranking or a missing
                // new-entry value hides the new badge.
                productRankingIsNewEntry = ViewDataBinding.safeUnbox(rankingIsNewEntry);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same mask test is repeated to apply the computed values, and every view below is
            // written on each pass, even when only one value changed.
            TextViewBindingAdapter.setText(this.subtitleText, productFeatureDisplayText);
            TextViewBindingAdapterKt.setTextColorRes(this.subtitleText, productFeatureTextColorRes);
            BindingsKt.setVisible(this.leftTopBadge, productFeatureIsVisibleLeftTopBadge);
            this.leftTopBadge.setImageResource(productFeatureBadgeIcon);
            BindingsKt.setVisible(this.originalBadge, productFeatureIsVisibleOriginalBadge);
            // The diff image and the diff text share one visibility source, hasRankingDiff, so
            // they appear and disappear together.
            BindingsKt.setVisible(this.rankDiffImage, productRankingHasRankingDiff);
            RankingBindingAdapterKt.setRankDiffImage(this.rankDiffImage, productRanking);
            TextViewBindingAdapter.setText(this.rankDiffText, rankDiffTextString);
            BindingsKt.setVisible(this.rankDiffText, productRankingHasRankingDiff);
            RankingBindingAdapterKt.setRankDiffTextColor(this.rankDiffText, productRanking);
            // The rank becomes the drawable level, so rank 3 sets level 3 and the image's drawable
            // chooses what it shows from that level; with no ranking the level is 0.
            this.rankImage.setImageLevel(productRankingRank);
            BindingsKt.setVisible(this.newBadge, productRankingIsNewEntry);
            ThumbnailBindingAdapterKt.loadRecommendThumbnail(this.thumbnail, productFeatureThumbnails);
            // Sets the product name on nameText together with the feature's update-badge icon id.
            RecommendBindingAdapters.setBadgeText(this.nameText, productNameString, productFeatureUpdateBadgeIconResId, true);
        }
    }
}
