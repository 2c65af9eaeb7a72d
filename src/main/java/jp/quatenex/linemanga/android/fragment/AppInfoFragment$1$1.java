/*
 * Click listener that opens the market link of the app info it was built with. The link is parsed
 * as an intent URI. Any exception from parsing it or from starting the activity is caught and
 * dropped, so the click then does nothing.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;
import android.view.View;

import jp.quatenex.common.android.notice.appinfo.dto.AppInfoData;

class AppInfoFragment$1$1 implements View.OnClickListener {
     final  AppInfoFragment$1 this$1;
    
     final  AppInfoData val$appInfo;
    
    AppInfoFragment$1$1(final  AppInfoFragment$1 paramAppInfoFragment1, final  AppInfoData paramAppInfoData) {
        this.this$1 = paramAppInfoFragment1;
        this.val$appInfo = paramAppInfoData;
    }
    
    @Override
    public void onClick(final View paramView) {
        try {
            this.this$1.this$0.startActivity(Intent.parseUri(this.val$appInfo.getMarketAppLink(), 0));
            return;
        }
        catch (Exception localException) {}
    }
}
