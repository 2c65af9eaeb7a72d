/*
 * Data binding adapters for ranking rows: arrows and text colours for a rank change, taken from a
 * Ranking's nullable diff, a plain Int or a RankingInfo. Positive changes use the up arrow and
 * manga_text_14, negative ones the down arrow and manga_text_19.
 */
package jp.quatenex.linemanga.android.ui.recommend.section

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.RankingInfo
import jp.quatenex.linemanga.android.data.api.recommend.Ranking
import kotlin.math.abs

@BindingAdapter("rankDiffImage")
fun ImageView.setRankDiffImage(ranking: Ranking?) {
    // A null ranking or diff returns without touching the view, so a recycled view keeps its
    // previous image.
    if (ranking == null) return
    if (ranking.diff == null) return

    when {
        ranking.diff!! > 0 -> {
            this.setImageResource(R.drawable.icon_rank_up)
        }
        ranking.diff!! < 0 -> {
            this.setImageResource(R.drawable.icon_rank_down)
        }
        else -> {
            this.setImageDrawable(null)
        }
    }
}

@BindingAdapter("rankDiffTextColor")
fun TextView.setRankDiffTextColor(ranking: Ranking?) {
    if (ranking == null) return
    if (ranking.diff == null) return

    // A diff of zero falls to the else side and takes manga_text_19, the same colour as a drop.
    val colorRes = if (ranking.diff!! > 0) R.color.manga_text_14 else R.color.manga_text_19
    this.setTextColor(ContextCompat.getColor(this.context, colorRes))
}

/**
 * Up or down arrow for a rank change given as a plain number; no change clears the image.
 */
@BindingAdapter("rankDiff")
fun ImageView.setRankDiff(rankDiff: Int) {
    when {
        rankDiff > 0 -> this.setImageResource(R.drawable.icon_rank_up)
        rankDiff < 0 -> this.setImageResource(R.drawable.icon_rank_down)
        else -> this.setImageDrawable(null)
    }
}

/**
 * The size of the rank change, coloured like setRankDiffTextColor. A new entry or no change
 * shows no text.
 */
@BindingAdapter("rankingInfo")
fun TextView.setRankingInfo(rankingInfo: RankingInfo?) {
    // Clearing the text here leaves the colour untouched. For example, a rankDiff of -3 shows "3"
    // in manga_text_19.
    if (rankingInfo == null || rankingInfo.isNewEntry || rankingInfo.rankDiff == 0) {
        this.text = ""
        return
    }
    this.text = abs(rankingInfo.rankDiff).toString()
    val colorRes = if (rankingInfo.rankDiff > 0) R.color.manga_text_14 else R.color.manga_text_19
    this.setTextColor(ContextCompat.getColor(this.context, colorRes))
}
