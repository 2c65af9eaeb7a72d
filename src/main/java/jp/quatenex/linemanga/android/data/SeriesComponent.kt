/*
 * Holds products plus the has_more flag; Immutable lets Compose skip recomposing unchanged
 * instances.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class SeriesComponent(

    @SerializedName("has_more")
    val hasMore: Boolean,

    val products: List<Product>,

    )
