/*
 * Builds a button background from two images loaded through NoticeImages; an image that comes back
 * null is skipped, and that state then has no picture of its own.
 */
package jp.quatenex.common.android.notice.notification.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import jp.quatenex.common.android.notice.res.NoticeImages;

/** Button background from two module images: pressed and normal. */
public class ButtonSelector extends StateListDrawable {

    public ButtonSelector(Context context, String normalImagePath, String pressedImagePath) {
        Drawable pressed = NoticeImages.getDrawable(context, pressedImagePath);
        Drawable normal = NoticeImages.getDrawable(context, normalImagePath);
        if (pressed != null) {
            addState(new int[]{android.R.attr.state_pressed}, pressed);
        }
        // Added last because an empty state set matches every state, and the first matching entry
        // wins.
        if (normal != null) {
            addState(new int[]{}, normal);
        }
    }
}
