package jp.quatenex.linemanga.android

/** Bound reference to the activity's intent getter. */
class IntentProvider(
    private val activity: LineMangaMainActivity,
) : () -> android.content.Intent {
    override fun invoke(): android.content.Intent {
        // Reads the intent on each call, so it reflects any later setIntent.
        return activity.getIntent()
    }
}
