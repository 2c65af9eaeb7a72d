
/*
 * Extension functions that load an image into an ImageView through Glide. Each one builds a
 * request, adds an optional transition, placeholder, error image or listener, and ends with
 * into(this). Every function first checks isGlideAvailable and returns silently when it is false.
 * Each wraps the whole build in a catch of Throwable that logs through NeloUtil.logThrowable at
 * ERROR level instead of propagating. The resource variants resolve the drawable themselves before
 * loading it and request the ALL disk cache strategy.
 */
package jp.quatenex.linemanga.android.ui_core.util

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadListener
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

/*
 * イメージローダーユーティリティ
 * Glideが使用可能な場合のみ実行
 * Glideを安全に使用するためのユーティリティ
 * クラッシュを防ぎ、シンプルなインターフェースを提供
 */

/**
 * ImageViewにURLから画像を読み込む
 * @receiver 読み込み先のImageView
 * @param imageUrl 画像のURL
 */
fun ImageView.loadImage(imageUrl: String?) {
    // Uses every default: a color placeholder from the default value, no error image, no
    // transition and no listener.
    loadImageWithTransition(imageUrl)
}

/**
 * トランジション付きで画像を読み込む
 * @receiver 画像を設定するImageView
 * @param imageUrl 画像のURL
 * @param defaultDrawableRes プレースホルダーの色
 * @param errorDrawableRes エラー時の画像リソースID (nullの場合はデフォルト処理)
 * @param placeholderDrawable プレースホルダー用Drawable (null許容)
 * @param transition トランジションタイプ
 * @param imageLoadListener リスナー関数
 */
fun ImageView.loadImageWithTransition(
    imageUrl: String?,
    @ColorInt defaultDrawableRes: Int = 0,
    @DrawableRes errorDrawableRes: Int? = null,
    placeholderDrawable: Drawable? = null,
    transition: ImageLoadTransition = ImageLoadTransition.NO_TRANSITION,
    imageLoadListener: ((ImageLoadState) -> Unit)? = null
) {
    try {
        if (!isGlideAvailable(context)) return

        // 基本のRequestBuilder構築
        val requestBuilder = Glide.with(this)
            .asDrawable()
            .load(imageUrl)
            .placeholder(ColorDrawable(defaultDrawableRes))

        // トランジション設定
        when (transition) {
            // Only FADE adds a cross-fade with crossFadeEnabled set, so the previous drawable
            // fades out while the new one fades in; NO_TRANSITION and any other value leave
            // Glide's default display.
            ImageLoadTransition.FADE -> {
                val factory = DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()
                requestBuilder.transition(DrawableTransitionOptions().crossFade(factory))
            }

            else -> { /* トランジションなし */
            }
        }

        // プレースホルダー設定
        placeholderDrawable?.let {
            // Runs after the color placeholder was set, so a non-null placeholderDrawable replaces
            // it; with null the color placeholder stays.
            requestBuilder.apply(RequestOptions().placeholder(it))
        }

        // エラー画像設定
        errorDrawableRes?.let {
            // The error drawable is resolved eagerly from the resource ID, so an unknown ID throws
            // here, lands in the catch below, and nothing is loaded.
            requestBuilder.error(ContextCompat.getDrawable(context, it))
        }

        // リスナー設定
        imageLoadListener?.let { listener ->
            requestBuilder.listener(ImageLoadListener(listener))
        }

        // 実行
        requestBuilder.into(this)
    } catch (t: Throwable) {
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, "9999_0001")
    }
}

/**
 * オプションとトランジション付きで画像を読み込む
 * @receiver 画像を設定するImageView
 * @param imageUrl 画像のURL
 * @param placeholderDrawable プレースホルダー用Drawable
 * @param transition トランジションタイプ
 * @param requestOptions カスタムRequestOptions (null許容)
 */
fun ImageView.loadImageWithOptions(
    imageUrl: String?,
    placeholderDrawable: Drawable? = null,
    transition: ImageLoadTransition = ImageLoadTransition.FADE,
    requestOptions: RequestOptions? = null
) {
    try {
        if (!isGlideAvailable(context)) return

        // 基本のRequestBuilder構築
        val requestBuilder = Glide.with(this)
            .asDrawable()
            .load(imageUrl)

        // トランジション設定
        val factory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(transition == ImageLoadTransition.FADE)
            .build()
        // The cross-fade factory is attached even for NO_TRANSITION. The enum only toggles
        // crossFadeEnabled, so the new image still fades in and only the fade-out of the previous
        // drawable is turned off.
        requestBuilder.transition(DrawableTransitionOptions().crossFade(factory))

        // オプション設定
        requestOptions?.let {
            // Applied before the placeholder below, so placeholderDrawable overrides any
            // placeholder carried in requestOptions.
            requestBuilder.apply(it)
        }

        // プレースホルダー設定
        placeholderDrawable?.let {
            requestBuilder.placeholder(it)
        }

        // 実行
        requestBuilder.into(this)
    } catch (t: Throwable) {
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, "9999_0001")
    }
}

/**
 * リスナー付きの画像読み込み（フェードトランジション付き）
 * @receiver 画像を設定するImageView
 * @param imageUrl 画像のURL
 * @param listener リスナー関数
 */
fun ImageView.loadImageFadeWithListener(
    imageUrl: String?,
    listener: ((ImageLoadState) -> Unit)?
) {
    try {
        if (!isGlideAvailable(context)) return

        val requestBuilder = Glide.with(this)
            .asDrawable()
            .load(imageUrl)

        // フェードトランジション設定
        val factory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
        // Unlike loadImageWithTransition, this loader sets no placeholder or error drawable; the
        // listener is optional and may be null.
        requestBuilder.transition(DrawableTransitionOptions().crossFade(factory))

        // リスナー設定
        listener?.let {
            requestBuilder.listener(ImageLoadListener(it))
        }

        // 実行
        requestBuilder.into(this)
    } catch (t: Throwable) {
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, "9999_0001")
    }
}

/**
 * リソースIDから画像を読み込む
 * @receiver 画像を設定するImageView
 * @param resourceId リソースID
 */
fun ImageView.loadResourceImage(@DrawableRes resourceId: Int) {
    try {
        if (!isGlideAvailable(context)) return
        // The drawable is resolved here rather than passing the ID to Glide, so an invalid ID
        // throws before any request is built and is logged by the catch.
        val drawable = ContextCompat.getDrawable(context, resourceId)
        Glide.with(this)
            .asDrawable()
            .load(drawable)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(this)
    } catch (t: Throwable) {
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, "9999_0001")
    }
}

/**
 * リソースから画像を読み込む（トランジション付き）
 */
fun ImageView.loadResourceImageWithTransition(
    @DrawableRes resourceId: Int,
    transition: ImageLoadTransition = ImageLoadTransition.FADE
) {
    try {
        if (!isGlideAvailable(context)) return

        val drawable = ContextCompat.getDrawable(context, resourceId)
        val requestBuilder = Glide.with(this)
            .asDrawable()
            .load(drawable)
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )

        // トランジション設定
        when (transition) {
            ImageLoadTransition.FADE -> {
                // Uses Glide's default cross-fade without a custom factory, unlike the URL
                // loaders.
                requestBuilder.transition(DrawableTransitionOptions().crossFade())
            }

            else -> { /* トランジションなし */
            }
        }

        // Set last, so every call bypasses the memory cache whatever the options above say, while
        // the disk strategy stays ALL.
        requestBuilder
            .skipMemoryCache(true)
            .into(this)
    } catch (t: Throwable) {
        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, t, "9999_0001")
    }
}
