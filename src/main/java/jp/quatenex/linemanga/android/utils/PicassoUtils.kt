/*
 * Creates image requests and colours for loading through the app's shared Picasso instance. Blank
 * URLs become null requests. Non-release builds add a debug border transform and can also bypass
 * Picasso's memory and network caches. The colour helpers fall back to a default when a hex string
 * is missing or malformed.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.RequestCreator
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.setting.AppConfig

object PicassoUtils {
    /**
     * Makes `onSuccess` a final no-op, so subclasses only need to handle `onError`.
     */
    abstract class ErrorCallback : Callback {
        final override fun onSuccess() {}
    }

    @JvmStatic
    fun createPlaceholderDrawable(context: Context, @ColorInt color: Int): Drawable {
        val resources: Resources = context.resources
        val drawable = GradientDrawable()
        drawable.setColor(ColorStateList.valueOf(color))
        drawable.setSize(
            resources.getDimensionPixelSize(R.dimen.thumbnail_placeholder_width),
            resources.getDimensionPixelSize(R.dimen.thumbnail_placeholder_height)
        )
        return drawable
    }

    @JvmStatic
    fun loadDrawableOrDefault(@DrawableRes drawableRes: Int): RequestCreator {
        // A resource id of 0 means no drawable, so the default store thumbnail is used.
        return if (drawableRes == 0) {
            LineManga.getPicasso()
                .load(R.drawable.home_store_default_thumbnail)
        } else {
            LineManga.getPicasso()
                .load(drawableRes)
        }
    }

    // 画像は読み込まず、プレースホルダーだけを ImageView に表示する
    @JvmStatic
    @JvmOverloads
    fun showImage(
        imageView: ImageView,
        @DrawableRes drawableRes: Int = R.drawable.home_store_default_thumbnail,
        noFade: Boolean = false,
        callback: Callback? = null
    ) {
        val context: Context = imageView.context
        // The memory cache is skipped, so no cached image is shown in place of the placeholder.
        val creator = LineManga.getPicasso()
            .load(null as String?)
            .memoryPolicy(MemoryPolicy.NO_CACHE)

        (if (drawableRes == 0) {
            ContextCompat.getDrawable(context, R.drawable.home_store_default_thumbnail)
        } else {
            ContextCompat.getDrawable(context, drawableRes)
        })?.also { creator.placeholder(it) }

        if (noFade) {
            creator.noFade()
        }

        creator.into(imageView, callback)
    }

    /**
     * Picasso accepts a null path and shows only the placeholder, but rejects an empty or blank
     * one, so blank URLs become null. In non-release builds each real URL gets a debug border.
     * With the preference flag on, the request also skips the memory and network caches.
     */
    fun createRequest(imageUrl: String?): RequestCreator {
        val filteredUrl: String? = if (imageUrl.isNullOrBlank()) null else imageUrl

        if (!AppConfig.isRelease() && !imageUrl.isNullOrBlank()) {
            val debugBorder: DebugPicassoBorder = DebugPicassoBorder(imageUrl)
            val isSFObsFrameShown: Boolean = PrefUtils.getInstance(LineManga.getAppContext()).isStfObsFrameShown()
            if (isSFObsFrameShown) {
                return LineManga.getPicasso()
                    .load(filteredUrl)
                    .transform(debugBorder)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
            }

            return LineManga.getPicasso()
                .load(filteredUrl)
                .transform(debugBorder)
        }

        return LineManga.getPicasso()
            .load(filteredUrl)
    }

    @JvmStatic
    fun loadImage(imageUrl: String?): RequestCreator {
        return createRequest(imageUrl)
    }

    @JvmStatic
    fun loadImageWithDefault(imageUrl: String?): RequestCreator {
        return createRequest(imageUrl)
            .placeholder(R.drawable.home_store_default_thumbnail)
    }

    @JvmStatic
    fun loadImageWithColor(imageUrl: String?, @ColorInt defaultColor: Int): RequestCreator {
        return createRequest(imageUrl)
            .placeholder(ColorDrawable(defaultColor))
    }

    @JvmStatic
    @ColorInt
    fun parseColorOrDefault(hex: String?, @ColorInt defaultColor: Int): Int {
        // Null, blank or unparseable input returns the default; for example, "#FF0000" gives red,
        // and "zz" gives `defaultColor`.
        return hex?.takeIf { it.isNotBlank() }?.let {
            runCatching { Color.parseColor(it) }.getOrDefault(defaultColor)
        } ?: defaultColor
    }

    @JvmStatic
    fun parseColor(hex: String?): Int {
        // A default of 0 is fully transparent, so bad input gives a transparent colour.
        return parseColorOrDefault(hex, 0)
    }
}
