package jp.quatenex.linemanga.android.feature_bookshelf.component

/** onQueryChanged is called w/ empty string **/
public class AddToBookshelfSearchHeaderClearQuery(private val onQueryChanged: (String) -> Unit) :
    () -> Unit {
    override fun invoke() {
        // Clears by sending an empty query through the same change callback.
        onQueryChanged("")
    }
}
