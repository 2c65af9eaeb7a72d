package com.naver.gfpsdk.internal.mediation

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.naver.gfpsdk.ResolvedImage

/** Makes the image view that shows a resolved image, reporting its rendering to renderListener. */
interface ResolvedImageViewFactory {
    fun create(context: Context, image: ResolvedImage, renderListener: RenderListener): ImageView

    interface RenderListener {
        fun onStart(imageView: ImageView)

        fun onSuccess(imageView: ImageView, drawable: Drawable)

        fun onError(imageView: ImageView, errorMessage: String)
    }
}
