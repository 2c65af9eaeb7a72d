/*
 * Shows one web page in a LineMangaWebView, with the URL taken from the fragment arguments under
 * the key "Url". newInstance stores the URL. onCreateView inflates the layout, binds the container
 * and attaches the web view, which is built once and kept in a field when the view is destroyed
 * and rebuilt. onActivityCreated runs after onCreateView and loads the URL only while the web view
 * has none yet. onDestroyView detaches the web view again.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.LineMangaWebView;

public class WebViewFragment extends BaseFragment {

    @InjectView(R.id.webview_container) ViewGroup mWebViewContainer;

    private LineMangaWebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.inject(this, view);
        if (webView == null) {
            webView = new LineMangaWebView(getActivity());
        }
        mWebViewContainer.addView(webView);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching here lets the same web view be added to the next container, because a view
        // that still has a parent cannot be added to another.
        mWebViewContainer.removeView(webView);
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (TextUtils.isEmpty(webView.getUrl())) {
            Bundle args = getArguments();
            if ((args != null) && !TextUtils.isEmpty(args.getString("Url"))) {
                webView.loadUrl(args.getString("Url"));
            }
        }
    }
}
