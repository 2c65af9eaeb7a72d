/*
 * Carries reader settings as public mutable fields, with no methods, constructors or validation,
 * so any code holding an instance can change any value. Nested enums list the allowed choices for
 * font face, landscape spread, gutter display and media playback.
 */
package com.talbeza.bookreader;

import android.graphics.drawable.Drawable;

import com.talbeza.bookreader.container.PageLayout;

/**
 * 設定保持オブジェクト
 */
public final class Configuration {

    public enum FontFace{
        AUTHOR,
        SERIF,
        SANS_SERIF,
    }

    public enum LandscapeSyntheticSpread{
        SINGLE,
        SINGLE_SCROLLABLE,
        DOUBLE,
    }

    // 見開き表示時、中央の開いている部分の表示モード.
    public enum GutterDisplayMode{
        VISIBLE, // 見える.
        DEPEND_ON_CONTENT, // コンテンツに依存して表示.
        INVISIBLE,
    }

    /**
     * Used by both audioPlayerType and videoPlayerType, so audio and video each choose internal,
     * external or content-dependent playback independently.
     */
    public enum MediaPlayerType {
        INTERNAL_ALWAYS,
        DEPEND_ON_CONTENTS,
        EXTERNAL_ALWAYS,
    }

    /**
     * Static and final, so it is one constant shared by all instances rather than a
     * per-configuration setting.
     */
    public static final Axis defaultAxis = Axis.HORIZONTAL;

    public String fontName;                         // フォント名
    public String bookDirectory;                    // 本の置いてあるディレクトリ名
    public String language;                  // 本の言語
    public String userStyleSheet;                  // ユーザースタイルシート

    public MediaPlayerType audioPlayerType;             // 音声コンテンツの再生方法
    public MediaPlayerType videoPlayerType;             // 再生方法

    public int textSize;
    public int lineSpacing;
    public int paragraphSpacing;
    public int spreadGap;
    public int columnCount;
    public boolean rubyEnabled;
    public boolean tapEnabled;

    public Axis scrollAxis;
    public MarginSet margins;

    /**
     * 画面サイズ.
     */
    public int screenWidth;

    /**
     * ページ単位に算出したサイズ。
     */
    public int pageWidth;
    /**
     * pageHeight pairs with pageWidth as the size worked out per page, separate from screenWidth.
     */
    public int pageHeight;
    public Drawable backgroundDrawable;
    public Drawable foregroundDrawable;
    public FontFace fontFace;
    public LandscapeSyntheticSpread landscapeSpread; // 横向き時の単独ページと見開きの切り替え.
    public GutterDisplayMode gutterMode; // 見開き表示の中央の開いている部分の表示モード.
    public PageLayout pageLayout;
}
