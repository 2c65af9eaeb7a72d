/*
 * Keeps a tab's APNG animation running. Each time an animation ends, this callback detaches itself
 * from the finished drawable and asks the activity to decode and attach the tab's APNG again, with
 * the same view, drawable and layers and with itself as the callback.
 */
package jp.quatenex.linemanga.android

import android.graphics.drawable.AnimatedStateListDrawable
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.ui.MainActivityImagedTabView

class TabAnimationCallback(
    private val activity: LineMangaBaseTabActivity,
    private val view: MainActivityImagedTabView,
    private val drawable: AnimatedStateListDrawable,
    private val meta: LineMangaBaseTabActivity.TabMeta,
    private val foreground: Drawable?,
    private val background: Drawable?,
) :
    Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(animatedDrawable: Drawable) {
        super.onAnimationEnd(animatedDrawable)
        if (animatedDrawable is Animatable2Compat) {
            // Detaching first stops the old drawable from keeping this callback while a new one
            // registers it. In debug builds, a drawable that cannot be detached fails loudly
            // instead.
            animatedDrawable.unregisterAnimationCallback(this)
        } else {
            if (AppConfig.DEBUG) {
                throw RuntimeException("cannot release animated resources.")
            }
        }
        activity.applyApngImage(
            view,
            drawable,
            meta.rawResId,
            foreground,
            background,
            this
        )
    }
}
