/*
 * Models a campaign recommendation section as Gson reads it: section type strings for
 * HomeRecommendSection, plus components that each group a title, campaign products and logging
 * context.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

class CampaignRecommendSection(
	@SerializedName("section_type")
	override val sectionTypeString: String?,
	@SerializedName("section_ui_type")
	override val sectionUiTypeString: String?,
	@SerializedName("components")
	val components: List<Component>?
) : HomeRecommendSection {

	/**
	 * This nested type is separate from the top-level Component, which holds TagProduct items
	 * instead.
	 */
	data class Component(
		@SerializedName("title")
		val title: String?,
		@SerializedName("items")
		val items: List<CampaignRecommendProduct>?,
		@SerializedName("log_context")
		val logContext: Map<String, String>?
	)
}
