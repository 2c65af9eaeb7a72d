/*
 * Holds a dependency coordinate and prints it as colon-joined group, name and version.
 */
package jp.quatenex.linemanga.android.data.license

data class ArtifactId(val name: String, val group: String, val version: String) {
    override fun toString(): String {
        val list = mutableListOf(group)
        // A "+" name or version is left out, so group g, name "+", version 1.0 prints "g:1.0".
        if (name != "+") {
            list.add(name)
        }
        if (version != "+") {
            list.add(version)
        }
        return list.joinToString(":")
    }
}
