package jp.quatenex.linemanga.android.ui.recommend.data

import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendType
import jp.quatenex.linemanga.android.data.recommend.MemberActivityType
import jp.quatenex.linemanga.android.data.recommend.UiViewType
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToRepository

data class HomeRecommendComponentList(
    val appProviderToRepository: DefaultAppProviderToRepository,
    var gender: Gender,
    var activityType: MemberActivityType,
    private var uiViewType: UiViewType?,
    var logContext: Map<String, String>?,
    val sections: MutableList<HomeRecommendSection> = mutableListOf(),
    var _items: MutableList<HomeRecommendComponentItem> = mutableListOf()
) {
    /**
     * Returns the backing list itself, so holders of this reference see each rebuild in place.
     */
    val items get() = _items

    /**
     * Only replaces sections whose sectionTypeString is already present, keeping their position;
     * unmatched incoming sections are dropped. Items are rebuilt even when nothing matched or the
     * input is empty.
     */
    fun updateSections(sections: ArrayList<HomeRecommendSection>) {
        sections.forEach { section ->
            val index = this.sections.indexOfFirst { it.sectionTypeString == section.sectionTypeString }
            if (index >= 0) {
                this.sections.removeAt(index)
                this.sections.add(index, section)
            }
        }
        rebuildItems()
    }

    /**
     * Clears and refills the same list, so the item count always mirrors sections minus those
     * skipped.
     */
    private fun rebuildItems() {
        _items.clear()
        _items.addAll(sections
            .asSequence()
            .map { section ->
                when (section.homeRecommendType) {
                    HomeRecommendType.NEW_RELEASED_TYPE -> HomeRecommendComponentItem.Large(
                        section
                    )
                    HomeRecommendType.AUTHOR_RECOMMEND_TYPE -> HomeRecommendComponentItem.Author(
                        section
                    )
                    HomeRecommendType.ARTICLE_TYPE -> HomeRecommendComponentItem.Article(section)
                    HomeRecommendType.RECOMMEND_BANNER_TYPE -> HomeRecommendComponentItem.Banner(
                        section
                    )
                    HomeRecommendType.ORIGINAL_ARTICLE_TYPE -> HomeRecommendComponentItem.OriginalArticle(
                        section
                    )
                    HomeRecommendType.HORIZONTAL_HEADER_TYPE -> HomeRecommendComponentItem.HorizontalHeader(
                        section
                    )
                    HomeRecommendType.NEW_RELEASED_HEADER_TYPE -> HomeRecommendComponentItem.LargeHeader(
                        section
                    )
                    HomeRecommendType.ARTICLE_HEADER_TYPE -> HomeRecommendComponentItem.ArticleHeader(
                        section
                    )
                    HomeRecommendType.SIMPLE_HORIZONTAL_TYPE -> HomeRecommendComponentItem.SimpleHorizontal(
                        section
                    )
                    HomeRecommendType.HORIZONTAL_TYPE -> HomeRecommendComponentItem.Middle(section)
                    HomeRecommendType.AUTHOR_CHIP_TYPE -> HomeRecommendComponentItem.AuthorChip(
                        section
                    )
                    // Unknown sections produce no item and are removed by filterNotNull below.
                    HomeRecommendType.UNKNOWN_TYPE -> null
                }

            }
            .filterNotNull()
            .toList()
            .also { components ->
                // Number the campaign banners in display order
                components
                    .filterIsInstance<HomeRecommendComponentItem.CampaignBanner>()
                    .forEachIndexed { index, item ->
                        item.order = index
                    }
            })
    }
}
