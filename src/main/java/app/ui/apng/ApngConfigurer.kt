package app.ui.apng

import jp.quatenex.linemanga.android.ui_core.widget.ApngImageView

/** Configures an ApngImageView: whether it loops and which raw resource it plays. */
class ApngConfigurer(
    val `$shouldLoop`: Boolean,
    val `$rawResourceId`: Int
) : Function1<ApngImageView, Unit> {
    /**
     * Sets the loop flag first, then assigns the raw resource to play.
     */
    override fun invoke(apngImageView: ApngImageView) {
        apngImageView.loop = this.`$shouldLoop`
        apngImageView.setRawResource(this.`$rawResourceId`)
    }
}
