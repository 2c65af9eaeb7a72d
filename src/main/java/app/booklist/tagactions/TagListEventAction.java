/*
 * Each invocation removes one stored event from the TagListViewModel and then runs a follow-up
 * callback. Both kind branches do the same thing, so the kind value does not change behaviour.
 */
package app.booklist.tagactions;

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TagListEventAction implements Function0 {
    public final int kind;
    public final TagListViewModel viewModel;
    public final TagListViewModel.TagListEvent event;
    public final Function0 callback;

    public TagListEventAction(TagListViewModel tagListViewModel, TagListViewModel.TagListEvent tagListEvent, Function0 callback, int i) {
        this.kind = i;
        this.viewModel = tagListViewModel;
        this.event = tagListEvent;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // If removeEvent throws, the callback is never run.
                this.viewModel.removeEvent(this.event);
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.viewModel.removeEvent(this.event);
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
