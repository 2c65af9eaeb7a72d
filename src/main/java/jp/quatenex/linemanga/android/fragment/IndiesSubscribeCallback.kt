/*
 * Handles the reply to the subscribe or unsubscribe request for IndiesProductDetailFragment. A
 * success flips the fragment's pendingRefresh, which holds the subscription state, mirrors it into
 * the cached product and redraws the subscribe button. When the product becomes subscribed, it
 * also shows the push-notification guide, asks for notification permission if needed, sizes and
 * plays the purchase animation from the cover image, and polls mission events on a
 * BaseFragmentActivity host. Both outcomes clear the fragment's pendingReload.
 */
package jp.quatenex.linemanga.android.fragment

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.IndiesProductResult
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.ui_core.databinding.PurchaseAnimationLayoutBinding
import jp.quatenex.linemanga.android.ui_core.extensions.isFragmentReady
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.utils.PurchaseAnimationUtils


/**
 * 작품라이브러리 버튼에 대한 콜백입니다.
 */
internal class IndiesSubscribeCallback(val fragment: IndiesProductDetailFragment) :
    ApiCallback<ApiResponse>() {

    /**
     * Returns early when the fragment is not ready, leaving progress and pendingReload unchanged.
     */
    override fun failure(error: ApiResponse) {
        if (!isFragmentReady(fragment)) return
        fragment.showSnackBarForFragment(
            fragment.getString(ApiCallback.errorStringIdByStatus(error.status)),
            null,
            null,
            null
        )
        fragment.hideProgress()
        fragment.pendingReload = false
    }

    override fun success(data: ApiResponse) {
        super.success(data)
        if (fragment.activity != null && fragment.isAdded) {
            fragment.hideProgress()
            // The request is treated as a toggle: the new state is the inverse of the old one
            // rather than read from the response.
            fragment.pendingRefresh = !fragment.pendingRefresh
            val result: IndiesProductResult.Result? = fragment.productResult
            if (result != null) {
                result.product.setSubscription(fragment.pendingRefresh)
            }
            if (fragment.isAdded && fragment.activity != null) {
                // A colour of 0 makes updateSubscribeButton keep the existing colours and change
                // only the text and bookmark icon.
                fragment.updateSubscribeButton(0, fragment.subscribeButton)
                if (fragment.pendingRefresh) {
                    val host: FragmentActivity = fragment.requireActivity()
                    OpenPushNotificationSettingDialog.showPushNotificationGuide(
                        host,
                        fragment.productId.orEmpty(),
                        R.layout.popup_content_open__push_notification_type_1_periodic
                    )
                    val manager: NotificationPermissionDialogManager? = fragment.permissionDialogManager
                    if (manager != null) {
                        manager.requestIfNeeded(fragment.requireActivity(), fragment.childFragmentManager)
                    }
                    val bindings = fragment.binding
                    if (bindings != null) {
                        // The animation thumbnail keeps the cover's aspect ratio. With a thumbnail
                        // width of 100 px and a 300x450 cover drawable, the height becomes 450 *
                        // 100 / 300 = 150 px.
                        if (fragment.coverImage!!.drawable != null) {
                            val animationBinding: PurchaseAnimationLayoutBinding = bindings.purchaseAnimationBinding
                            if (animationBinding.imageMaskedImageView != null && animationBinding.relativeLayout != null) {
                                val resizedWidth = fragment.activity!!.resources
                                    .getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_width)
                                val resizedHeight = fragment.coverImage!!.drawable.intrinsicHeight * resizedWidth /
                                    fragment.coverImage!!.drawable.intrinsicWidth
                                bindings.purchaseAnimationBinding.imageMaskedImageView.layoutParams.width = resizedWidth
                                bindings.purchaseAnimationBinding.imageMaskedImageView.layoutParams.height = resizedHeight
                                // The frame's width is the thumbnail plus side padding on both
                                // sides. Its height is the thumbnail plus one side padding and the
                                // bottom padding.
                                bindings.purchaseAnimationBinding.relativeLayout.layoutParams.width = fragment.activity!!.resources
                                    .getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_padding_side) * 2 + resizedWidth
                                val layoutParams: ViewGroup.LayoutParams =
                                    bindings.purchaseAnimationBinding.relativeLayout.layoutParams
                                val heightWithBottom = fragment.activity!!.resources
                                    .getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_padding_bottom) + resizedHeight
                                layoutParams.height = fragment.activity!!.resources
                                    .getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_padding_side) + heightWithBottom
                            }
                        }

                        // The animation starts even when the cover has no drawable yet; in that
                        // case the thumbnail keeps its previous size.
                        PurchaseAnimationUtils.showPurchaseAnimation(
                            fragment.requireActivity(),
                            bindings.purchaseAnimationBinding.relativeLayout
                        )
                    }

                    // host was fetched before the dialogs were shown; mission events are polled
                    // with an empty callback.
                    if (host is BaseFragmentActivity) {
                        host.pollMissionEvent {}
                    }
                }
            }
            // The shared unread-subscription view model is updated after any successful toggle,
            // subscribe or unsubscribe, while the fragment is attached.
            fragment.unreadSubscriptionViewModel!!.update()
            fragment.pendingReload = false
        }
    }
}
