/*
 * Wraps the list of api Section values that make up one store top result.
 */
package jp.quatenex.linemanga.android.data

import jp.quatenex.linemanga.android.data.api.Section

data class StoreTopResult(
    val sections: List<Section>
)
