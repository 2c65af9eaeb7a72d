/*
 * Sets each ViewPager page's alpha from its offset from the centre. A page is fully opaque within
 * 0.75 of centre and fades towards ±1, where the formula gives 0.4. At ±2 or beyond it is fully
 * transparent.
 */
package jp.quatenex.linemanga.android.ui;

import android.annotation.TargetApi;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GlancePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position <= -2.0f || position >= 2.0f) {
            view.setAlpha(0.0f);
        } else if (position < -0.75f) {
            // Fade the page out.
            view.setAlpha(0.4f + (position + 1.0f) * 2.4f);
        } else if (position > 0.75f) {
            // Fade the page out
            view.setAlpha(0.4f + (position - 1.0f) * -2.4f);
        } else {
            view.setAlpha(1.0f);
        }
    }
}
