/*
 * Shows a page notification as three stacked children of a RelativeLayout: a full-size web view,
 * an error view over it that is hidden until the main frame fails, and a close button at the top
 * right. showView clears the error view and loads the URL. The web view client decides when to
 * report a read and where non-web links go, while the error view's reload and the close button act
 * through the webView and listener fields.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import jp.quatenex.common.android.notice.notification.model.NotificationType;
import jp.quatenex.common.android.notice.res.NoticeLanguage;
import jp.quatenex.common.android.notice.util.LanLinkUtil;
import jp.quatenex.common.android.notice.util.UiUtils;

/**
 * The page notification: a web view over the whole screen with a close button. The page counts as
 * read once it has loaded; links other than http(s) go to LanLinkUtil.
 */
public class EventPageView extends EventPageBaseView {
    private final WebView webView;
    private final WebViewErrorView errorView;
    private NotificationType type;

    public EventPageView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // errorView is assigned after this client is set, but the callback only runs once
                // showView has started a load, after construction. onPageFinished also fires for a
                // page that failed, so the visibility check keeps an error page from counting as
                // read.
                if (listener != null && errorView.getVisibility() != VISIBLE) {
                    listener.onReadEvent();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself shows the error view; failed subresources such
                // as images leave the page as it is.
                if (request.isForMainFrame()) {
                    errorView.setVisibility(VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (LanLinkUtil.isWebLink(uri)) {
                    return false;
                }
                String url = uri.toString();
                // Non-web links are offered first to the LanLink helper, then to the Play Store
                // helper, and go to the browser only when both return false; returning true keeps
                // the web view from loading them.
                if (!LanLinkUtil.checkAndExecuteLanLink(view.getContext(), url)
                        && !LanLinkUtil.checkAndExecutePlayStore(view.getContext(), url)) {
                    LanLinkUtil.sendToBrowser(view.getContext(), uri);
                }
                return true;
            }
        });
        // Added first, so it is drawn under the error view and the close button, which are added
        // later.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new WebViewErrorView(context);
        errorView.setVisibility(GONE);
        errorView.setReloadOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the error view before the reload lets onPageFinished count the reloaded
                // page as read; if it fails again, onReceivedError shows the view again.
                errorView.setVisibility(GONE);
                webView.reload();
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        Button close = new Button(context);
        close.setText(NoticeLanguage.getString("close"));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickClose();
                }
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.addRule(ALIGN_PARENT_RIGHT);
        // Converts 8 dp to pixels, so on a screen of density 2.0 each side gets a 16 px margin.
        int m = UiUtils.dp2Px(context, 8);
        lp.setMargins(m, m, m, m);
        close.setGravity(Gravity.CENTER);
        addView(close, lp);
    }

    /** The kind of page notification (it may change the look). */
    public void setType(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public void showView(String url) {
        setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        webView.loadUrl(url);
    }
}
