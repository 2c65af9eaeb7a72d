/*
 * Shows a closable screen whose body is a web view that loads an invitation-code page. The web
 * view is created once per fragment, added to the container each time the view is built, removed
 * in onDestroyView and destroyed in onDestroy. After the activity is created, session cookies are
 * cleared. If the web view has no page yet, the page URL is fetched from the API and loaded.
 * In-page links to the app's copy host put their text parameter on the clipboard.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.InvitationApi;
import jp.quatenex.linemanga.android.api.InvitationCodeResponse;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.ui.LineMangaWebView;
import jp.quatenex.linemanga.android.utils.Utils;

public class InvitationCodeFragment extends BaseInTabFragment {

    @InjectView(R.id.header_center_text_title)
    TextView mHeaderCenterTextTitleView;
    @InjectView(R.id.header_right_image)
    ImageView mHeaderRightImageView;
    @InjectView(R.id.webview_container)
    ViewGroup mWebViewContainerView;

    /**
     * Lives longer than the fragment's view, so a page already loaded is kept when the view is
     * recreated.
     */
    private LineMangaWebView webView;
    /**
     * Prevents a second URL request while one is in flight; both callbacks clear it.
     */
    private boolean isRequestPending;
    private InvitationApi invitationApi = LineManga.createApi(InvitationApi.class);

    public static InvitationCodeFragment newInstance() {
        return new InvitationCodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903132, container, false);
        ButterKnife.inject(this, view);

        mHeaderCenterTextTitleView.setText(2131165289);
        mHeaderCenterTextTitleView.setVisibility(View.VISIBLE);

        mHeaderRightImageView.setImageResource(2130837686);
        mHeaderRightImageView.setVisibility(View.VISIBLE);

        // Created only on the first onCreateView; later calls reuse it and just add it to the new
        // container.
        if (webView == null) {
            webView = new LineMangaWebView(getActivity());
            webView.setShouldOverrideUrlLoadingListener(new LineMangaWebView.ShouldOverrideUrlLoadingListener() {
                @Override
                public boolean shouldOverrideUrl(String url) {
                    boolean isHandled = false;
                    // Every URL starting with "app" is reported as handled, whether or not it is a
                    // copy link. A URL with host copy and a non-empty text query parameter also
                    // copies that text and shows a toast.
                    if (!TextUtils.isEmpty(url) && url.startsWith("app")) {
                        Uri uri = Uri.parse(url);
                        if ("copy".equals(uri.getHost())) {
                            String text = uri.getQueryParameter("text");
                            if (!TextUtils.isEmpty(text)) {
                                // ClipData exists only from Honeycomb on; older platforms use the
                                // text-only clipboard service.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    ClipData clip = ClipData.newPlainText("text_data", text);
                                    ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
                                } else {
                                    ((android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
                                }
                                Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
                            }
                        }
                        isHandled = true;
                    } else if ("data:text/plain,".equals(url)) {
                        isHandled = true;
                    }
                    return isHandled;
                }
            });
        }
        mWebViewContainerView.addView(webView);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The web view must leave the old container before the next onCreateView adds it to a new
        // one, because a view can have only one parent.
        mWebViewContainerView.removeView(webView);

        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The inner view of the wrapper is destroyed only when the fragment itself goes away, not
        // with each view.
        if (webView != null && webView.mWebView != null) {
            webView.mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 強制的にセッションを消す
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are removed before the fetched URL is loaded, so the invitation page
        // starts without a session.
        cookieManager.removeSessionCookie();

        if (isRequestPending) {
            return;
        }

        isRequestPending = true;
        // Skips the request when the web view already has a page, e.g. after the view was
        // recreated, and clears the pending flag at once.
        if (TextUtils.isEmpty(webView.getUrl())) {
            invitationApi.getInvitationCodeUrl().enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(ApiResponse response) {
                    InvitationCodeResponse r = (InvitationCodeResponse) response;
                    super.success(r);
                    isRequestPending = false;
                    String url = r.getResult().getInviteCodeUrl();
                    // A successful response with an empty URL is shown as an error instead of
                    // being loaded.
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    } else {
                        Utils.showError(getActivity());
                    }
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);
                    isRequestPending = false;
                }
            });
        } else {
            isRequestPending = false;
        }
    }

    @OnClick(R.id.header_right_image)
    void close() {
        closeFragment();
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
