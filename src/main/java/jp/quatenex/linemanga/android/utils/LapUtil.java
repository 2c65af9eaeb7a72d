/*
 * Binds a LINE ad content to a BigAdView and reacts to its load result. Before the new content is
 * set, the old ad view is paused and destroyed. The caption comes from the advertiser text, and
 * the ad part is shown only when that caption is not blank. The static lastContent holds the last
 * loaded content weakly, so the container is resized only when a different content finishes
 * loading.
 */
package jp.quatenex.linemanga.android.utils;

import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.OnAdResultListener;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.model.AdError;
import com.linecorp.advertise.family.delivery.model.AdvertiseAsset;
import com.linecorp.advertise.family.view.AdViewHelper;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;

import java.lang.ref.WeakReference;

import app.dispatch3.UiDispatchRunnable;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui.BigAdView;

import org.apache.commons.lang3.StringUtils;

public class LapUtil {

    public static WeakReference<LineAdvertiseContent> lastContent;

    public static void bindAd(BigAdView view, LineAdvertiseContent content, @Nullable UiDispatchRunnable callback) {
        // A missing view or content leaves the current ad as it is.
        if (view == null || content == null) {
            return;
        }

        // pause and destroy the current ad view
        view.binding.adView.onPause();
        view.binding.adView.onDestroy();

        try {
            TextView captionView = view.binding.adCaption;
            AdvertiseAsset advertiser = content.getAdvertiser();
            // A missing advertiser or a blank text gives an empty caption, which hides the ad part
            // below.
            String caption = "";
            if (advertiser != null) {
                String txt = advertiser.getTxt();
                if (!StringUtils.isBlank(txt)) {
                    caption = txt;
                }
            }
            captionView.setText(caption);
            AdViewHelper.setClickEvent(view.binding.adCaption, content, AdvertiseClickType.TITLE);
            view.binding.adView.setAdContent(content);
            view.binding.setAdVisible(StringUtils.isNotBlank(view.binding.adCaption.getText()));
        } catch (Exception e) {
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "Lad exception");
        }
        view.setOnAdResultListener(new OnAdResultListener() {
            @Override
            public void loadCompleate(LineAdvertiseContent content) {
                // A new content resets the container height to wrap its content; a repeat load of
                // the same object keeps the current layout.
                if (lastContent == null || lastContent.get() != content) {
                    RelativeLayout linearLayout = view.findViewById(R.id.line_ad_view_container);
                    ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    linearLayout.setLayoutParams(lp);
                    lastContent = new WeakReference<>(content);
                }
                view.setAdContainerVisible(true);
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void loadFail(AdError adError, LineAdvertiseContent content) {
                // A failed load hides the container, and the callback does not run.
                view.setAdContainerVisible(false);
            }
        });
    }
}
