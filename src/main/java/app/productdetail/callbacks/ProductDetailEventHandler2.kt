/*
 * Routes product-detail actions that arrive with two untyped arguments. Kind selects how the
 * arguments are cast and whether the fragment navigates, pushes a fragment, opens a dialog or
 * queues a UI event in its view model. Each cast throws if an argument has the wrong type, or is
 * null where a non-null type is expected, and the result is always Unit.
 */
package app.productdetail.callbacks

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductDetailClickItemType
import jp.quatenex.linemanga.android.dialog.OpenPushNotificationSettingDialog
import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingFragment
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiEvent
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.utils.ViewerUtil
import kotlinx.coroutines.flow.update

/**
 * ProductDetailFragment 用の2引数コールバック。kind で処理を切り替える。
 */
class ProductDetailEventHandler2(
    val fragment: ProductDetailFragment,
    val kind: Int
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val productId = p1 as String
                // A null bookId makes the whole branch a no-op.
                val bookId = p2 as String?

                if (bookId != null) {
                    val vm = fragment.productDetailViewModel

                    // 表示中の作品と一致する場合のみビューアへ遷移する
                    if (vm.getCurrentProductId() == productId) {
                        // update retries the copy if the state changes concurrently. The event is
                        // appended to the existing list, so events still waiting to be handled are
                        // kept.
                        vm.uiStateFlow.update { curUiState ->
                            curUiState.copy(
                                events = curUiState.events + ProductDetailUiEvent.GoToBookViewer(
                                    bookId = bookId,
                                    enableTransitionAnimation = vm.enableTransitionAnimation
                                )
                            )
                        }
                    }
                }
            }
            1 -> {
                val bookId = p1 as String
                // Both arguments are required here, and a null for either one throws. The viewer
                // here opens the same way whatever the flag says.
                p2 as Boolean
                fragment.openViewer(bookId)
            }
            2 -> {
                // The product detail screen here checks purchases and opens the shelf book itself;
                // nothing in the app creates this kind.
                p2 as String
            }
            3 -> {
                val selectedProductType = p1 as IntegratedProductDetailClickItemType
                val book = p2 as Book
                // Only PERIODIC clicks are handled, and other item types are ignored once the
                // casts succeed.
                when (selectedProductType) {
                    IntegratedProductDetailClickItemType.PERIODIC -> {
                        fragment.handleBookClick(book)
                    }

                    else -> {}
                }
            }
            4 -> {
                val enableCouponUseNotification = p1 as Boolean
                val isUnAuthorized = p2 as Boolean
                // The coupon flag wins: (true, true) opens the system notification settings,
                // (false, true) pushes PushSettingFragment, and (false, false) does nothing.
                when {
                    enableCouponUseNotification -> {
                        OpenPushNotificationSettingDialog.openNotificationSettings(fragment.requireActivity())
                    }

                    isUnAuthorized -> {
                        fragment.pushFragment(PushSettingFragment())
                    }
                }
            }
            else -> {
                // Every kind not matched above lands here, so both arguments must be non-null
                // strings: the author ID and the author name.
                val authorId = p1 as String
                val authorName = p2 as String
                val authorProductListFragment =
                    AuthorProductListFragment.newInstance(authorId, authorName)
                fragment.pushFragment(authorProductListFragment)
            }
        }
        return Unit
    }
}
