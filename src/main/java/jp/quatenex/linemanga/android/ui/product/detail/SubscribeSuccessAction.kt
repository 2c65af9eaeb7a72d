/*
 * Builds a callback that tries to show the notification permission dialog only while the fragment
 * is attached to an activity, so requireActivity cannot throw.
 */
package jp.quatenex.linemanga.android.ui.product.detail

internal fun IntegratedProductDetailFragment.subscribeSuccessAction() =
    {
        if (isAdded && activity != null) {
            notificationPermissionDialogManager.tryShow(requireActivity(), childFragmentManager)
        }
    }
