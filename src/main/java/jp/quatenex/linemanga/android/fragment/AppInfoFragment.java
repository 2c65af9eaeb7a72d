/*
 * Builds the app information screen. It inflates the layout, injects views and click handlers with
 * ButterKnife, shows the installed version, and asks LineNotice for app info; that callback later
 * fills the latest-version row. The click handlers open the usage guide, the privacy policy web
 * view, the comment guide and the license screen. Only the usage and privacy handlers also record
 * a screen view.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import jp.quatenex.common.android.notice.LineNotice;
import jp.quatenex.linemanga.android.LicenseActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.WebViewActivity;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.LanUtils;

public class AppInfoFragment extends BaseInTabFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(2130903044, container, false);
        // Injection has to come before the getAppInfo request, because the callback reads
        // mLatestVersionView, which this call fills.
        ButterKnife.inject(this, v);

        final TextView headerTitle = (TextView) v.findViewById(R.id.header_center_text_title);
        headerTitle.setText(2131165225);
        headerTitle.setVisibility(View.VISIBLE);

        final TextView versionView = (TextView) v.findViewById(R.id.version_text);
        versionView.setText(LineManga.getVersionName());

        // The callback holds this fragment and checks isAdded itself, since the reply can come
        // after the view is gone.
        LineNotice.getAppInfo(new AppInfoFragment$1(this));
        return v;
    }

    @OnClick(R.id.usage)
    void showUsageFragment() {
        LanUtils.showUsage(getActivity());
        AnalyticsUtils.trackScreenResId(getActivity(), 2131165830);
    }

    @OnClick(R.id.privacy)
    void showPrivacyFragment() {
        final String title = getString(R.string.privacy_policy);
        final String url = LanUtils.getPrivacyUrl();
        startActivity(WebViewActivity.createIntent(getActivity(), title, url));
        AnalyticsUtils.trackScreenResId(getActivity(), 2131165946);
    }

    @OnClick(R.id.comment_guide)
    void showCommentGuideFragment() {
        LanUtils.showCommentGuide(getActivity());
    }

    @OnClick(R.id.license)
    void showLicense() {
        startActivity(new Intent(getActivity(), LicenseActivity.class));
    }

    /**
     * Filled by ButterKnife.inject in onCreateView and read by the app info callback; it is null
     * before injection.
     */
    @InjectView(R.id.latest_version)
    View mLatestVersionView;

    @Override
    public String getScreenName() {
        return null;
    }
}
