/*
 * Formatting and image helpers for purchased-book rows: a binding adapter that puts an episode
 * label before the title, a helper that turns a YYYYMMDD expiry string into a localized label, and
 * a thumbnail loader. The loader picks a placeholder from the ht value and loads from a local file
 * or a URL. With neither, it shows only the placeholder. After loading, it sets the view width to
 * one of two widths depending on whether the image is tall or wide, and fits the image to that
 * width.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.squareup.picasso.Callback
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.ui_core.extensions.ImageViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.utils.PicassoUtils

/**
 * [BookShelfData]のエピソード番号があればタイトルの前に表示
 */
@BindingAdapter("bindEpisodeTitle")
fun TextView.setEpisodeTitle(model: BookShelfData) {
    // With episodeVolume 3 and name "X", the text is the episode_no string formatted with "3",
    // then ". X". With no volume, only the name is shown.
    text = if (model.episodeVolume != null) {
        String.format("%s. %s", context.getString(R.string.episode_no, "${model.episodeVolume}"), model.name)
    } else {
        model.name
    }
}

/**
 * 失効期限
 */
fun expireDate(context: Context, expiredDate: String): String {
    // If the date cannot be parsed, the let block is skipped and orEmpty returns an empty string
    // instead of null.
    return DateFormatUtils.parseYYYYMMDD(expiredDate)?.let { date ->
        context.getString(R.string.bookshelf_expire_date, DateFormatUtils.formatMD2(context, date))
    }.orEmpty()
}

/**
 * サムネイルの読み込み
 */
fun ImageView.loadThumbnail(ht: Float, isFilePath: Boolean, filePath: String?, thumnailUrl: String?, w1: Float, w2: Float) {
    // An ht below 1 selects the horizontal placeholder; for example, 0.7 gives the horizontal one,
    // while 1.0 or more gives the store default.
    val placeHolder = if (ht < 1) {
        R.drawable.purchase_detail_horizontal_default_thumbnail
    } else {
        R.drawable.home_store_default_thumbnail
    }
    // The same sizing runs on success and on error, so a failed load still sizes the view around
    // whatever drawable it currently holds.
    val listener = object : Callback {
        override fun onSuccess() {
            drawable?.let { drawable ->
                val w = if (drawable.intrinsicHeight >= drawable.intrinsicWidth) w1 else w2
                ViewUtils.setLayoutSize(this@loadThumbnail, w, 0)

                // fitToWidth takes the intrinsic height, then the width, then the target width,
                // which is the chosen w truncated to an Int.
                ImageViewUtils.fitToWidth(this@loadThumbnail, drawable.intrinsicHeight, drawable.intrinsicWidth, w.toInt())
            }
        }

        override fun onError(ignored: Exception) {
            drawable?.let { drawable ->
                val w = if (drawable.intrinsicHeight >= drawable.intrinsicWidth) w1 else w2
                ViewUtils.setLayoutSize(this@loadThumbnail, w, 0)

                ImageViewUtils.fitToWidth(this@loadThumbnail, drawable.intrinsicHeight, drawable.intrinsicWidth, w.toInt())
            }
        }
    }

    if (isFilePath) {
        PicassoUtils.loadImage("file://$filePath").apply {
            placeholder(placeHolder)
            noFade()
            into(this@loadThumbnail, listener)
        }
    } else {
        // With no file path and no URL, only the placeholder resource is shown.
        if (thumnailUrl != null) {
            PicassoUtils.loadImage(thumnailUrl).apply {
                placeholder(placeHolder)
                noFade()
                into(this@loadThumbnail, listener)
            }
        } else {
            PicassoUtils.showImage(this, placeHolder, false, object : Callback {
                override fun onSuccess() {
                    drawable?.let { drawable ->
                        val w = if (drawable.intrinsicHeight >= drawable.intrinsicWidth) w1 else w2
                        ViewUtils.setLayoutSize(this@loadThumbnail, w, 0)

                        ImageViewUtils.fitToWidth(this@loadThumbnail, drawable.intrinsicHeight, drawable.intrinsicWidth, w.toInt())
                    }
                }

                // Unlike the loads above, a failure here leaves the view size unchanged.
                override fun onError(ignored: Exception) {
                }
            })
        }
    }
}
