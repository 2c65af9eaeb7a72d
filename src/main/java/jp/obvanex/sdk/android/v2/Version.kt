/*
 * Holds the SDK version as one shared instance built from the constructor defaults.
 */
package jp.obvanex.sdk.android.v2

data class Version private constructor(
    val major: Int = 2,
    val minor: Int = 0,
    val patch: Int = 4,
    val preRelease: String = ""
) {
    companion object {
        val instance = Version()
    }

    override fun toString(): String {
        // With the defaults this yields "2.0.4"; a non-empty preRelease adds a hyphenated suffix.
        return "%s.%s.%s%s".format(major, minor, patch, if (preRelease != "") "-${preRelease}" else preRelease)
    }
}
