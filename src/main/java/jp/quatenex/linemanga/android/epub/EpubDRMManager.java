/*
 * Keeps DRM keys in a dedicated Realm database, encrypted with material derived from the book
 * UUID. prepareDrm reserves the book through one of two APIs and, when the response carries a
 * download link and a licence key, passes that key to storeLicenseKey, which encrypts it and
 * writes an EpubDRM record whose id is the licence key the caller supplied. loadDecryptedKey
 * reverses the encryption with the same derivation, and hasDrm and removeDrm look records up by
 * that id. Each operation opens its own Realm instance and closes it in a finally block.
 */
package jp.quatenex.linemanga.android.epub;

import android.content.Context;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.security.MessageDigest;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.PeriodicApi2;
import jp.quatenex.linemanga.android.api.ReserveBookRequestUtil;
import jp.quatenex.linemanga.android.data.ViewerDrmType;
import jp.quatenex.linemanga.android.data.api.response.ReserveResult;
import jp.quatenex.linemanga.android.enc.LinemangaEnc;
import jp.quatenex.linemanga.android.realm.BaseRealmManager;
import jp.quatenex.linemanga.android.realm.module.EpubDRMModule;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.Utils;

public class EpubDRMManager extends BaseRealmManager {

    private static EpubDRMManager instance;

    public static EpubDRMManager getInstance() {
        if (instance == null) {
            instance = new EpubDRMManager();
        }
        return instance;
    }

    private EpubDRMManager() {
    }

    @Override
    protected final RealmConfiguration createConfiguration(Context context) {
        // Records live in their own file named drm.rlmdb, limited to the EpubDRMModule schema at
        // version 1; a schema change needs a higher version here.
        return (new RealmConfiguration.Builder(context))
                .schemaVersion(1L)
                .setModules(new EpubDRMModule())
                .name("drm.rlmdb")
                .build();
    }

    /**
     * bucket holds the key to protect, turned into bytes by Utils.stringToBytes; licenseKey
     * becomes the record id and booksUuid supplies the encryption material. Returns false when
     * validation fails or storing throws.
     */
    public final boolean storeLicenseKey(Context context, String bucket, String licenseKey, String booksUuid) {
        byte[] encryptedKey = Utils.stringToBytes(bucket);
        return encryptAndStoreKey(context, encryptedKey, licenseKey, booksUuid);
    }

    // Store encrypted key into data store.
    private boolean encryptAndStoreKey(Context context, byte[] unencryptedKey, String licenceKey, String booksUuid) {
        boolean result = false;
        // validation takes its arguments by position: the key bytes must be non-empty, licenceKey
        // non-empty and booksUuid non-null.
        if (validation(unencryptedKey, licenceKey, booksUuid)) {
            Realm realmInstance = null;
            try {
                realmInstance = getRealm(context);
                // An existing record with this id is reused when one is found.
                EpubDRM epubDrm = realmInstance.where(EpubDRM.class).equalTo("id", licenceKey).findFirst();
                if (epubDrm == null) {
                    epubDrm = new EpubDRM();
                    epubDrm.setDrmId(licenceKey);
                }
                // Hyphens are removed from the UUID before use, and its MD5 digest serves as the
                // 16-byte IV; loadDecryptedKey derives both the same way, and the two must stay in
                // step or stored keys cannot be recovered.
                byte[] keybuf = booksUuid.replace("-", "").getBytes();
                MessageDigest m = MessageDigest.getInstance("MD5");
                byte[] iv = m.digest(keybuf);
                realmInstance.beginTransaction();
                byte[] encryptedKey = LinemangaEnc.getInstance().encrypt(unencryptedKey, keybuf, iv);
                epubDrm.setEncryptedKey(encryptedKey);
                realmInstance.copyToRealm(epubDrm);
                // result becomes true only once the commit has returned; any earlier exception
                // leaves it false.
                realmInstance.commitTransaction();
                result = true;
            } catch (Exception ex) {
                if (AppConfig.DEBUG) {
                    ex.printStackTrace();
                }
            } finally {
                if (realmInstance != null) {
                    realmInstance.close();
                }
            }
        }
        return result;
    }

    private boolean validation(byte[] unencryptedKey, String store, String licenseKey) {
        return !(unencryptedKey == null || unencryptedKey.length == 0) && !(store == null || "".equals(store))
                && licenseKey != null;
    }

    // Requests the DRM key from the server, then reports whether it is stored locally.
    public final boolean prepareDrm(Context context, String licenceKey, String booksUuid, boolean isPeriodic) {
        try {
            // Periodic titles use a coroutine API, blocked on with runBlocking so this method
            // stays synchronous; others go through reserveBook with the latest viewer DRM type.
            ReserveResult reserveResult = isPeriodic
                    ? BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, cont) -> LineManga.createApi(PeriodicApi2.class).postReserveToReserveResult(licenceKey, cont))
                    : ReserveBookRequestUtil.reserveBook(context, licenceKey, ViewerDrmType.getLatestValue());
            if (reserveResult != null && reserveResult.hasDownloadLink() && !TextUtils.isEmpty(reserveResult.getLicenseKey())) {
                // Argument order matters: the server's licence key is the secret that gets stored,
                // while the caller's licenceKey becomes the record id.
                storeLicenseKey(context, reserveResult.getLicenseKey(), licenceKey, booksUuid);
            }
        } catch (Exception ex) {
            if (AppConfig.DEBUG) {
                ex.printStackTrace();
            }
        }
        // Checked even when the request failed or nothing was stored, so a key stored earlier
        // still yields true.
        return hasDrm(context, licenceKey, booksUuid);
    }

    // Checks whether a DRM entry is stored.
    public final boolean hasDrm(Context context, String licenseKey, String booksUuid) {
        boolean result = false;
        // booksUuid must be non-null but plays no part in the lookup; only the record's existence
        // is checked, not whether it decrypts.
        if (licenseKey != null && booksUuid != null) {
            Realm realm = null;
            try {
                realm = getRealm(context);
                EpubDRM drm = realm.where(EpubDRM.class)
                        .equalTo("id", licenseKey)
                        .findFirst();
                if (drm != null) {
                    result = true;
                }
            } catch (Exception ex) {
                if (AppConfig.DEBUG) {
                    ex.printStackTrace();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        return result;
    }

    public final boolean removeDrm(Context context, String licenceKey, String booksUuid) {
        boolean result = false;
        if (licenceKey != null && booksUuid != null) {
            Realm realmInstance = null;
            try {
                realmInstance = getRealm(context);
                // findAll matches every record with this id, and clear removes them all in one
                // transaction; the result is true only when at least one existed.
                RealmResults<EpubDRM> result2 = realmInstance.where(EpubDRM.class).equalTo("id", licenceKey).findAll();
                if (!result2.isEmpty()) {
                    realmInstance.beginTransaction();
                    result2.clear();
                    realmInstance.commitTransaction();
                    result = true;
                }
            } catch (Exception ex) {
                if (AppConfig.DEBUG) {
                    ex.printStackTrace();
                }
            } finally {
                if (realmInstance != null) {
                    realmInstance.close();
                }
            }
        }
        return result;
    }

    // Load and decrypt key from data store.
    public final byte[] loadDecryptedKey(Context context, String licenseKey, String booksUuid) {
        byte[] result = null;
        if (licenseKey != null && booksUuid != null) {
            Realm realmInstance = null;
            try {
                realmInstance = getRealm(context);
                EpubDRM epubDRM = realmInstance.where(EpubDRM.class).equalTo("id", licenseKey).findFirst();
                if (epubDRM != null) {
                    // Same derivation as encryptAndStoreKey: the UUID without hyphens as key bytes
                    // and its MD5 digest as IV. Returns null when the record is missing or
                    // decryption throws.
                    byte[] password = booksUuid.replace("-", "").getBytes();
                    MessageDigest m = MessageDigest.getInstance("MD5");
                    byte[] iv = m.digest(password);
                    result = LinemangaEnc.getInstance().decrypt(epubDRM.getEncryptedKey(), password, iv);
                }
            } catch (Exception ex) {
                if (AppConfig.DEBUG) {
                    ex.printStackTrace();
                }
            } finally {
                if (realmInstance != null) {
                    realmInstance.close();
                }
            }
        }
        return result;
    }
}
