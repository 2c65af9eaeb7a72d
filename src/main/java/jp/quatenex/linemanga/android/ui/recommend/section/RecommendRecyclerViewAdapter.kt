/*
 * Adapter for a horizontal list of recommended titles that inflates each card, sizes it to full
 * width or a computed fixed width, and binds one item per card through data binding. Items that
 * are PersonalRecommendProduct also get the subtitle label, the genre or campaign line, text
 * colours and an optional reward badge, based on the rewardEnabled flag and the matching-score A/B
 * setting. onCreateViewHolder fixes a card's size once per holder, and onBindViewHolder then
 * restyles it on every bind. Clicks go through handlers built in the ViewHolder that receive both
 * the holder and this adapter.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.recommend.click.RecommendItemClickHandler
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.abtest.ABTestStore
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendRecommendBinding
import jp.quatenex.linemanga.android.feature_recommend.home.data.calculateItemWidth
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaRewardInsetBadge
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

/**
 * fullWidth and rewardEnabled are fixed for the adapter's lifetime, so every card it creates
 * shares one sizing mode and one reward behaviour.
 */
class RecommendRecyclerViewAdapter<T>(val listener: Listener<T>, val fullWidth: Boolean, val rewardEnabled: Boolean) :
    DiffRecyclerViewAdapter<T, RecyclerView.ViewHolder>() where T : HomeRecommendItem, T : DiffItem<T> {
    interface Listener<T : HomeRecommendItem> {
        /***
         * 作品をクリック
         */
        fun onItemClick(recommendItem: T, position: Int)

        /**
         * 非表示をクリック
         */
        fun onHideClick(item: T)
    }

    inner class ViewHolder(
        val binding: ItemHomeRecommendRecommendBinding
    ) : BindingViewHolder(binding) {
        init {
            // The card and the hide button use the same handler type, told apart only by the last
            // argument; each is given this holder and this adapter.
            ViewUtils.setOnClickAction(itemView, RecommendItemClickHandler(this, this@RecommendRecyclerViewAdapter, 0))
            ViewUtils.setOnClickAction(binding.hideButton, RecommendItemClickHandler(this, this@RecommendRecyclerViewAdapter, 1))
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast relies on every holder coming from onCreateViewHolder, which only
        // returns this ViewHolder.
        val viewHolder = holder as RecommendRecyclerViewAdapter<T>.ViewHolder
        val recommendItem = getItem(position) as HomeRecommendItem

        viewHolder.binding.setItem(recommendItem)
        // Other item types get only setItem and executePendingBindings, so the label, genre and
        // badge styling below applies to personal recommendations alone.
        if (recommendItem is PersonalRecommendProduct) {
            val subtitleMarginTop = viewHolder.binding.root.context.resources.getDimension(R.dimen.recommend_home_item_subtitle_margin)
            viewHolder.binding.labelText.updateLayoutParams<ConstraintLayout.LayoutParams> {
                this.width = ViewGroup.LayoutParams.WRAP_CONTENT
                this.topMargin = subtitleMarginTop.toInt()
            }
            val subtitleVPad = viewHolder.binding.root.context.resources.getDimension(R.dimen.recommend_home_item_subtitle_padding_vertical)
            val subtitleHPad = viewHolder.binding.root.context.resources.getDimension(R.dimen.recommend_home_item_subtitle_padding_horizontal)

            val isA = ABTestStore.cpPersonalMatchingScore.isShowMatchingScore
            // The subtitle label is hidden only when the matching score is off and rewards are on;
            // for example, isA false with rewardEnabled true gives GONE, while rewardEnabled false
            // gives VISIBLE.
            val showSubtitle = isA || rewardEnabled.not()

            if (showSubtitle) viewHolder.binding.labelText.visibility = View.VISIBLE else viewHolder.binding.labelText.visibility = View.GONE
            viewHolder.binding.labelText.setPadding(
                subtitleHPad.toInt(),
                subtitleVPad.toInt(),
                subtitleHPad.toInt(),
                subtitleVPad.toInt(),
            )
            viewHolder.binding.labelText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                viewHolder.binding.root.context.resources.getDimension(R.dimen.home_recommend_item_subtitle_size_only_10dp)
            )
            viewHolder.binding.labelText.gravity = Gravity.CENTER_VERTICAL
            viewHolder.binding.labelText.setTextColor(ContextCompat.getColor(viewHolder.binding.root.context, R.color.manga_text_14))
            viewHolder.binding.labelText.background =
                ContextCompat.getDrawable(viewHolder.binding.root.context, R.drawable.bg_personal_recommend_subtitle)
            // A null or empty campaignDescription falls back to genreName; for example, "" shows
            // the genre name, and a non-empty campaign text shows that text instead.
            val labelText = recommendItem.campaignDescription.takeIf { it.isNullOrEmpty().not() } ?: recommendItem.genreName
            viewHolder.binding.genre.visibility = View.VISIBLE
            viewHolder.binding.genre.text = labelText
            viewHolder.binding.genre.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                viewHolder.binding.root.context.resources.getDimension(R.dimen.home_recommend_item_subtitle_size_only_10dp)
            )

            // Genre colour changes only when rewards are on: with the matching score shown it is
            // manga_text_04, otherwise campaign text gets manga_text_14 and genre text
            // manga_text_04. With rewards off, the colour is not set here.
            if (ABTestStore.cpPersonalMatchingScore.isShowMatchingScore) {
                if (rewardEnabled) {
                    viewHolder.binding.genre.setTextColor(ContextCompat.getColor(viewHolder.binding.root.context, R.color.manga_text_04))
                }
            } else {
                if (rewardEnabled) {
                    val campaignDescription = recommendItem.campaignDescription
                    val isCampaign = campaignDescription.isNullOrEmpty().not()
                    if (isCampaign) {
                        viewHolder.binding.genre.setTextColor(ContextCompat.getColor(viewHolder.binding.root.context, R.color.manga_text_14))
                    } else {
                        viewHolder.binding.genre.setTextColor(ContextCompat.getColor(viewHolder.binding.root.context, R.color.manga_text_04))
                    }
                }
            }

            // Clearing first stops a recycled holder from stacking badges from earlier binds, and
            // the no-badge branch stays empty.
            viewHolder.binding.mangaRewardBadgeContainer.removeAllViews()
            // The badge takes the hide button's place: a card shows one or the other, never both.
            if (rewardEnabled && recommendItem.mangaRewardIncentive != null) {
                val mangaRewardBadge = ComposeView(viewHolder.binding.root.context).apply {
                    setContent {
                        MangaRewardInsetBadge(recommendItem.mangaRewardIncentive!!)
                    }
                }
                viewHolder.binding.hideButton.visibility = View.GONE
                viewHolder.binding.mangaRewardBadgeContainer.visibility = View.VISIBLE
                viewHolder.binding.mangaRewardBadgeContainer.addView(mangaRewardBadge)
            } else {
                viewHolder.binding.hideButton.visibility = View.VISIBLE
                viewHolder.binding.mangaRewardBadgeContainer.visibility = View.GONE
            }

            viewHolder.binding.genre.updateLayoutParams<ConstraintLayout.LayoutParams> { topMargin = subtitleMarginTop.toInt(); bottomMargin = 0 }
        }
        // Applies the pending binding at once so the card's values are set before RecyclerView
        // measures it.
        viewHolder.binding.executePendingBindings()
    }

    /**
     * Sizing happens once per holder here rather than per bind, because fullWidth cannot change
     * for this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemHomeRecommendRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Full width stretches the card and thumbnail to the parent and drops the thumbnail's left
        // margin; otherwise the card wraps a thumbnail whose width comes from
        // calculateItemWidth(parent.resources).
        if (fullWidth) {
            binding.root.updateLayoutParams { width = ViewGroup.LayoutParams.MATCH_PARENT }
            binding.thumbnail.thumbnailImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = 0
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            binding.root.updateLayoutParams { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            ViewUtils.setConstraintWidth(
                binding.thumbnail.thumbnailImage,
                calculateItemWidth(parent.resources)
            )
        }

        return ViewHolder(binding)
    }
}
