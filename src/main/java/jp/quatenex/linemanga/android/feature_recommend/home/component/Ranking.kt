/*
 * Adds a ranking section to a lazy grid: one full-width header row, then one grid cell per ranked
 * entry. The header shows the section title and selected gender, and forwards gender and "more"
 * clicks to the supplied handlers. Each cell shows one entry's thumbnails, texts, badges and rank,
 * and reports clicks with the entry and its position.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import app.layout.modifier.DebouncedAction
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import jp.quatenex.linemanga.android.data.RankingInfo
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleWithGender
import jp.quatenex.linemanga.android.feature_recommend.home.data.getComposeUpdateBadgeIconResId
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

// コンポーネント：ランキング
fun LazyGridScope.ranking(eventIndex: Int, componentItem: HomeRecommendComponentItem.Ranking, noMarginModifier: Modifier, onTitleMoreClick: RecommendClickAction, onItemClick: RecommendItemActionHandler, onGenderClick: DebouncedAction) {
  // A null list emits nothing, not even the header. An empty list still emits the header with no
  // entry cells.
  val list = componentItem.list ?: return
  // Section title spans the whole row
  item(span = { GridItemSpan(maxLineSpan) }) {
    var title = componentItem.title
    var gender = componentItem.gender
    // Remembered per handler, so the wrapper lambda is rebuilt only when onTitleMoreClick changes.
    var onClickMore = remember(onTitleMoreClick) { { onTitleMoreClick.invoke(); Unit } }
    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier
    ) {
      SectionTitleWithGender(
        title = title,
        selectedGender = gender,
        modifier = noMarginModifier,
        onGenderClick = { onGenderClick.invoke(); Unit },
        onChevronClick = onClickMore,
      )
    }
  }
  // Keys join the section's eventIndex and the entry position, e.g. eventIndex 3, index 0 gives
  // "3-0". Every cell in the section shares one content type, the section type's name.
  items(
    count = list.size,
    key = { index -> "$eventIndex-$index" },
    contentType = { index -> componentItem.type.sectionType.name }
  ) { index ->
    val data = list[index]
    // Keyed on handler, entry and position, so a moved or replaced entry gets a fresh callback
    // carrying its current index.
    var onClick = remember(onItemClick, data, index) { { onItemClick(data, index); Unit } }
    // A missing rank diff becomes 0 and a missing new-entry flag becomes false.
    GridRankingThumbnailSet(
      modifier = Modifier.debouncingOnClick(onClick, true),
      thumbnails = data.feature.thumbnails.getOrEmpty(),
      title = data.feature.title.orEmpty(),
      subtitle = data.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
      freeMarkRes = data.feature.benefitIcon.benefitIconToDrawable(),
      isSubtitleHighlighted = data.feature.hasDisplayableDescription(),
      showOriginal = data.feature.isVisibleOriginalBadge(),
      badgeResId = data.feature.getComposeUpdateBadgeIconResId(),
      ranking = RankingInfo(
        rank = data.ranking.rank,
        rankDiff = data.ranking.diff ?: 0,
        isNewEntry = data.ranking.isNewEntry ?: false
      )
    )
  }
}
