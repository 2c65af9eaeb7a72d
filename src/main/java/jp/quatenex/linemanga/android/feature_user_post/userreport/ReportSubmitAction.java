/*
 * Submit handler for the user report screen, run as a no-argument function. It reads the selected
 * reason and the typed body from the view model's UI state. A short non-empty body is rejected by
 * queuing a validation event. Otherwise it chooses book or comment reporting from the arguments
 * saved in the view model's SavedStateHandle.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport;

import androidx.lifecycle.SavedStateHandle;

import java.util.Collection;

import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.extensions.StringExtensionsKt;
import jp.quatenex.linemanga.android.data.userreport.UserReportType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReportSubmitAction implements Function0 {
    public final UserReportViewModel2 viewModel;

    public ReportSubmitAction(UserReportViewModel2 userReportViewModel2) {
        this.viewModel = userReportViewModel2;
    }

    @Override
    public final Object invoke() {
        UserReportType userReportType;
        int reasonId;
        UserReportViewModel2 model = this.viewModel;
        MutableStateFlow uiState = model.mutableUiState;
        UserReportReason userReportReason = ((UserReportUiState) uiState.getValue()).getSelectedReason();
        String body = ((UserReportUiState) uiState.getValue()).getReasonInputBody();
        // Counts the graphemes of the text that removeAllSpaces returns, not of the raw body.
        int length = jp.quatenex.linemanga.android.ui_core.extensions.StringExtensionsKt.getGraphemeCount(StringExtensionsKt.removeAllSpaces(body));
        // Only counts from 1 to 4 fail. A count of 3 adds the error event, while 0 (an empty body)
        // and 5 or more go on to submit.
        if (1 <= length && length < 5) {
            // Append the validation error event to the UI state atomically
            Object expected;
            UserReportUiState state;
            // compareAndSet fails if another update landed after the read, and the loop then
            // retries on the fresh state so that update is not overwritten. Every field is copied
            // unchanged except events, which gets the error appended.
            do {
                expected = uiState.getValue();
                state = (UserReportUiState) expected;
            } while (!uiState.compareAndSet(expected,
                    state.copy(state.getReportType(), state.isLoading(), state.getTargetCommentBody(), state.getReasonInputBody(),
                            state.getReasonInputCount(), state.isReasonListOpen(), state.getReasons(), state.getSelectedReason(),
                            state.isCommentRequired(), state.getCanReport(),
                            CollectionsKt.plus((Collection) state.getEvents(), UserReportEvent.CommentLengthValidationError.INSTANCE))));
        } else {
            SavedStateHandle savedStateHandle = model.savedStateHandle;
            // A missing reportType falls back to COMMENT. A non-null value other than BOOK or
            // COMMENT reaches the default branch and throws.
            UserReportType storedType = (UserReportType) savedStateHandle.get("reportType");
            if (storedType == null) {
                userReportType = UserReportType.COMMENT;
            } else {
                userReportType = storedType;
            }
            switch (userReportType) {
                case BOOK:
                    String itemId = (String) savedStateHandle.get("itemId");
                    if (userReportReason != null) {
                        // With no selected reason, the book report gets -1 as its reason id.
                        // itemId is passed as stored, or null if absent.
                        reasonId = userReportReason.getId();
                    } else {
                        reasonId = -1;
                    }
                    model.sendBookReport(reasonId, itemId, body);
                    break;
                case COMMENT:
                    ItemType itemType = (ItemType) savedStateHandle.get("itemType");
                    if (itemType == null) {
                        itemType = ItemType.BOOK;
                    }
                    // A missing itemType counts as BOOK. BOOK items send reviewId and commentId in
                    // the first two slots, INDIES_BOOK sends commentId in the third, and any other
                    // item type sends all three as null.
                    switch (itemType) {
                        case BOOK:
                            model.sendCommentReport((Long) savedStateHandle.get("reviewId"), (Long) savedStateHandle.get("commentId"), null, userReportReason, body);
                            break;
                        case INDIES_BOOK:
                            model.sendCommentReport(null, null, (Long) savedStateHandle.get("commentId"), userReportReason, body);
                            break;
                        default:
                            model.sendCommentReport(null, null, null, userReportReason, body);
                            break;
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
