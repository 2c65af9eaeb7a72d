/*
 * Click handler for the two buttons of the DradeDex recommend manual dialog, built from the dialog
 * fragment, the book, the popup and the viewer parameters. The constructor used fixes the kind:
 * the one taking the book before the popup builds the receive handler, and the other builds the
 * not-receive handler. Both send a popup log with their label and then dismiss the dialog. The
 * receive handler first asks the host activity to open the book's detail when it can.
 */
package belronor;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.DradeDexRecommendManualPopup;
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager;
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendManualDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecommendManualPopupAction implements Function1 {
    // 0: "receive" button, 1: "not_receive" button
    public final int kind;
    public final DradeDexRecommendManualDialogFragment fragment;
    public final BookDTO book;
    public final DradeDexRecommendManualPopup popup;
    public final DradeDexRecommendDialogManager.ViewerParam viewerParam;

    /**
     * The argument order, with the book before the popup, is the only thing separating this
     * constructor from the other one; swapping those arguments selects the other kind.
     */
    public RecommendManualPopupAction(DradeDexRecommendManualDialogFragment fragment, BookDTO bookDTO, DradeDexRecommendManualPopup popup, DradeDexRecommendDialogManager.ViewerParam param) {
        this.kind = 0;
        this.fragment = fragment;
        this.book = bookDTO;
        this.popup = popup;
        this.viewerParam = param;
    }

    public RecommendManualPopupAction(DradeDexRecommendManualDialogFragment fragment, DradeDexRecommendManualPopup popup, BookDTO bookDTO, DradeDexRecommendDialogManager.ViewerParam param) {
        this.kind = 1;
        this.fragment = fragment;
        this.popup = popup;
        this.book = bookDTO;
        this.viewerParam = param;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The clicked View is cast, so a non-View argument throws, but it is not otherwise
                // used.
                View it = (View) obj;
                DradeDexRecommendManualDialogFragment dradeDexRecommendManualDialogFragment = this.fragment;
                FragmentActivity activity = dradeDexRecommendManualDialogFragment.getActivity();
                // Only a LineMangaMainActivity can open book details. Any other activity, or a
                // fragment with no activity, skips that step but still logs and dismisses.
                LineMangaMainActivity lineMangaMainActivity = activity instanceof LineMangaMainActivity ? (LineMangaMainActivity) activity : null;
                BookDTO bookDTO = this.book;
                if (lineMangaMainActivity != null) {
                    lineMangaMainActivity.openBookDetailFor(bookDTO);
                }
                DradeDexRecommendManualDialogFragment.Companion.sendPopupLog(this.popup, bookDTO, this.viewerParam, "receive");
                // dismissAllowingStateLoss lets the dismiss go through even after the fragment's
                // state has been saved, where a plain dismiss would throw.
                dradeDexRecommendManualDialogFragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
            default:
                View view = (View) obj;
                DradeDexRecommendManualDialogFragment.Companion.sendPopupLog(this.popup, this.book, this.viewerParam, "not_receive");
                this.fragment.dismissAllowingStateLoss();
                return Unit.INSTANCE;
        }
    }
}
