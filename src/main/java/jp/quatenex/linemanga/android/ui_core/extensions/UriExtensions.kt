/*
 * Matches a URL's host against a domain name.
 */
package jp.quatenex.linemanga.android.ui_core.extensions

import android.net.Uri

fun String.isUrlInDomain(
	domain: String,
	subDomainsOnly: Boolean
): Boolean {
	val uri = Uri.parse(this)
	return uri.host?.run {
		// An exact host always passes. With subDomainsOnly, a.example.com also matches
		// example.com. A missing host gives false.
		equals(domain) || subDomainsOnly && endsWith(".$domain")
	} == true
}
