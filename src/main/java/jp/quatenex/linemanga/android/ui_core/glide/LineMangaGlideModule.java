package jp.quatenex.linemanga.android.ui_core.glide;

import com.bumptech.glide.module.AppGlideModule;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore;

/**
 * The app's Glide module. Its entry point lets Glide set-up code, which is not injected, read the
 * UI-core provider from the singleton component.
 */
public final class LineMangaGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface AppProviderToUiCoreEntryPoint {
        DefaultAppProviderToUiCore getDefaultAppProviderToUiCore();
    }
}
