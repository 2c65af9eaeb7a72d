/*
 * Does the work behind the notice board activity: it builds a header and a frame that holds a
 * WebView with an error overlay, then composes the board URL from the launch extras and
 * configuration and loads it. The static start methods put the open type, category and a document
 * id, content id or timestamp into an intent, which onCreate reads to choose the base URL and
 * query string. The host must call initBoardInfo, setWebViewClient, makeRootView, addHeader and
 * makeContentView before onCreate, then forward lifecycle calls, results and WebView events.
 * Navigation requests are sorted by scheme, and the inner chrome client shows JavaScript alerts
 * and file pickers whose results return through onActivityResult.
 */
package jp.quatenex.common.android.notice.board;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.safedk.android.utils.Logger;

import java.util.Iterator;
import java.util.Map;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.api.ApiHelper;
import jp.quatenex.common.android.notice.board.model.BoardInfo;
import jp.quatenex.common.android.notice.commons.LogObject;
import jp.quatenex.common.android.notice.model.CSFormData;
import jp.quatenex.common.android.notice.model.LanSchmePair;
import jp.quatenex.common.android.notice.notification.view.WebViewErrorView;
import jp.quatenex.common.android.notice.res.NoticeImages;
import jp.quatenex.common.android.notice.util.DeviceParameterInjectionUtils;
import jp.quatenex.common.android.notice.util.DeviceUtil;
import jp.quatenex.common.android.notice.util.LanLinkUtil;
import jp.quatenex.common.android.notice.util.NoticeCookieManager;
import jp.quatenex.common.android.notice.util.UiUtils;
import jp.quatenex.common.android.notice.util.VersionUtil;

public class NoticeBoardActivityImpl {

    /**
     * Intent extra keys written by the start methods and read back in onCreate and initBoardInfo.
     */
    public static final String EXTRA_OPEN_TYPE = "openType";

    public static final String EXTRA_CATEGORY = "category";

    public static final String EXTRA_CONTENT_ID = "contentId";

    public static final String EXTRA_TIMESTAMP = "timestamp";

    public static final String EXTRA_DOCUMENT_ID = "documentId";

    /**
     * Open type values; OPEN_TYPE_BOARD is also the default when the extra is missing.
     */
    public static final int OPEN_TYPE_BOARD = 0;

    public static final int OPEN_TYPE_CONTENT = 1;
    
    /**
     * Request code for the single-Uri picker started by openFileChooser, which onActivityResult
     * uses to tell it apart from the multi-Uri picker.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 1;
    
    /**
     * Request code for the picker started by onShowFileChooser, whose result is parsed into a Uri
     * array.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE_EXT = 100;

    private LogObject log = new LogObject("LAN-Board");

    protected WebView webView;

    protected BoardInfo boardInfo;

    protected LinearLayout rootView;

    protected WebViewClient webViewClient;

    protected Activity activity;

    protected WebViewErrorView errorLayout;
	
    /**
     * Pending picker callbacks, held between starting a chooser and onActivityResult delivering
     * its result.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessageExt;

    public NoticeBoardActivityImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from a Context that may not
     * be an Activity. The target class comes from BoardConfig, so the host can swap in a subclass.
     */
    public static void startActivityWithBoard(Context context, String category, long timestamp) {
        Intent intent = new Intent(LineNoticeConfig.getContext(), BoardConfig.getBoardActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_BOARD);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_TIMESTAMP, timestamp);
        safeStartActivity(context, intent);
    }

    /**
     * Opens one document; onCreate sends documentId as a documentId query parameter, or as
     * contentId for the help category.
     */
    public static void startActivityWithContent(Context context, String category, String documentId) {
        Intent intent = new Intent(LineNoticeConfig.getContext(), BoardConfig.getBoardActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_CONTENT);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_DOCUMENT_ID, documentId);
        safeStartActivity(context, intent);
    }
    
    /**
     * A non-empty contentId takes precedence over documentId in onCreate, unless the category is
     * help; the timestamp is appended only when it is non-zero.
     */
    public static void startActivityWithContentExpand(Context context, String category, String contentId, long timestamp) {
        Intent intent = new Intent(LineNoticeConfig.getContext(), BoardConfig.getBoardActivity());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OPEN_TYPE, OPEN_TYPE_CONTENT);
        intent.putExtra(EXTRA_CATEGORY, category);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_TIMESTAMP, timestamp);
        safeStartActivity(context, intent);
    }

    /**
     * Injection runs only when CS 2.0 is enabled and the loaded URL is recognised as a CS form.
     * Missing form data is replaced by empty fields, so the injection still happens.
     */
    private void applyCS20Form(WebView webView2, String url) {
    	log.debug("try to applyCS20Form " + url);
		if (LineNoticeConfig.isCs20Enable()) {
			if (DeviceParameterInjectionUtils.isCsFormUrl(url)) {
				CSFormData formData = LineNoticeConfig.getCsFormData();
				if (formData == null) {
					formData = new CSFormData("", "", "", "", "");
				}
				
				log.debug("applyCS20Form csFormData " + formData );
				DeviceParameterInjectionUtils.injectDeviceParameterToCsForm(
						webView2, formData.mid, formData.phoneNumber, formData.email, formData.userHash, formData.udid);
			}
		}
	}

    /**
     * Builds a query that starts with "?" and joins key=value pairs with "&", for example
     * ?lang=ja&country=JP&... . Both versions go through getNormalizedVersion with 3. The
     * isNewly=true pair is added only when the config flag is set.
     */
    private StringBuilder getCommonQueryString() {
        StringBuilder param = new StringBuilder();
        param.append("?");
        param.append(getParamString("lang", LineNoticeConfig.getLanguage()));
        param.append("&");
        param.append(getParamString("country", LineNoticeConfig.getCountry()));
        param.append("&");
        param.append(getParamString("platformVer", VersionUtil.getNormalizedVersion(DeviceUtil.getPlatformVer(), 3)));
        param.append("&");
        param.append(getParamString("appVer", VersionUtil.getNormalizedVersion(DeviceUtil.getAppVer(), 3)));
        param.append("&");
        param.append(getParamString("device", DeviceUtil.getDevice()));
        param.append("&");
        param.append(getParamString("userHash", ApiHelper.makeUserHash()));
        if (LineNoticeConfig.isNewly()) {
            param.append("&");
            param.append(getParamString("isNewly", "true"));
        }
        return param;
    }

    /**
     * Joins the key and value as plain text with no URL encoding, so a null value becomes
     * "key=null".
     */
    private String getParamString(String key, String value) {
        return key + "=" + value;
    }

    /**
     * In the normal flow the host activity has already built rootView, so this only attaches it.
     * The full build runs only when the root is still null.
     */
    private void initView() {
        if (rootView == null) {
            makeRootView();
            addHeader(rootView);
            addContentview(rootView);
        }
        activity.setContentView(rootView);
    }

    /**
     * Hides the error overlay so the reloaded page shows; webViewOnReceivedError shows it again if
     * the reload fails.
     */
    private void onReload() {
        webView.reload();
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * contentId is always appended. The timestamp is added only when non-zero, and 0 is what
     * onCreate reads when the extra is absent.
     */
    private void setBoardContentExpandQueryString(StringBuilder param, String contentId, long timestamp) {
        param.append("&");
        param.append(getParamString("contentId", contentId ));
        if (timestamp != 0L) {
            param.append("&");
            param.append(getParamString("timestamp", timestamp + ""));
        }
    }

    /**
     * Concatenating with "" turns a null documentId into the text "null".
     */
    private void setBoardContentQueryString(StringBuilder param, String documentId) {
        param.append("&");
        param.append(getParamString("documentId", documentId + ""));
    }

    /**
     * Example: listSize 20, newMarkTerm 7 and timestamp 0 append "&size=20&newTerm=7".
     */
    private void setBoardQueryString(StringBuilder param, long timestamp) {
        param.append("&");
        param.append(getParamString("size", boardInfo.listSize + ""));
        param.append("&");
        param.append(getParamString("newTerm", boardInfo.newMarkTerm + ""));
        if (timestamp != 0L) {
            param.append("&");
            param.append(getParamString("timestamp", timestamp + ""));
        }
    }
    
    /**
     * Each extra is appended as &key=value in the map's iteration order; a null map adds nothing.
     */
    private void setExtraQueryString(StringBuilder param) {
        Map<String, String> extras = LineNoticeConfig.getExtras();
        if (extras != null) {
            Iterator<String> keys = extras.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = extras.get(key);
                param.append("&");
                param.append(getParamString(key, value));
            }
        }
    }
    
    /**
     * The help page takes the document id under the contentId key.
     */
    private void setHelpContentQueryString(StringBuilder param, String documentId) {
        param.append("&");
        param.append(getParamString("contentId", documentId + ""));
    }

    /**
     * Only portrait or landscape is applied; any other configured value leaves the activity's own
     * orientation setting as it is.
     */
    private void setOrientation() {
        int orientation = BoardConfig.getOrientation();

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Uses whatever webViewClient holds at this moment, so setWebViewClient must come before the
     * WebView is created. The chrome client handles JavaScript alerts and file pickers.
     */
    private void setWebview() {
        webView.getSettings().setJavaScriptEnabled(true);

        AlertWebChromeClient chromeClient = new AlertWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }
    

    /**
     * Both children fill the frame, and the error view is added second so it lies above the
     * WebView. It starts hidden.
     */
    private void addContentview(LinearLayout root) {
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        FrameLayout layout = new FrameLayout(activity);
        addWebView(layout);
        addErrorView(layout);
        root.addView(layout, p);
    }
    
    /**
     * The reload button calls onReload, which reloads the page and hides this overlay again.
     */
    private void addErrorView(FrameLayout layout) {
        errorLayout = new WebViewErrorView(activity);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.addView(errorLayout, p);
        errorLayout.setReloadOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        errorLayout.setVisibility(View.GONE);
    }
    
    /**
     * Stores the WebView in the field that the lifecycle, back and reload methods use later.
     */
    private void addWebView(FrameLayout layout) {
        webView = new WebView(activity);
        setWebview();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.addView(webView, p);
    }

    /**
     * The header background is the drawable for headerResId when that id is non-zero and resolves;
     * otherwise a bundled nine-patch image is used. The bar is 42.67dp tall with a centred bold
     * white title that has a dark shadow. boardInfo must already be set.
     */
    public void addHeader(LinearLayout layout) {
        String headerTitle = boardInfo.headerTitle;
        int headerResId = boardInfo.headerResId;

        Drawable background = null;
        if (headerResId != 0) {
            try {
                background = activity.getResources().getDrawable(headerResId);
            } catch (Resources.NotFoundException e) {
                background = null;
            }
        }

        if (background == null) {
            background = NoticeImages.getDrawable(activity, "images/img_topbar_bg.9.png");
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UiUtils.dp2Px(activity, 42.67));
        RelativeLayout header = new RelativeLayout(activity);
        header.setBackgroundDrawable(background);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView title = new TextView(activity);
        title.setText(headerTitle);
        title.setTextSize(18.67f);
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTypeface(null, Typeface.BOLD);
        title.setShadowLayer(1, 0, 1, Color.parseColor("#181E2A"));

        header.addView(title, titleLayoutParams);
        layout.addView(header, layoutParams);
    }

    /**
     * Reads the category from the launch intent's extras, so the intent must carry extras. The
     * same object is returned to the host and kept for addHeader and onCreate.
     */
    public BoardInfo initBoardInfo() {
        this.boardInfo = BoardManager.getBoardInfo(activity.getIntent().getExtras().getString(EXTRA_CATEGORY));
        return boardInfo;
    }

    /**
     * Relies on makeRootView having created rootView.
     */
    public void makeContentView() {
    	addContentview(rootView);
    }

    public LinearLayout makeRootView() {
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        return rootView;
    }
    
    /**
     * For the single-Uri picker, a cancelled result or missing intent delivers null, and the
     * callback is cleared so that the WebView is answered only once. For the multi-Uri picker,
     * FileChooserParams.parseResult turns the result code and intent into the Uri array, or null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	if ( requestCode == FILE_CHOOSER_REQUEST_CODE ) {
    		if (mUploadMessage == null) {
    			return;
    		}
    		Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
    		mUploadMessage.onReceiveValue(result);    		
    		mUploadMessage = null;
    	} else if ( requestCode == FILE_CHOOSER_REQUEST_CODE_EXT) {
    		if (mUploadMessageExt == null) {
                return;
            }
    		Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessageExt.onReceiveValue(result);
    	}
    }
    
    /**
     * Hides the error overlay before going back so the previous page is visible. Returning false
     * lets the activity handle the back press normally.
     */
    public boolean onBackPressed() {
        if (webView.canGoBack()) {
            errorLayout.setVisibility(View.GONE);
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onCreate(Bundle savedInstanceState) {
        setOrientation();
        // Each extra is read from getExtras(), so the launch intent must carry extras and a
        // non-null category.
        int OPEN_TYPE = activity.getIntent().getExtras().getInt(EXTRA_OPEN_TYPE, OPEN_TYPE_BOARD);
        String category = activity.getIntent().getExtras().getString(EXTRA_CATEGORY);
        String documentId = activity.getIntent().getExtras().getString(EXTRA_DOCUMENT_ID);
        long timestamp = activity.getIntent().getExtras().getLong(EXTRA_TIMESTAMP, 0L);
        String contentId = activity.getIntent().getExtras().getString(EXTRA_CONTENT_ID);

        // Normally already set by initBoardInfo; this lookup covers a host that skipped that call.
        if (boardInfo == null) {
            boardInfo = BoardManager.getBoardInfo(category);
        }
        // The cookie sync manager is created before the view, so the onResume and onPause sync
        // calls have something to act on.
        NoticeCookieManager.createCookieSyncManager(activity);
        initView();

        // The help and terms categories have their own base URLs, taking the pcView flag or the
        // document id respectively. Every other category maps to a board URL by name.
        String boardBaseUrl;
        if (category.equals("help")) {
            boardBaseUrl = ApiHelper.getBoardWebHelpUrl(boardInfo.pcView);
        } else if (category.equals("terms")) {
        	boardBaseUrl = ApiHelper.getBoardWebTermsUrl(documentId);
        } else {
            boardBaseUrl = ApiHelper.getBoardWebUrl(category);
        }

        // The query built here starts with "&" and is appended directly to the base URL. Example:
        // board type, category news and timestamp 0 give the board URL plus &size=..&newTerm=..
        // and then the extras. Terms opened as content gets no type-specific parameters.
        StringBuilder boardQueryString = new StringBuilder();
        if (OPEN_TYPE == OPEN_TYPE_BOARD) {
            setBoardQueryString(boardQueryString, timestamp);
        } else if (category.equals("help")) {
            setHelpContentQueryString(boardQueryString, documentId);
        } else if ( contentId != null && contentId.length() > 0) {
        	setBoardContentExpandQueryString(boardQueryString, contentId, timestamp);
        } else if ( !category.equals("terms") ){
            setBoardContentQueryString(boardQueryString, documentId);
        }

        setExtraQueryString(boardQueryString);
        StringBuilder url = new StringBuilder(boardBaseUrl);
        url.append(boardQueryString.toString());
        
        webView.loadUrl(url.toString());
    }

    /**
     * Destroys the WebView and drops the view references; later calls that use webView would fail
     * after this.
     */
    public void onDestroy() {
        webView.destroy();
        webView = null;
        rootView = null;
        log.debug("onDestroy");
    }

    /**
     * Cookie sync is stopped while paused and restarted in onResume, which also resumes the
     * WebView's JavaScript timers.
     */
    public void onPause() {
        NoticeCookieManager.stopCookieSync();
    }

    public void onResume() {
        NoticeCookieManager.startCookieSync();
        webView.resumeTimers();
    }

    /**
     * The notice cookie is cleared every time the activity stops, not only when it is destroyed.
     */
    public void onStop() {
        NoticeCookieManager.clearNoticeCookie();
    }

    /**
     * Must be called before makeContentView, because setWebview reads this field when the WebView
     * is built.
     */
    public void setWebViewClient(WebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * Form injection happens after the page finishes loading, so the page's form is already
     * present for the injected data.
     */
    public void webViewOnPageFinished(WebView view, String url) {
        log.debug("onPageFinished : " + url);
        applyCS20Form(view, url);
    }

    public void webViewOnPageStarted(WebView view, String url, Bitmap favicon) {
        log.debug("onPageStarted : " + url);
    }

    /**
     * Shows the overlay above the WebView. It stays until the user reloads or goes back.
     */
    public void webViewOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        log.debug("onReceivedError : " + errorCode + " " + description + " url:" + failingUrl);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returning false lets the WebView load the URL itself. Only HTTPS links that are not PDFs
     * stay in the view; HTTPS PDFs and HTTP links go to the browser, and market links go to the
     * browser in the current task. Lan scheme links are dispatched by host to the browser, a
     * cookie-setting load or closing the activity, or else are passed on to the app, as is any
     * other scheme.
     */
    public boolean webViewShouldOverrideUrlLoading(WebView view, String url) {
        log.debug("shouldOverrideUrlLoading : " + url);

        if (LanLinkUtil.isHttpsWebLink( Uri.parse(url))) {
            if ( LanLinkUtil.isPdfFileLink(Uri.parse(url))) {
                LanLinkUtil.sendToBrowser(view.getContext(), url);
                return true;
            }
            return false;
        } else if (LanLinkUtil.isHttpWebLink( Uri.parse(url))) {
            LanLinkUtil.sendToBrowser(view.getContext(), url);
            return true;
        } else if (LanLinkUtil.isMarketLink(Uri.parse(url))) {
            LanLinkUtil.sendToBrowserInCurrentTask(view.getContext(), url);
            return true;
        } else if (LanLinkUtil.isLanLink(Uri.parse(url))) {
            // A lan link that cannot be split into host and query is consumed without any action.
            LanSchmePair pair = LanLinkUtil.getLanSchemePair(url);
            if (pair == null) {
                log.debug("LanSchmePair null url:" + url);
                return true;
            }

            if (LanLinkUtil.isLanHostBrowser(pair.host)) {
                LanLinkUtil.sendToBrowser(view.getContext(), pair.query);
            } else if (LanLinkUtil.isLanHostLanUserInfo(pair.host)) {
                LanLinkUtil.setCookieNLoadUrl(view, pair.query);
            } else if (LanLinkUtil.isLanHostClose(pair.host)) {
                activity.finish();
            } else {
                LanLinkUtil.sendLinkToApp(pair.getFullScheme());
            }
            return true;
        } else {
            LanLinkUtil.sendLinkToApp(url);
            return true;
        }

    }

    // Logs the call, then starts the activity unless the intent is null
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Inner class, so it shares the activity reference and the pending upload callbacks with the
     * outer helper.
     */
    public class AlertWebChromeClient extends WebChromeClient {
        
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
	    Activity parent = activity.getParent();
		if (parent == null 
				|| parent.isFinishing()
				|| parent.isRestricted()) {
			return false;
		}
		try {
			new AlertDialog.Builder(parent)
					.setMessage(message)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setCancelable(true)
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					})
					.create()
					.show();
		} catch (Exception e) {
			return false;
		}
		return true;
    }
    
	/**
	 * Stores the callback for onActivityResult and starts the intent the WebView supplies, under
	 * request code 100. Returning true tells the WebView that this client will deliver the result.
	 */
	@Override
	@TargetApi(21)
	public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    	 log.debug("onShowFileChooser ");
    	 mUploadMessageExt = filePathCallback;
    	 final Activity innerActivity = activity;
    	 if ( innerActivity != null ) {
    		 safeStartActivityForResult(innerActivity, fileChooserParams.createIntent(), NoticeBoardActivityImpl.FILE_CHOOSER_REQUEST_CODE_EXT);
    	 }
		return true;
    	
	}
	
    /**
     * Shorter overloads pass null for the accept type and capture mode.
     */
    public void openFileChooser( ValueCallback<Uri> uploadMsg ) {
        openFileChooser( uploadMsg, null, null);
    }

    public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType ) {
    	openFileChooser( uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    	mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        if ( TextUtils.isEmpty(acceptType) ) {
        	i.setType("*/*");
        } else {
        	i.setType(acceptType);
        }
        final Activity innerActivity = activity;
		if ( innerActivity != null ) {
			safeStartActivityForResult(innerActivity, Intent.createChooser(i, null), NoticeBoardActivityImpl.FILE_CHOOSER_REQUEST_CODE);
		}
    }

    // Logs the call, then starts the activity for a result unless the intent is null
    private void safeStartActivityForResult(Activity target, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        target.startActivityForResult(intent, requestCode);
    }
    
    }

}
