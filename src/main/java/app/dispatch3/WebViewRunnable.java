/*
 * Runnable that hands a stored WebView to either Y1.a or q.a, which live in different packages.
 */
package app.dispatch3;

import android.webkit.WebView;

import com.elvovia.ad.internal.view.q;
import com.inmobi.media.Y1;

public final class WebViewRunnable implements Runnable {

    public final int branch;
    public final WebView view;

    public WebViewRunnable(WebView webView, int i) {
        this.branch = i;
        this.view = webView;
    }

    @Override
    public final void run() {
        // Branch 0 picks Y1.a; any other value picks q.a.
        switch (this.branch) {
            case 0:
                Y1.a(this.view);
                return;
            default:
                q.a(this.view);
                return;
        }
    }
}
