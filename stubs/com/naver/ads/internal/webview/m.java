// Stand-in for an internal class of the NAVER ads SDK, which is not in this tree: only the type the app's dispatcher names.
package com.naver.ads.internal.webview;

public class m {
}
