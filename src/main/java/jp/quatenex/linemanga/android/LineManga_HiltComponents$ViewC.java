package jp.quatenex.linemanga.android;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView_GeneratedInjector;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView_GeneratedInjector;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.book.BookEndView_GeneratedInjector;

public abstract class LineManga_HiltComponents$ViewC implements ViewComponent, GeneratedComponent, LineMangaTokenWebView_GeneratedInjector, LineMangaWebView_GeneratedInjector, BookEndView_GeneratedInjector {
}
