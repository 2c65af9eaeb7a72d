/*
 * Keeps two recent-item lists in their own Realm file, one for each history type, 1 or 2, with
 * each entry pairing a title with an item type id. Adding an entry runs as a transaction under a
 * class lock. It finds or creates the list for the type, removes an earlier entry with the same
 * page and title, puts the new item at the front and trims the list to 50 entries. Reads return a
 * detached copy of a list and close the Realm before they return.
 */
package jp.quatenex.linemanga.android.realm;

import android.content.Context;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.util.List;

import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.realm.module.HistoryModule;
import jp.quatenex.linemanga.android.realm.object.HistoryData;
import jp.quatenex.linemanga.android.realm.object.HistoryItemData;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class HistoryManager extends BaseRealmManager {
    private static HistoryManager instance;
    /**
     * Serializes addHistory calls, and is separate from the base-class lock that guards building
     * the configuration.
     */
    private static final Object lock2 = new Object();

    @Override
    protected final RealmConfiguration createConfiguration(Context context) {
        return new RealmConfiguration.Builder(context)
                .schemaVersion(1L)
                .modules(new HistoryModule())
                .name("history.rlmdb")
                .build();
    }

    public static HistoryManager getInstance() {
        if (instance == null) {
            instance = new HistoryManager();
        }
        return instance;
    }

    protected HistoryManager() { }

    @Override
    public final Realm getRealm(Context context) {
        return super.getRealm(context);
    }

    public final List<HistoryItemData> getHistory(Context context, int type) {
        if (context == null) {
            return null;
        }
        Realm realm = null;
        try {
            realm = getRealm(context);
            // Copying out of Realm yields objects that stay usable after the Realm is closed
            // below; the method returns null for a null context, a type with no list, or any
            // error.
            HistoryData historyData = realm.where(HistoryData.class).equalTo("type", type).findFirst();
            if (historyData != null) {
                return realm.copyFromRealm(historyData.getItems());
            }
        } catch (Throwable t) {
            if (AppConfig.printStackTraces) {
                t.printStackTrace();
            }
        } finally {
            //close
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }

    public final boolean addBook(Context context, String title) {
        return addHistory(context, ItemType.BOOK, 1, title);
    }

    public final boolean addProduct(Context context, String title) {
        return addHistory(context, ItemType.PRODUCT, 2, title);
    }

    public final boolean addHistory(Context context, ItemType type, int historyType, String title) {
        synchronized (lock2) {
            if (context == null || TextUtils.isEmpty(title) || type == null) {
                return false;
            }

            // Only history types 1 and 2 are accepted, matching the two wrappers above.
            if (2 != historyType && 1 != historyType) {
                return false;
            }

            Realm realm = null;
            try {
                realm = getRealm(context);
                realm.beginTransaction();
                HistoryData historyData = realm.where(HistoryData.class).equalTo("type", historyType).findFirst();
                if (historyData == null) {
                    historyData = realm.createObject(HistoryData.class);
                    historyData.setCount(historyType);
                }
                RealmList<HistoryItemData> list = historyData.getItems();
                // An entry with the same page id and title counts as the same item. Deleting its
                // old copy moves a re-added item to the front instead of duplicating it, and only
                // the first match is removed.
                for (int i = 0; i <= list.size() - 1; i++) {
                    if (list.get(i).getPage() == type.getId() && title.equals(list.get(i).getTitle())) {
                        list.get(i).deleteFromRealm();
                        break;
                    }
                }
                HistoryItemData historyItem = realm.createObject(HistoryItemData.class);
                historyItem.setTitle(title);
                historyItem.setPage(type.getId());
                list.add(0, historyItem);

                // keep at most 50 entries
                while (list.size() > 50) {
                    // New items go in at index 0, so the last entry is the oldest; adding to a
                    // full list of 50 makes 51 and deletes that oldest entry.
                    list.last().deleteFromRealm();
                }

                realm.commitTransaction();
                return true;
            } catch (Throwable t) {
                if (AppConfig.printStackTraces) {
                    t.printStackTrace();
                }
            } finally {
                //close
                if (realm != null) {
                    realm.close();
                }
            }
            return false;
        }
    }
}
