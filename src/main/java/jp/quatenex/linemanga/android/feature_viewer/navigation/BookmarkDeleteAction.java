package jp.quatenex.linemanga.android.feature_viewer.navigation;

import androidx.lifecycle.ViewModelKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.epub.EpubTocInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

/**
 * Deletes the bookmark chosen in a delete-bookmark dialog event.
 */
public final class BookmarkDeleteAction implements Function0 {

    public final BookmarkListViewModel viewModel;
    public final BookmarkListEvent event;

    public BookmarkDeleteAction(BookmarkListViewModel viewmodel, BookmarkListEvent bookmarklistevent) {
        viewModel = viewmodel;
        event = bookmarklistevent;
    }

    @Override
    public final Object invoke() {
        // The event must be a ShowDeleteBookmarkDialog, otherwise this cast throws.
        BookmarkListEvent.ShowDeleteBookmarkDialog dialog = (BookmarkListEvent.ShowDeleteBookmarkDialog) event;
        BookmarkListViewModel model = viewModel;
        List<EpubTocInfo> bookmarks = model.getUiState().getValue().getBookmarks();
        // Without a loaded bookmark list there is nothing to delete.
        if (bookmarks == null) {
            return Unit.INSTANCE;
        }
        int index = dialog.getBookmarkIndex();
        EpubTocInfo info = (EpubTocInfo) CollectionsKt.getOrNull(bookmarks, index);
        // When no bookmark is found for the index, the action ends without deleting.
        if (info == null) {
            return Unit.INSTANCE;
        }
        // Runs in the view model scope, so the delete is cancelled once the view model is cleared.
        // The list and index are the ones captured at this moment.
        BuildersKt.launch$default(
                ViewModelKt.getViewModelScope(model),
                null,
                null,
                new BookmarkListViewModel$deleteBookmark$1$1$1(model, info, bookmarks, index, null),
                3, null
        );
        return Unit.INSTANCE;
    }

}
