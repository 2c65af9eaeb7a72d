/*
 * Integer Android resource ID constant that identifies one layout resource in this package.
 */
package com.naver.ads.webview;

public final class R$layout {

    public static final int naver__ads__mraid_closeable_view = 2131558774;
}
