/*
 * Displays a feature page whose HTML and title come from the API, given a feature id. The web view
 * is created once and moved into each new container view, so its content survives view recreation.
 * When it has no URL yet, a worker thread requests the feature JSON and extracts the html and
 * title. It then posts them to a main-thread Handler, which sets the header title and loads the
 * HTML. The header image closes the fragment.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.concurrent.atomic.AtomicReference;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.LineMangaWebView;
import jp.quatenex.linemanga.android.utils.APIOkHttpClient;
import jp.quatenex.linemanga.android.utils.DebugLog;

import org.json.JSONObject;

public class FeatureFragment extends BaseInTabFragment{
	/**
	 * Held by the fragment, not the view, and detached in onDestroyView, so the same instance and
	 * its page are reused when the view is rebuilt.
	 */
	LineMangaWebView webView;

	@InjectView(R.id.header_center_text_title)
	TextView mHeaderCenterTextTitleView;
	@InjectView(R.id.header_right_image)
	ImageView mHeaderRightImageView;
	@InjectView(R.id.webview_container)
	ViewGroup mWebViewContainerView;

	/**
	 * Carries the fetched HTML and title from the worker thread to the handler.
	 */
	static class HtmlObj {
		public String html;
		public String title;
	}

	public static FeatureFragment newInstance(String featureId) {
		FeatureFragment f = new FeatureFragment();
		Bundle args = new Bundle();
		// Read back in onActivityCreated to build the detail request.
		args.putString("FeatureId", featureId);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903103, container, false);
		// Must run before any injected field is used; the fields are null until then.
		ButterKnife.inject(this, view);
		mHeaderCenterTextTitleView.setVisibility(View.VISIBLE);
		// The title survives view state restore, which matters because the fetch is skipped once
		// the web view already has a URL.
		mHeaderCenterTextTitleView.setFreezesText(true);

		mHeaderRightImageView.setImageResource(2130837686);
		mHeaderRightImageView.setVisibility(View.VISIBLE);

		if (webView == null) {
			webView = new LineMangaWebView(getActivity());
		}
		mWebViewContainerView.addView(webView);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Detaching first lets the next onCreateView add the same web view to a new container,
		// since a view can have only one parent.
		mWebViewContainerView.removeView(webView);
		ButterKnife.reset(this);

		super.onDestroyView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// remove session cookies on create
		CookieManager.getInstance().removeSessionCookie();
		// Fetches only when nothing has been loaded yet, so recreating the view does not repeat
		// the request.
		if (TextUtils.isEmpty(webView.getUrl())) {
			final String featureId = getArguments().getString("FeatureId");
			if (!TextUtils.isEmpty(featureId)) {
				final String detailUrl = "api/feature/detail?id=" + featureId;
				// Constructed in onActivityCreated on the main thread, so handleMessage runs on
				// the main thread and may touch views.
				final AtomicReference<Handler> uiHandlerRef = new AtomicReference<Handler>(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						HtmlObj href = (HtmlObj) msg.obj;
						// the injected views are cleared once the view is destroyed
						if (mHeaderCenterTextTitleView == null) {
							return;
						}
						mHeaderCenterTextTitleView.setText(href.title);
						// The HTML is loaded as data with an explicit UTF-8 charset, not from a
						// URL.
						webView.mWebView.loadData(href.html, "text/html; charset=utf-8", "utf-8");
					}
				});
				new Thread(new Runnable() {
					public void run(){
						try {
							APIOkHttpClient shalInstance = APIOkHttpClient.getInstance(getActivity());
							JSONObject resultData = shalInstance.requestJson(detailUrl, new java.util.HashMap<String, String>());
							// Missing result or feature objects throw JSONException, which lands
							// in the catch below and leaves the page empty.
							JSONObject feature = resultData.getJSONObject("result").getJSONObject("feature");
							DebugLog.log("feature = %s", feature.toString());
							String html = feature.getString("html");
							String title = "";
							// An absent or JSON-null title gives an empty header title instead of
							// failing the request.
							if (feature.has("title") && !feature.isNull("title")) {
								title = feature.optString("title");
							}
							HtmlObj htmlObj = new HtmlObj();
							htmlObj.html = html;
							htmlObj.title = title;
							Message msg = new Message();
							msg.obj = htmlObj;
							uiHandlerRef.get().sendMessage(msg);
						}
						catch(Exception e) {
							// Failures are only logged; the user sees no error and the header
							// stays untitled.
							DebugLog.log("feature request failed: %s", e.toString());
						}
					}
				}).start();
			}
		}
	}

	@OnClick(R.id.header_right_image) void close() {
		this.closeFragment();
	}

    @Override
    public String getScreenName() {
        return null;
    }
}
