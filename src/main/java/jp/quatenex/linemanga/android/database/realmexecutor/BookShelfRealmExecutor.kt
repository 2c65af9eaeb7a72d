/*
 * Configures the bookshelf Realm file bookShelf.rlmdb at schema version 7 with
 * BookShelfDataModule, and upgrades older files through BookshelfMigration. Deletion comes from
 * the RealmExecutor default, which removes the files of a fresh config(). The migration steps are
 * cumulative: each block whose version test passes adds its fields, so a file at version 1
 * receives every block in order.
 */
package jp.quatenex.linemanga.android.database.realmexecutor

import io.realm.DynamicRealm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema

import jp.quatenex.linemanga.android.database.module.BookShelfDataModule

@Suppress("MemberVisibilityCanPrivate")
object BookShelfRealmExecutor : RealmExecutor {

    // The object itself, under the names of Java-style singleton callers.
    @get:JvmName("instanceValue")
    val instance: BookShelfRealmExecutor get() = this

    fun getInstance(): BookShelfRealmExecutor = this

    /**
     * Created once and shared by every configuration that config() builds.
     */
    private val migration = lazy {
        BookshelfMigration()
    }

    override fun config(): RealmConfiguration =
        RealmConfiguration.Builder().apply {
            schemaVersion(7)
            modules(BookShelfDataModule())
            migration(migration.value)
            name("bookShelf.rlmdb")
        }.build()

    class BookshelfMigration : RealmMigration {
        override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            val schema: RealmSchema = dynamicRealm.schema

            // Runs only for exactly version 1 and uses plain addField, so a file at version 2 or 3
            // skips these three fields.
            if (oldVersion == 1L) {
                schema["BookShelfData"]?.run {
                    addField("buyEpoch", Int::class.java)
                }
                schema["BookShelfData"]?.run {
                    addField("buyEpochForSeriesSort", Int::class.java)
                }
                schema["BookShelfData"]?.run {
                    addField("productReading", String::class.java)
                }
            }

            // From here on each test is <=, so the blocks stack. For example, oldVersion 5 runs
            // the <=5 and <=6 blocks, and oldVersion 6 runs only the last one. addFieldIfMissing
            // keeps a field that already exists from being added twice.
            if (oldVersion <= 4) {
                schema["BookShelfData"]?.run {
                    addFieldIfMissing("enableChangeWayOfRead", Boolean::class.java)
                    addFieldIfMissing("wayOfRead", Int::class.java)
                }
            }

            if (oldVersion <= 5) {
                schema["BookShelfData"]?.run {
                    addFieldIfMissing("distributorType", Int::class.java)
                }
            }

            if (oldVersion <= 6) {
                // The label lets the nested run reach the BookShelfData schema while this refers
                // to BookShelfIndexData. If BookShelfData is absent, the index list is not added
                // either.
                schema["BookShelfData"]?.run bookShelfData@{
                    addFieldIfMissing("prevBookJson", String::class.java)
                    addFieldIfMissing("isPeriodic", Boolean::class.java)
                    addFieldIfMissing("integratedId", Int::class.java)
                    addFieldIfMissing("integratedThumbnail", String::class.java)
                    addFieldIfMissing("integratedThumbnailPath", String::class.java)
                    addFieldIfMissing("buyEpochForProductSort", Int::class.java)
                    addFieldIfMissing("thumbnailRatio", Float::class.java)
                    addFieldIfMissing("episodeVolume", Int::class.java)

                    schema["BookShelfIndexData"]?.run {
                        if (this.hasField("allIntegratedProductList").not()) {
                            // Adds to BookShelfIndexData a list of links to BookShelfData objects,
                            // guarded by hasField like the fields above.
                            this.addRealmListField("allIntegratedProductList", this@bookShelfData)
                        }
                    }
                }
            }
        }
    }

    // Adds the field only when the schema does not contain it yet
    fun RealmObjectSchema.addFieldIfMissing(fieldName: String, clazz: Class<*>) {
        val hasField = this.hasField(fieldName)
        if (hasField.not()) {
            this.addField(fieldName, clazz)
        }
    }
}
