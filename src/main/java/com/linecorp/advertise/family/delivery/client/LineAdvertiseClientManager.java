/*
 * Keeps one process-wide manager that owns the single AdvertiseApplication and a cache of
 * LineAdvertiseClient objects keyed by inventory key. init must run first: its first call sets up
 * the context library, builds the AdvertiseApplication and AdClientContext, and later calls only
 * refresh the user info. getClient hands out one client per key, clearClient drops a key, and
 * setPhase or setEnvironmentInfo change the server host.
 */
package com.linecorp.advertise.family.delivery.client;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.util.EncryptionUtil;

import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;

import jp.quatenex.toybox.ToyboxContext;

import org.apache.commons.lang.StringUtils;

public class LineAdvertiseClientManager {

    private static final String TAG = "Advertise.clientManager";
    /**
     * Null until the first init. setEnvironmentInfo dereferences it and getClient passes it into
     * each new client, so both expect init to have run.
     */
    private AdvertiseApplication advertiseApplication;
    private final ConcurrentHashMap<String, LineAdvertiseClient> advertiseClientHashMap = new ConcurrentHashMap<String, LineAdvertiseClient>();

    public static LineAdvertiseClientManager getInstance() {
        return Singleton.instance;
    }

    /**
     * Synchronized on the class, so two first-time calls cannot both build an
     * AdvertiseApplication; ToyboxContext.init runs before it is built and AdClientContext.init
     * runs after it is initialized.
     */
    public static synchronized void init(@NonNull Application application, @Nullable String id, @Nullable String country, @Nullable String umWServiceName, @Nullable String umWServiceVersion, @Nullable String umWServiceKeyword, @Nullable String httpHeaderAdHashCode) {
        if (LineAdvertiseClientManager.getInstance().advertiseApplication != null) {
            LineAdvertiseClientManager.getInstance().advertiseApplication.initUserInfo(id, country, umWServiceName, umWServiceVersion, umWServiceKeyword, httpHeaderAdHashCode);
        } else {
            ToyboxContext.init(application);
            LineAdvertiseClientManager.getInstance().advertiseApplication = new AdvertiseApplication(application);
            LineAdvertiseClientManager.getInstance().advertiseApplication.init(id, country, umWServiceName, umWServiceVersion, umWServiceKeyword, httpHeaderAdHashCode);
            AdClientContext.init(application);
        }
    }

    public static void setEnvironmentInfo(@NonNull String serverHost) {
        LineAdvertiseClientManager.getInstance().advertiseApplication.getAdvertiseEnvironment().getEnvironmentInfo().setServerHost(serverHost);
    }

    static private String BETA_PHASE = "886b46e94c75c2f1de1e3ae0288b2f75c49f5537cf190262b28d53e6d72602b7";
    static private String RC_PHASE = "48b2a3ecaf17e1cdcc3d9ed73274d3eeb9019b848791942a12ee5f582e5e3f76";

    /**
     * Hashes phase with SHA-256 and compares the result to the two stored digests. A match
     * switches the server host to one of two fixed hosts; any other phase leaves the host
     * unchanged.
     */
    public static void setPhase(@NonNull String phase) {
        if (LineAdvertiseClientManager.getInstance() != null) {
            try {
                String SHA256 =  EncryptionUtil.getSHA256(phase);
                if(StringUtils.equals(BETA_PHASE, SHA256)) {
                    LineAdvertiseClientManager.getInstance().setEnvironmentInfo("https://adserver.example/lgfp-beta");
                } else if(StringUtils.equals(RC_PHASE, SHA256)) {
                    LineAdvertiseClientManager.getInstance().setEnvironmentInfo("https://adserver.example/lgfp-rc");
                }
            } catch (NoSuchAlgorithmException e) {
            }
        }
    }


    public void clearClient(@NonNull String inventoryKey) {
        // ConcurrentHashMap.remove throws on a null key, so null is skipped; after removal, the
        // next getClient for that key builds a new client.
        if (inventoryKey != null) {
            advertiseClientHashMap.remove(inventoryKey);
        }
    }

    public AdvertiseApplication getAdvertiseApplication() {
        return advertiseApplication;
    }

    /**
     * Returns the cached client for the key, or creates, caches and returns a new one bound to the
     * current advertiseApplication.
     */
    public LineAdvertiseClient getClient(@NonNull String inventoryKey) {
        LineAdvertiseClient advertiseClient = null;
        if (advertiseClientHashMap.containsKey(inventoryKey)) {
            advertiseClient = advertiseClientHashMap.get(inventoryKey);
        } else {
            advertiseClient = new LineAdvertiseClient(advertiseApplication, inventoryKey);
            advertiseClientHashMap.put(inventoryKey, advertiseClient);
        }
        return advertiseClient;
    }

    public static class Singleton {
        /**
         * Created by the JVM when Singleton is first initialized, so getInstance never returns
         * null.
         */
        private static final LineAdvertiseClientManager instance = new LineAdvertiseClientManager();

        private Singleton() {
        }
    }
}
