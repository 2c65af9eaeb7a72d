/*
 * Builds a fixed error banner entirely in code: a light gray frame holding one horizontal row,
 * centered vertically with a left margin. The row holds a retry icon loaded from bundled images
 * and two stacked text lines. Both constructors call initView right after super, so the layout
 * exists as soon as the view is created.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.quatenex.common.android.notice.res.NoticeImages;
import jp.quatenex.common.android.notice.util.UiUtils;

public class BannerErrorView extends FrameLayout {

    Button btnRetry;

    public BannerErrorView(Context context) {
        super(context, null);
        initView(context);
    }

    public void initView(Context context) {
        // Opaque ARGB color, and the alpha byte of 0xFF keeps it fully opaque.
        this.setBackgroundColor(0xFFe5e5e5);

        LinearLayout llRoot = new LinearLayout(context);
        FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // Margins and sizes are given in dp and converted to pixels through UiUtils, so they scale
        // with screen density.
        params.setMargins(UiUtils.dp2Px(context, 22.67), 0, 0, 0);
        llRoot.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imgvLeftIcon = new ImageView(context);
        Drawable drawable = NoticeImages.getDrawable(context, "images/retry_icon_s.png");
        imgvLeftIcon.setImageDrawable(drawable);
        imgvLeftIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Fixed icon box of 13.33 by 37.33 dp; FIT_CENTER scales the image inside it without
        // cropping.
        LinearLayout.LayoutParams leftImgParams = new LinearLayout.LayoutParams(UiUtils.dp2Px(context, 13.33), UiUtils.dp2Px(context, 37.33));

        LinearLayout llTextContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(UiUtils.dp2Px(context, 16.0), 0, 0, 0);
        llTextContainer.setOrientation(LinearLayout.VERTICAL);

        TextView tvTitle = new TextView(context);
        tvTitle.setText("Sorry!");
        tvTitle.setTextSize(13);
        int textColor = 0xFF17181A;
        tvTitle.setTextColor(textColor);
        tvTitle.setTypeface(null, Typeface.BOLD);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView tvContent = new TextView(context);
        tvContent.setText("The page can not be displayed.");
        tvContent.setTextSize(13);
        tvContent.setTextColor(textColor);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, UiUtils.dp2Px(context, 1.0), 0, 0);

        // Adding order sets the vertical order: the bold title sits above the message, 1 dp apart.
        llTextContainer.addView(tvTitle, titleParams);
        llTextContainer.addView(tvContent, contentParams);

        // The icon is added first, so it sits left of the text column, which is offset 16 dp from
        // it.
        llRoot.addView(imgvLeftIcon, leftImgParams);
        llRoot.addView(llTextContainer, containerParams);

        addView(llRoot, params);
    }

    public BannerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
