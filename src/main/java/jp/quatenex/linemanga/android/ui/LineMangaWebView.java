/*
 * Wraps an ObservableWebView from the inflated line_manga_webview layout with a progress bar and
 * an error view, and checks loads and navigations against a URL pattern. initView inflates the
 * layout, injects the views, configures WebSettings, and installs a key listener and the two
 * client adapters. The WebViewClient adapter switches between the progress, error and web views as
 * pages start, finish or fail, and passes each event to an optional DefaultWebViewClientListener.
 * JavaScript alert and confirm calls become AlertDialogs whose JsResult is held in pendingJsResult
 * until a button, a dismissal or detaching from the window settles it.
 */
package jp.quatenex.linemanga.android.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.LanUtils;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.utils.WebViewUtils;

/**
 * Webview。基本的な処理を行う。
 * 
 */
public class LineMangaWebView extends FrameLayout {

    /**
     * 対応WEBサーバ urlパターン
     */
    private final static String allowedUrlPattern = AppConfig.getAllowedUrlPattern();
    
    /**
     * URL遷移が通知されるリスナー。ホスト側よりセットされる。
     */
    private ShouldOverrideUrlLoadingListener urlListener;

    /**
     * Alert ダイアログ
     */
    Dialog dialog;

    /**
     * 確認ダイアログ結果
     */
    JsResult pendingJsResult;

    /**
     * プログレスバー表示フラグ
     */
    private boolean showProgressBar;

    /**
     * 戻るボタン無視設定
     */
    private boolean ignoreBackKey;

    /**
     * Optional callbacks that may stay null; each place that reads them checks for null first.
     */
    private DefaultWebViewClientListener webViewClientListener;
    private DefaultWebChromeClientListenser webChromeClientListener;

    @InjectView(R.id.line_manga_webview_progress)
    ProgressBar mProgressBar;
    @InjectView(R.id.line_manga_webview_webview)
    public ObservableWebView mWebView;
    @InjectView(R.id.line_manga_webview_error)
    View mErrorView;

    public LineMangaWebView(Context context) {
        super(context);
        initView(context, null);
    }

    public LineMangaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LineMangaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context, AttributeSet attrs) {
        // Inflation must come before ButterKnife.inject, which needs the child views present and
        // throws if a required id is missing; every later line relies on mWebView being bound.
        inflate(context, R.layout.line_manga_webview, this);
        ButterKnife.inject(this);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = mWebView.getSettings();
        // Form data and passwords are not stored, JavaScript runs (evaluateJs and the alert and
        // confirm dialogs depend on it), and file access is off.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWebView.setOnKeyListener(new OnWebViewKeyListener());

        // WebViewClient/WebChromeClientを設定する
        mWebView.setWebViewClient(new DefaultWebViewClient());
        mWebView.setWebChromeClient(new DefaultWebChromeClient());

        WebViewUtils.removeSearchBoxJavaBridge(mWebView);

        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus(View.FOCUS_DOWN);

        // attrs is null when the one-argument constructor is used, and the array then holds only
        // theme defaults; index 0 is the first attribute of the LineMangaWebView styleable.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LineMangaWebView, 0, 0);

        // showProgressBar keeps its default of false unless the attribute is present.
        if (typedArray.hasValue(0)) {
            showProgressBar = typedArray.getBoolean(0, false);
        }
        typedArray.recycle();

        showProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exceptions from WebView.onResume are swallowed and printed only when AppConfig.DEBUG is
        // set, so attaching does not fail because of them.
        try {
            if (null != mWebView) {
                mWebView.onResume();
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dialog is dismissed, and cancelJsResult then settles any pending result at once
        // instead of leaving that to the dismiss listener, so the page's script is not left
        // waiting after detach.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        cancelJsResult();
        try {
            if (null != mWebView) {
                mWebView.onPause();
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 対応WEB以外へ遷移しようとした場合のリスナーを設定する。
     */
    public void setShouldOverrideUrlLoadingListener(ShouldOverrideUrlLoadingListener listener) {
        // urlListener gets the first say on each navigation in shouldOverrideUrlLoading; passing
        // null removes it.
        this.urlListener = listener;
    }

    /**
     * URLをロードする。
     */
    public final void loadUrl(String url) {
        // Null or empty URLs are ignored without feedback; a URL that fails isAllowedUrl only
        // shows the generic error message and is not loaded.
        if (!TextUtils.isEmpty(url)) {
            if (!LineMangaWebView.isAllowedUrl(url)) {
                Utils.showErrorMessage(this.getContext());
            } else {
                mWebView.loadUrl(url);
            }
        }
    }

    /**
     * JavaScriptの実行
     * 
     * @param script 実行するスクリプト
     */
    public final void evaluateJs(String script) {
        if (!TextUtils.isEmpty(script)) {
            // Only strings starting with javascript: run. Before KitKat they are loaded as a
            // javascript: URL; from KitKat on, evaluateJavascript runs them with no result
            // callback.
            if (!script.startsWith("javascript:")) {
                Utils.showErrorMessage(getContext());
            } else {
                if (null != mWebView) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        mWebView.loadUrl(script);
                    } else {
                        mWebView.evaluateJavascript(script, null);
                    }
                }
            }
        }
    }
    
    public String getUrl() {
        return mWebView.getUrl();
    }

    /**
     * リトライボタン押下時の処理。
     */
    @OnClick(R.id.retry)
    void retry() {
    }

    /**
     * プログレスバー表示フラグを設定する
     */
    public void setIsShowProgressBar(boolean status) {
        // Read only by showProgress, so it takes effect at the next onPageStarted; a progress bar
        // that is already shown or hidden is not changed here.
        showProgressBar = status;
    }

    // プログレス表示
    private void showProgress() {
        if (!showProgressBar && mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 対応WEBかチェックする。
     */
    protected static boolean isAllowedUrl(String url) {
        // String.matches requires the whole URL to match the configured pattern, not just a
        // prefix; null and empty URLs are rejected before the regex is tried.
        if (TextUtils.isEmpty(url) || !url.matches(allowedUrlPattern)) {
            return false;
        }
        return true;
    }

    /**
     * 確認ダイアログ結果をキャンセルする
     */
    final void cancelJsResult() {
        // Cancelling ends the page's dialog without confirmation, so a JavaScript confirm()
        // returns false. Clearing the field turns later calls into no-ops.
        if (pendingJsResult != null) {
            pendingJsResult.cancel();
            pendingJsResult = null;
        }
    }

    public void setIsIgnoreBackKey(boolean isIgnore) {
        // OnWebViewKeyListener reads this on every key-up, so a change applies at once.
        this.ignoreBackKey = isIgnore;
    }
    
    public void setDefaultWebViewClientListener(DefaultWebViewClientListener l){
        webViewClientListener = l;
    }

    public void setDefaultWebChromeClientListenser(DefaultWebChromeClientListenser l) {
        webChromeClientListener = l;
    }

    /**
     * コンテンツの実際の高さを戻す。
     */
    public int getContentHeight() {
        // Falls back to this layout's own height when the WebView is not bound.
        return mWebView != null ? mWebView.getContentHeight() : getHeight();
    }

    /**
     * webviewの縦スクロール位置を戻す。
     */
    public int getWebViewScrollY() {
        return mWebView != null ? mWebView.getScrollY() : 0;
    }

    /**
     * 拡大率の取得。
     * 
     * @return 拡大率。
     */
    public float getScale() {
        return mWebView != null ? mWebView.getScale() : 1.0f;
    }

    /**
     * スクロールviewを設定する。
     * 
     * @param scrollView
     */
    public void setOutsideScrollView(View scrollView) {
        if (mWebView != null) {
            // Passed on to ObservableWebView, and ignored if the WebView is not bound.
            mWebView.setOutsideScrollView(scrollView);
        }
    }

    /**
     * スクロールのリスナー設定
     * 
     * @param cb
     */
    public void setOnScrollChangedCallback(ObservableWebView.OnScrollChangedCallback cb) {
        if (mWebView != null) {
            mWebView.setOnScrollChangedCallback(cb);
        }
    }

    /**
     * スクロールバーを設定する。
     * 
     * @param enabled
     */
    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        if (mWebView != null) {
            mWebView.setVerticalScrollBarEnabled(enabled);
        }
    }

    /**
     * スクロールする。
     * 
     * @param top
     */
    public final void scrollWebViewTo(int top) {
        if (mWebView != null) {
            mWebView.scrollTo(0, top);
        }
    }

    /**
     * 上にスクロールできるか。
     * 
     * @return true:可能
     */
    public final boolean canScrollUp() {
        return mWebView != null ? mWebView.isAtTop() : false;
    }

    /**
     * 下にスクロールできるか。
     * 
     * @return true:可能
     */
    public final boolean canScrollDown() {
        return mWebView != null ? mWebView.isNearBottom() : false;
    }

    /**
     * スクロール範囲を戻す。
     * 
     * @return スクロール範囲
     */
    public final int getWebViewScrollRange() {
        return mWebView != null ? mWebView.getVerticalScrollRange() : 0;
    }

    /**
     * Webviewに登録するKeyリスナーアダプタ。
     * 
     * @details 戻るキーでWebViewの履歴を戻る。無視設定も可能。
     */
    private class OnWebViewKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
            boolean handled = false;
            // Only key-up is handled, so key-down still reaches the WebView's default handling;
            // with ignoreBackKey set, no event is consumed. v is the WebView this listener is
            // installed on.
            if (event.getAction() == KeyEvent.ACTION_UP && !ignoreBackKey) {
                WebView webView = (WebView) v;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Back is consumed only when there is history to return to; otherwise
                        // false lets the event go on to other handlers.
                        if (webView.canGoBack()) {
                            webView.goBack();
                            handled = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            return handled;
        }
    }

    /**
     * WebViewClient用リスナークラス
     */
    public interface DefaultWebViewClientListener {

        /**
         * ページ読み込み開始
         */
        public void onPageStarted2(WebView view, String url);

        /**
         * ページ読み込み完了。
         */
        public void onPageFinished2();

        /**
         * ページ読み込み失敗
         */
        public void onReceivedError2();
    }

    /**
     * WebViewClient用アダプタクラス。
     */
    private class DefaultWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading url. If the listener returns true, the
            // result is true and nothing else happens. If there is no listener or it declines and
            // the URL fails isAllowedUrl, the URL goes to Utils.openBrowser and the result is
            // true. Otherwise the result is false and the WebView loads the URL itself.
            boolean skipOption = true;
            if (urlListener == null
                    || !urlListener.shouldOverrideUrl(url)) {
                if (!LineMangaWebView.isAllowedUrl(url)) {
                    Utils.openBrowser(getContext(), url);
                } else {
                    skipOption = false;
                }
            }
            return skipOption;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 通信開始の処理。既にエラー状態＝mErrorViewが表示状態であった場合は非表示にする。
            if (null != mWebView && null != mErrorView) {
                mWebView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
            }

            showProgress();

            if (webViewClientListener != null) {
                webViewClientListener.onPageStarted2(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar is hidden after every finished page, whatever showProgressBar
            // holds.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (LanUtils.isTargetUrl(url)) {
                LanUtils.applyToWebView(getContext(), view);
            }

            if (webViewClientListener != null) {
                webViewClientListener.onPageFinished2();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view replaces the WebView until the next onPageStarted swaps them back.
            if (null != mWebView && null != mErrorView) {
                mWebView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }

            Utils.showErrorMessage(getContext());

            if (webViewClientListener != null) {
                webViewClientListener.onReceivedError2();
            }
        }
    }

    public interface DefaultWebChromeClientListenser {
    }
    
    /**
     * WebChromeClient用アダプタクラス。
     */
    private class DefaultWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Kept in the shared field so the buttons, the dismiss listener and
            // onDetachedFromWindow can settle it; whichever runs first confirms or cancels it and
            // nulls it, and the rest become no-ops.
            pendingJsResult = result;
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(message);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == Dialog.BUTTON_POSITIVE) {
                        if (pendingJsResult != null) {
                            pendingJsResult.confirm();
                            pendingJsResult = null;
                        }
                    } else {
                        cancelJsResult();
                    }
                }
            });

            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cancelJsResult();
                        }
                    });

            dialog = builder.create();
            // A dismissal without a button, such as the back key, reaches only this listener,
            // which cancels the result; after a button press the result is already null, so
            // nothing more happens.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dismissedDialog) {
                    cancelJsResult();
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.show();
            // Returning true tells the WebView the page's dialog is handled here, so it waits for
            // the JsResult instead of showing its own dialog.
            return true; // I will handle it
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            // Same flow as onJsAlert: OK confirms, so the script's confirm() returns true; Cancel
            // or any other dismissal cancels, so it returns false.
            pendingJsResult = result;
            AlertDialog.Builder builder = new AlertDialog.Builder(LineMangaWebView.this
                    .getContext());
            builder.setMessage(message);

            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == Dialog.BUTTON_POSITIVE) {
                        if (pendingJsResult != null) {
                            pendingJsResult.confirm();
                            pendingJsResult = null;
                        }
                    } else {
                        cancelJsResult();
                    }
                }
            });

            builder.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            cancelJsResult();
                        }
                    });

            dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dismissedDialog) {
                    cancelJsResult();
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
            dialog.show();

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if (webChromeClientListener != null) {
                DefaultWebChromeClientListenser listener = webChromeClientListener;
            }
        }
    }

    /**
     * URL遷移をホスト側で処理するためのリスナー。
     */
    public interface ShouldOverrideUrlLoadingListener {
        /**
         * URL遷移時の処理。
         * 
         * @param url 遷移先のURL。
         * @return true: 呼び出し先で処理する場合はtrue.
         */
        public boolean shouldOverrideUrl(String url);
    }
}
