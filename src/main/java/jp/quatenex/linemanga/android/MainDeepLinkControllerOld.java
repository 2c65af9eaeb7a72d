package jp.quatenex.linemanga.android;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;

public class MainDeepLinkControllerOld {

    /**
     * Must be assigned before getString() is called.
     */
    public LineMangaMainActivity activity;

    /** The last link a host finished routing; set by onRoute. */
    @Nullable
    public Uri lastRoutedUri;

    /** Called after a route of a host has handled the link. */
    public final void onRoute(@Nullable Uri uri) {
        lastRoutedUri = uri;
    }

    public final void openBook(Uri uri, String id) {
        Book book = new Book();
        book.productName = "";
        book.id = id;
        new LineAnalyticsUtil.ParamBuilder().setScreen("description_book");
        // Always throws a NullPointerException
        throw null;
    }

    public final boolean isInCurrentTab(@NonNull Uri uri) {
        // Only the exact lowercase value "true" counts; a missing parameter gives false.
        return "true".equals(uri.getQueryParameter("in_current_tab"));
    }

    public final void handleDescriptionLink(
            @NonNull Uri uri, String id, @Nullable String mode) {
        "desc".equals(mode);
        // Always throws a NullPointerException
        throw null;
    }

    @NonNull
    public final String getString(@StringRes int stringRes) {
        return activity.getString(stringRes);
    }
}
