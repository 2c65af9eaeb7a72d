/*
 * Pairs a name with an offset, a length and an optional manually added Library.
 */
package jp.quatenex.linemanga.android.data.license

data class OSSLibrary(
    val name: String,
    val offset: Int,
    val length: Int,
    val manualAddLibrary: Library? = null,
)
