/*
 * Turns a click on one viewer-menu control into the matching call on the menu view's listener; the
 * control is fixed by the action code given at construction. The listener is read from the view at
 * every invoke, so a listener attached or replaced later is the one used. A null listener makes
 * the click do nothing, the invoke argument is ignored, and Unit is returned. Codes 3 and 5
 * resolve to previous or next episode depending on the view's swap state, and code 4 also hides
 * and reshows the read-direction pop.
 */
package viewermenu;

import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuListener;
import jp.quatenex.linemanga.android.ui.viewer.menu.ViewerMenuView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewerMenuActionHandler implements Function1 {
    public final int action;
    public final ViewerMenuView menuView;

    public ViewerMenuActionHandler(ViewerMenuView menuView, int action) {
        this.action = action;
        this.menuView = menuView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ViewerMenuListener listener;
        ViewerMenuView viewerMenuView = this.menuView;
        // Codes 0 to 2 are back, episode list and comment, and 6 to 9 are share, bookmark,
        // settings and brightness. Any other code, including 10 or a negative one, falls through
        // to help.
        switch (this.action) {
            case 0:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onBackClick();
                }
                return Unit.INSTANCE;
            case 1:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onEpisodeListClick();
                }
                return Unit.INSTANCE;
            case 2:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onCommentClick();
                }
                return Unit.INSTANCE;
            case 3: {
                int stable = ViewerMenuView.$stable;
                // When isPrevNextSwapped is true this control means next episode, so codes 3 and 5
                // always trigger opposite actions.
                if (viewerMenuView.isPrevNextSwapped()) {
                    listener = viewerMenuView.listener;
                    if (listener != null) {
                        listener.onNextEpisodeClick();
                    }
                } else {
                    listener = viewerMenuView.listener;
                    if (listener != null) {
                        listener.onPreviousEpisodeClick();
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int stable = ViewerMenuView.$stable;
                // The pop is hidden before the listener is told of the change and shown again
                // after it returns. If the listener throws, the pop stays hidden.
                viewerMenuView.hideReadDirectionChangePop();
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onReadDirectionChange();
                }
                viewerMenuView.showReadDirectionChangePop();
                return Unit.INSTANCE;
            }
            case 5: {
                int stable = ViewerMenuView.$stable;
                // This mirrors code 3: previous episode when swapped, next episode otherwise.
                if (viewerMenuView.isPrevNextSwapped()) {
                    listener = viewerMenuView.listener;
                    if (listener != null) {
                        listener.onPreviousEpisodeClick();
                    }
                } else {
                    listener = viewerMenuView.listener;
                    if (listener != null) {
                        listener.onNextEpisodeClick();
                    }
                }
                return Unit.INSTANCE;
            }
            case 6:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onShareClick();
                }
                return Unit.INSTANCE;
            case 7:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onBookmarkClick();
                }
                return Unit.INSTANCE;
            case 8:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onSettingsClick();
                }
                return Unit.INSTANCE;
            case 9:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onBrightnessClick();
                }
                return Unit.INSTANCE;
            default:
                listener = viewerMenuView.listener;
                if (listener != null) {
                    listener.onHelpClick();
                }
                return Unit.INSTANCE;
        }
    }
}
