/*
 * Deferred bookmark delete: invoking this no-argument function passes the stored event to the view
 * model's deleteBookmarkAction and returns Unit.
 */
package jp.quatenex.linemanga.android.feature_viewer.navigation;




import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class BookmarkDeleteAction implements Function0 {

    public final BookmarkListViewModel viewModel;
    public final BookmarkListEvent event;

    public BookmarkDeleteAction(BookmarkListViewModel viewmodel, BookmarkListEvent bookmarklistevent) {
        viewModel = viewmodel;
        event = bookmarklistevent;
    }

    @Override
    public final Object invoke() {
        // The stored event must be a ShowDeleteBookmarkDialog, or this cast throws
        // ClassCastException when invoked.
        viewModel.deleteBookmarkAction((BookmarkListEvent.ShowDeleteBookmarkDialog) event);
        return Unit.INSTANCE;
    }

}
