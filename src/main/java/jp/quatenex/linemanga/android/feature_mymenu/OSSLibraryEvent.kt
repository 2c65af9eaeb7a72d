/*
 * One-shot events for the OSS library screen: an error, a library detail, or license-detail
 * strings.
 */
package jp.quatenex.linemanga.android.feature_mymenu

sealed class OSSLibraryEvent {

    data class Error(val throwable: Throwable) : OSSLibraryEvent()
    data class OpenLibraryDetail(val detail: String) : OSSLibraryEvent()
    data class OpenPublusLicenseDetail(val list: List<String>) : OSSLibraryEvent()
}
