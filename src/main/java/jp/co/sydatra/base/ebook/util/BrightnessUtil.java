package jp.co.sydatra.base.ebook.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 輝度調節通知用クラス
 */
public class BrightnessUtil {
    /**
     * システムオリジナル輝度の保持
     *
     * @param context
     *            コンテキスト
     */
    public static void save(Context context) {
        BrightnessUtil$SystemBrightness.save(context);
    }

    /**
     * システムオリジナル輝度の復帰
     *
     * @param context
     *            コンテキスト
     */
    public static void restore(Context context) {
        BrightnessUtil$SystemBrightness.restore(context);
    }

    /**
     * 輝度の変更
     *
     * @param context
     *            コンテキスト
     * @param window ウィンドウ
     * @param useSystem
     *            システム輝度を使用する場合は<code>true</code>
     * @param brightness
     *            明るさ (1～0)
     */
    public static void set(Context context, Window window, boolean useSystem, float brightness) {
        //参考：brightness 0.1f～1.0f の数値指定で輝度変更する
        BrightnessUtil$SystemBrightness.setUseSystem(context, useSystem);
        // Maps input 0..1 onto 0.1..1.0 so the window never goes fully dark: 0 gives 0.1, 0.5
        // gives 0.55, 1 gives 1.0.
        brightness = brightness * 0.9f + 0.1f;	//参考：0.1f ～1.0f に変更
        // Clamps out-of-range input, e.g. -1 maps to -0.8 and is raised to 0.1; 2 maps to 1.9 and
        // is cut to 1.0.
        brightness = Math.min(1.0f, Math.max(0.1f, brightness));
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 leaves the window on system brightness. The system settings were already written by
        // setUseSystem above.
        lp.screenBrightness = useSystem ? -1.0f : brightness;
        window.setAttributes(lp);
    }
}
