package jp.quatenex.linemanga.android;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import jp.quatenex.linemanga.android.di.entrypoint.HiltWrapper_RootOkHttpClientEntryPoint;
import jp.quatenex.linemanga.android.ui_core.glide.LineMangaGlideModule;
import jp.quatenex.linemanga.android.utils.BookDownloadStarter;

/**
 * Application-wide component. The entry points let code outside injection, such as the Glide
 * module and BookDownloadStarter, fetch shared objects like the root OkHttp client.
 */
public abstract class LineManga_HiltComponents$SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, LineManga_GeneratedInjector, HiltWrapper_RootOkHttpClientEntryPoint, LineMangaGlideModule.AppProviderToUiCoreEntryPoint, BookDownloadStarter.BookDownloadStarterObjectEntryPoint {
}
