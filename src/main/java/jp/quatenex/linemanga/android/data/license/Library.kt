package jp.quatenex.linemanga.android.data.license

data class Library(
    val license: String?,
    val licenseUrl: String?,
    val url: String?,
    val libraryName: String?,
    val artifactId: ArtifactId?,
    val copyrightHolder: String?,
    val copyrightStatement: String?,
    val isPublus: Boolean = false,
) {
    companion object {
        /**
         * Sets only libraryName, to title, and isPublus to true; every other field stays null.
         */
        @JvmStatic
        fun createPublus(title: String): Library {
            return Library(
                license = null,
                licenseUrl = null,
                url = null,
                libraryName = title,
                artifactId = null,
                copyrightHolder = null,
                copyrightStatement = null,
                isPublus = true,
            )
        }
    }
}

fun Library.createLibraryDetail(): String {
    // Each null field adds nothing; each present one adds a "label : value" line, with url last
    // and no newline after it.
    return (copyrightHolder?.let { "copyrightHolder : $it \n" } ?: "")
        .plus(copyrightStatement?.let { "copyrightStatement : $it \n" } ?: "")
        .plus(license?.let { "license : $it \n" } ?: "")
        .plus(licenseUrl?.let { "licenseUrl : $it \n" } ?: "")
        .plus(url?.let { "url : $it" } ?: "")
}
