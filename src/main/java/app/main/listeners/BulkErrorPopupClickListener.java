/*
 * Logs a tap on the close button of the bulk error popup to two analytics sinks, LineAnalyticsUtil
 * and WebtoonAnalytics. The periodic flag picks between the periodic and the plain popup name, and
 * that one name fills both the screen and the menu fields.
 */
package app.main.listeners;

import android.view.View;

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;

public final class BulkErrorPopupClickListener implements View.OnClickListener {
    public final boolean isPeriodic;

    public BulkErrorPopupClickListener(boolean isPeriodic) {
        this.isPeriodic = isPeriodic;
    }

    @Override
    public final void onClick(View view) {
        LineAnalyticsUtil.ParamBuilder builder = new LineAnalyticsUtil.ParamBuilder();
        boolean periodic = this.isPeriodic;
        if (periodic) {
            builder.setScreen("bulk_error_popup_periodic");
        } else {
            builder.setScreen("bulk_error_popup");
        }
        if (periodic) {
            builder.setMenu("bulk_error_popup_periodic");
        } else {
            builder.setMenu("bulk_error_popup");
        }
        builder.setClickTarget("close");
        LineAnalyticsUtil.logClick(builder.getParams());
        // Sends the same screen, menu and target as the builder above, with null as the last
        // argument, so a change to one log call needs the same change to the other.
        WebtoonAnalytics.logClick(periodic ? "bulk_error_popup_periodic" : "bulk_error_popup", periodic ? "bulk_error_popup_periodic" : "bulk_error_popup", "close", null);
    }
}
