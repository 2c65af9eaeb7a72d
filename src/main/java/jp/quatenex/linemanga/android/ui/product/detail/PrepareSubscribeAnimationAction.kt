/*
 * Sizes the subscribe animation's thumbnail and its surrounding layout from the top image
 * dimensions, then loads the cover image, or hides it when there is no URL.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.text.TextUtils
import android.view.View
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

internal class PrepareSubscribeAnimationAction(
    private val fragment: IntegratedProductDetailFragment,
    private val imageRatio: Float, private val imageUrl: String?,
) : Function1<IntegratedProductDetailBinding, Unit> {
    override fun invoke(binding: IntegratedProductDetailBinding) {
        val bookImage = binding.favoriteAnimationLayoutBinding.maskedImage
        val bookImgLayout = binding.favoriteAnimationLayoutBinding.rootLayout
        val topImageHeight = fragment.resources.getDimensionPixelSize(
            R.dimen.product_detail_top_image_height
        )
        // Width follows the image ratio at the fixed top height, e.g. a 300 px height with ratio
        // 0.7 gives 210 px; a zero or negative ratio falls back to the maximum width dimension.
        val topImageWidth = if (imageRatio > 0) {
            (topImageHeight * imageRatio).toInt()
        } else {
            fragment.resources.getDimensionPixelSize(R.dimen.product_detail_top_image_width_max)
        }
        bookImage.layoutParams.width = topImageWidth
        bookImage.layoutParams.height = topImageHeight
        // The outer layout adds side padding on both sides of the image width, and bottom plus
        // side padding to its height, e.g. 210 px wide with 10 px side padding gives 230 px.
        bookImgLayout.layoutParams.width =
            (fragment.resources.getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_padding_side) * 2) + topImageWidth
        bookImgLayout.layoutParams.height =
            (fragment.resources.getDimensionPixelSize(R.dimen.purchase_animation_thumbnail_padding_bottom) + topImageHeight) + fragment.resources.getDimensionPixelSize(
                R.dimen.purchase_animation_thumbnail_padding_side
            )

        // An empty or null URL hides the image with GONE so it takes no space.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(
                bookImage,
                imageUrl,
                0,
                R.drawable.home_store_default_thumbnail,
                null,
                ImageLoadTransition.NO_TRANSITION,
                null,
                40
            )
            bookImage.visibility = View.VISIBLE
        } else {
            bookImage.visibility = View.GONE
        }
    }
}
