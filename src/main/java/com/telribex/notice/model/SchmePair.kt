/*
 * Keeps a host and a query and joins them into one string.
 */
package com.telribex.notice.model

class SchmePair {
    var host: String = ""
    var query: String = ""

    public fun getFullScheme() : String{
        // Always inserts the separator, so host "a" with query "b" gives "a?b", and "?" appears
        // even with an empty query.
        return host + "?" + query
    }
}
