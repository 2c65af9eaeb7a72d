/*
 * Callback for the app info request that fills the latest-version row of AppInfoFragment. When the
 * fragment is still attached, the row shows the reported version, or the installed version when
 * none is reported. The row becomes clickable, with a visible arrow, only when the reported
 * version is newer than the installed one and a market link exists. In every other case the click
 * listener is cleared, the arrow is hidden and the text gets the other end padding.
 */
package jp.quatenex.linemanga.android.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import jp.quatenex.common.android.notice.LineNoticeCallback;
import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;
import jp.quatenex.common.android.notice.model.NoticeCallbackResult;
import jp.quatenex.common.android.notice.util.VersionUtil;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;

class AppInfoFragment$1 implements LineNoticeCallback<AppInfoData> {
     final  AppInfoFragment this$0;
    
    AppInfoFragment$1(final  AppInfoFragment paramAppInfoFragment) {
        this.this$0 = paramAppInfoFragment;
    }
    
    @Override
    public void onResult(final boolean paramBoolean, final  NoticeCallbackResult<AppInfoData> paramNoticeCallbackResult) {
        // The result can arrive after the fragment is detached, and getResources() would then
        // throw, so no view is touched.
        if (this.this$0.isAdded()) {
            TextView localTextView = (TextView)this.this$0.mLatestVersionView.findViewById(R.id.latest_version_text);
            View localView = this.this$0.mLatestVersionView.findViewById(R.id.latest_version_arrow);
            AppInfoData localAppInfoData = null;
            if (paramNoticeCallbackResult != null) {
                localAppInfoData = paramNoticeCallbackResult.getData();
            }
            if (localAppInfoData != null) {
                // A null or empty reported version falls back to the installed version name.
                String str = !TextUtils.isEmpty(localAppInfoData.getVersion()) ? localAppInfoData.getVersion() : LineManga.getVersionName();
                localTextView.setText(str);
                // The click is enabled only when compareVersion ranks the shown version above the
                // installed one and the market link is non-empty.
                if ((VersionUtil.compareVersion(str, LineManga.getVersionName(), 3) > 0) && (!TextUtils.isEmpty(localAppInfoData.getMarketAppLink()))) {
                    this.this$0.mLatestVersionView.setOnClickListener(new AppInfoFragment$1$1(this, localAppInfoData));
                    localTextView.setPadding(0, 0, (int)this.this$0.getResources().getDimension(2131230923), 0);
                    localView.setVisibility(View.VISIBLE);
                } else {
                    this.this$0.mLatestVersionView.setOnClickListener(null);
                    localTextView.setPadding(0, 0, (int)this.this$0.getResources().getDimension(2131230815), 0);
                    localView.setVisibility(View.GONE);
                }
            } else {
                // With no data the row shows the installed version and is not clickable.
                this.this$0.mLatestVersionView.setOnClickListener(null);
                localTextView.setText(LineManga.getVersionName());
                localTextView.setPadding(0, 0, (int)this.this$0.getResources().getDimension(2131230815), 0);
                localView.setVisibility(View.GONE);
            }
        }
    }
}
