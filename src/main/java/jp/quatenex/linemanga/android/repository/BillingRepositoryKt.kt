/*
 * Adds a field only when its value is non-null, and uses addEncoded, so the value must already be
 * form-encoded.
 */
package jp.quatenex.linemanga.android.repository

import okhttp3.FormBody

fun FormBody.Builder.addFormFieldIfNotNull(name: String, value: String?) {
    value?.let {
        addEncoded(name, it)
    }
}
