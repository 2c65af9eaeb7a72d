/*
 * Gson model of one tagged component, holding tag info, a title, tag products and a log context;
 * every field is nullable.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class Component(
	@SerializedName("tag")
	val tag: TagInfo?,
	@SerializedName("title")
	val title: String?,
	@SerializedName("items")
	val items: List<TagProduct>?,
	@SerializedName("log_context")
	val logContext: Map<String, String>?
)
