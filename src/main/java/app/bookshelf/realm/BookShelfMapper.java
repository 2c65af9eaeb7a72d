/*
 * Maps a value by kind: kind 0 gives a BookShelfData's integrated product id, 1 a migration list
 * item's id, 2 a SchemeIabLaunchPattern's endpoint, and any other kind parses a String into a Uri.
 */
package app.bookshelf.realm;

import android.net.Uri;

import java.util.function.Function;

import jp.quatenex.linemanga.android.api.response.BookDataMigrationListResponse;
import jp.quatenex.linemanga.android.data.DynamicConfig;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;

public final class BookShelfMapper implements Function {
    public final int kind;

    public BookShelfMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((BookShelfData) obj).fetchIntegratedProductId();
            case 1:
                return ((BookDataMigrationListResponse.Item) obj).getId();
            case 2:
                return ((DynamicConfig.SchemeIabLaunchPattern) obj).getEndpoint();
            default:
                // Uri.parse does not validate the string, so malformed text still yields a Uri
                // instead of failing.
                return Uri.parse((String) obj);
        }
    }
}
