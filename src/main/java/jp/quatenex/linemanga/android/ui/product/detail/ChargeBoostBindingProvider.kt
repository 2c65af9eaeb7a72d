/*
 * Wraps the fragment's binding in a lambda that reads it anew at each call.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal fun IntegratedProductDetailFragment.bindingProvider() =
    { binding }
