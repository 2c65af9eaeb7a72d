/*
 * Supplies a new migration object on each invoke call, choosing among three realm executors by the
 * index fixed at construction. As a Kotlin Function0, it fits anywhere a no-argument function is
 * expected.
 */
package jp.quatenex.linemanga.android.database.realmexecutor;

import kotlin.jvm.functions.Function0;

// Creates the migration of the realm executor selected by index.
public final class MigrationFactory implements Function0 {

    public final int index;

    public MigrationFactory(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // 0 gives AccessMigration and 1 gives BookshelfMigration. Any other value, such as 2 or
        // -1, falls through to the Progressive migration.
        switch (this.index) {
            case 0:
                AccessReadingRealmExecutor accessReadingRealmExecutor = AccessReadingRealmExecutor.INSTANCE;
                return new AccessReadingRealmExecutor.AccessMigration();
            case 1:
                BookShelfRealmExecutor bookShelfRealmExecutor = BookShelfRealmExecutor.INSTANCE;
                return new BookShelfRealmExecutor.BookshelfMigration();
            default:
                ProgressiveRealmExecutor progressiveRealmExecutor = ProgressiveRealmExecutor.INSTANCE;
                return new jp.quatenex.linemanga.android.database.realmexecutor.ProgressiveRealmExecutor.Migration();
        }
    }
}
