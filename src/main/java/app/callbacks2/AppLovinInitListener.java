/*
 * Applies fixed settings to the AppLovin SDK once it reports that initialization has finished: ads
 * muted, creative debugger off, and the member's hash as the user identifier when one is present.
 * The listener holds the member and an int, both captured at construction, and the int picks a
 * switch branch. The settings object comes from the SDK instance fetched through the app's
 * singleton, not from the configuration passed to the callback.
 */
package app.callbacks2;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final int type;
    public final BootstrapResponse.Result.Member member;

    public AppLovinInitListener(BootstrapResponse.Result.Member member, int i) {
        this.type = i;
        this.member = member;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        String str = null;
        BootstrapResponse.Result.Member member = this.member;
        // Both branches run the same steps, so every value of type, including values other than 0,
        // ends with the same settings.
        switch (this.type) {
            case 0: {
                LineManga lineManga = LineManga.instance;
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(LineManga.Companion.getInstance()).getSettings();
                settings.setMuted(true);
                settings.setCreativeDebuggerEnabled(false);
                // A null member makes the ternary yield the null str, so no identifier is set; the
                // same happens when the member exists but its hash is null.
                if ((member != null ? member.getMemberHash() : str) != null) {
                    settings.setUserIdentifier(member.getMemberHash());
                }
                return;
            }
            default: {
                LineManga lineManga = LineManga.instance;
                AppLovinSdkSettings settings = AppLovinSdk.getInstance(LineManga.Companion.getInstance()).getSettings();
                settings.setMuted(true);
                settings.setCreativeDebuggerEnabled(false);
                if ((member != null ? member.getMemberHash() : str) != null) {
                    settings.setUserIdentifier(member.getMemberHash());
                }
                return;
            }
        }
    }
}
