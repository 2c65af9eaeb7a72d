/*
 * Runs the notice board screen as an Activity that hands its work to a NoticeBoardActivityImpl
 * created in onCreate. onCreate first has the helper load the board info and store the inner
 * WebViewClient. It then builds the root layout, header and content frame, and only then lets the
 * helper choose the URL and load it. Pause, resume, stop, destroy, activity results, back presses
 * and WebView events all go to the same helper, which lives as long as the activity.
 */
package jp.quatenex.common.android.notice.board;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import jp.quatenex.common.android.notice.board.model.BoardInfo;

public class NoticeBoardActivity extends Activity {

    /**
     * Board info the helper looks up from the launch intent's category. It is set in
     * setActivityData before any view is built.
     */
    protected BoardInfo boardInfo;

    protected NoticeBoardActivityImpl nbi;

    public NoticeBoardActivity() {
    }
    
    /**
     * The root vertical layout is created first so the header sits above the content frame. The
     * header reads boardInfo and the content frame installs the WebViewClient, so setActivityData
     * must have run before this.
     */
    private void makeView() {
        addHeader(nbi.makeRootView());
        if (nbi != null) {
            nbi.makeContentView();
        }
    }
    
    /**
     * Order matters here. initBoardInfo fills the helper's boardInfo, which addHeader reads. The
     * client must also be stored before makeContentView creates the WebView, because setWebview
     * picks it up at that point.
     */
    private void setActivityData() {
        boardInfo = nbi.initBoardInfo();
        if (nbi != null) {
            nbi.setWebViewClient(createWebViewClient());
        }
    }
    
    public void addHeader(LinearLayout outerLinearLayout) {
        if (nbi != null) {
            nbi.addHeader(outerLinearLayout);
        }
    }
    
    /**
     * Overridable factory for the client the helper installs on its WebView; a subclass can return
     * its own NoticeBoardWebViewClient subclass.
     */
    public NoticeBoardWebViewClient createWebViewClient() {
        return new NoticeBoardWebViewClient();
    }
    
    /**
     * {@link Activity#onActivityResult(int, int, Intent)}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (nbi != null) {
            nbi.onActivityResult(requestCode, resultCode, intent);
        }
    }
    
    /**
     * {@link Activity#onBackPressed()}
     */
    @Override
    public void onBackPressed() {
        // The helper returns true after moving the WebView back a page, so the activity closes
        // only when the WebView has no history left.
        if (nbi.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * {@link Activity#onCreate(Bundle)}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before setActivityData and makeView, which call it directly.
        nbi = new NoticeBoardActivityImpl(this);

        setActivityData();
        makeView();

        if (nbi != null) {
            nbi.onCreate(savedInstanceState);
        }
    }

    /**
     * {@link Activity#onDestroy()}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nbi != null) {
            nbi.onDestroy();
        }
    }

    /**
     * {@link Activity#onPause()}
     */
    @Override
    public void onPause() {
        super.onPause();
        if (nbi != null) {
            nbi.onPause();
        }
    }

    /**
     * {@link Activity#onResume()}
     */
    @Override
    public void onResume() {
        super.onResume();
        if (nbi != null) {
            nbi.onResume();
        }
    }

    /**
     * {@link Activity#onStop()}
     */
    @Override
    public void onStop() {
        super.onStop();
        if (nbi != null) {
            nbi.onStop();
        }
    }


    /**
     * Passes page events to the helper. Started and finished events reach the helper before the
     * base class; an error reaches it after.
     */
    public class NoticeBoardWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            if (nbi != null) {
                nbi.webViewOnPageFinished(view, url);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (nbi != null) {
                nbi.webViewOnPageStarted(view, url, favicon);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (nbi != null) {
                nbi.webViewOnReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The helper's answer is returned unchanged: false lets the WebView load the URL
            // itself, and true means the helper has already dealt with it.
            super.shouldOverrideUrlLoading(view, url);
            return nbi.webViewShouldOverrideUrlLoading(view, url);
        }
    }
}
