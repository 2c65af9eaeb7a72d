/*
 * Builds and owns the ad-delivery object graph for one Android Application: a shared executor,
 * HTTP client, database, foreground monitor, session manager, and the list and send data access
 * and business objects. The constructor only wires objects together. init then fills the user
 * info, starts the foreground monitor and initializes the event flush manager, while initUserInfo
 * only refreshes the user info. Callers reach the wired components through the getters, so each
 * component is created once per AdvertiseApplication and shared.
 */
package com.linecorp.advertise.family.delivery.client;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.config.AdvertiseUserInfo;
import com.linecorp.advertise.family.delivery.bo.AdvertiseListBO;
import com.linecorp.advertise.family.delivery.bo.AdvertiseSendBO;
import com.linecorp.advertise.family.delivery.client.util.LinkUrlExecuteHelper;
import com.linecorp.advertise.family.delivery.dao.AdvertiseListLocalDAO;
import com.linecorp.advertise.family.delivery.dao.AdvertiseListNetworkDAO;
import com.linecorp.advertise.family.delivery.dao.AdvertiseSendLocalDAO;
import com.linecorp.advertise.family.delivery.dao.AdvertiseSendNetworkDAO;
import com.linecorp.advertise.family.delivery.db.AdvertiseDB;
import com.linecorp.advertise.family.delivery.db.sqlite.AdsDB;
import com.linecorp.advertise.family.delivery.db.sqlite.EventSendDB;
import com.linecorp.advertise.family.env.AdvertiseEnvironment;
import com.linecorp.advertise.family.manager.AdvertiseEventFlushManager;
import com.linecorp.advertise.family.manager.AdvertiseSessionManager;
import com.linecorp.advertise.family.network.AsyncNetworkClient;
import com.linecorp.advertise.family.network.apache.HttpApacheClient;
import com.linecorp.advertise.family.network.apache.NetworkHttpApacheClient;
import com.linecorp.advertise.family.system.AdvertiseSystem;
import com.linecorp.advertise.family.system.GoogleAdvertiseClient;
import com.linecorp.advertise.family.thread.AdvertiseExecutor;
import com.linecorp.advertise.family.util.AppForegroundMonitor;
import com.linecorp.multimedia.exocomponents.MMFileCacheInjector;

public class AdvertiseApplication {
    final AdvertiseDB advertiseDB;
    @NonNull final Application application;
    final AdvertiseEnvironment advertiseEnvironment;
    /**
     * Not final, but assigned only in the constructor. The same instance is handed to both network
     * DAOs, and init and initUserInfo update it through setters rather than replacing it.
     */
    AdvertiseUserInfo advertiseUserInfo;
    final AdvertiseListBO advertiseListBO;
    final AdvertiseSendBO advertiseSendBO;
    final AdvertiseSessionManager advertiseSessionManager;
    final AdvertiseSystem advertiseSystem;
    final AdvertiseListLocalDAO advertiseListLocalDAO;
    GoogleAdvertiseClient googleAdvertiseClient;
    final LinkUrlExecuteHelper linkUrlExecuteHelper;
    /**
     * Shared by the session manager and the event flush manager; monitoring starts only in init.
     */
    AppForegroundMonitor appForegroundMonitor;
    final AdvertiseEventFlushManager advertiseEventFlushManager;

    public AdvertiseApplication(@NonNull Application application) {
        this.application = application;

        // Created with a null argument and exposed only through getLinkUrlExecuteHelper.
        linkUrlExecuteHelper = new LinkUrlExecuteHelper(null);

        this.advertiseEnvironment = new AdvertiseEnvironment(application);
        advertiseUserInfo = new AdvertiseUserInfo();

        // This one executor is passed to the async network client, the foreground monitor, the
        // Google client, both local DAOs and both business objects, so their background work goes
        // through it.
        AdvertiseExecutor executor = new AdvertiseExecutor();

        HttpApacheClient httpClient = new HttpApacheClient();
        NetworkHttpApacheClient networkClient = new NetworkHttpApacheClient(httpClient);
        // The ads table wrapper and the event-send table wrapper below are both built on this
        // single database object.
        this.advertiseDB = new AdvertiseDB(application);

        AsyncNetworkClient asyncClient = new AsyncNetworkClient(networkClient, executor);
        appForegroundMonitor = new AppForegroundMonitor(application, executor);
        this.advertiseSessionManager = new AdvertiseSessionManager(appForegroundMonitor);

        AdsDB adsDB = new AdsDB(advertiseDB);
        EventSendDB eventSendDB = new EventSendDB(advertiseDB);

        MMFileCacheInjector mmFileCacheInjector = new MMFileCacheInjector(application);

        googleAdvertiseClient = new GoogleAdvertiseClient(application, executor);
        this.advertiseListLocalDAO = new AdvertiseListLocalDAO(adsDB, executor);

        this.advertiseSystem = new AdvertiseSystem(application, googleAdvertiseClient);

        // Local and network DAOs are paired below: the list business object gets the ads-table DAO
        // plus the list network DAO, and the send business object gets the event-send DAO plus the
        // send network DAO.
        AdvertiseSendLocalDAO advertiseSendLocalDAO = new AdvertiseSendLocalDAO(eventSendDB, executor);

        // Both network DAOs share the async client, environment, system and user info; only the
        // argument order differs between the two constructors.
        AdvertiseListNetworkDAO advertiseListNetworkDAO = new AdvertiseListNetworkDAO(asyncClient, advertiseSystem, advertiseEnvironment, advertiseUserInfo);

        AdvertiseSendNetworkDAO advertiseSendNetworkDAO = new AdvertiseSendNetworkDAO(asyncClient, advertiseEnvironment, advertiseSystem, advertiseUserInfo);

        this.advertiseListBO = new AdvertiseListBO(advertiseListLocalDAO, advertiseListNetworkDAO, executor, mmFileCacheInjector);
        this.advertiseSendBO = new AdvertiseSendBO(advertiseSendLocalDAO, advertiseSendNetworkDAO, advertiseSystem, advertiseSessionManager, executor);

        // Built last because it needs the finished send business object and the monitor; its own
        // init is deferred to init().
        advertiseEventFlushManager = new AdvertiseEventFlushManager(advertiseSendBO, appForegroundMonitor);
    }

    @NonNull
    public AdvertiseDB getAdvertiseDB() {
        return advertiseDB;
    }

    @NonNull
    public AdvertiseEnvironment getAdvertiseEnvironment() {
        return advertiseEnvironment;
    }

    @NonNull
    public AdvertiseListBO getAdvertiseListBO() {
        return advertiseListBO;
    }

    @NonNull
    public AdvertiseSendBO getAdvertiseSendBO() {
        return advertiseSendBO;
    }

    @NonNull
    public AdvertiseSessionManager getAdvertiseSessionManager() {
        return advertiseSessionManager;
    }

    @NonNull
    public AdvertiseSystem getAdvertiseSystem() {
        return advertiseSystem;
    }

    @NonNull
    public AdvertiseUserInfo getAdvertiseUserInfo() {
        return advertiseUserInfo;
    }

    @NonNull
    public Application getApplication() {
        return application;
    }

    @NonNull
    public GoogleAdvertiseClient getGoogleAdvertiseClient() {
        return googleAdvertiseClient;
    }

    @NonNull
    public LinkUrlExecuteHelper getLinkUrlExecuteHelper() {
        return linkUrlExecuteHelper;
    }

    /**
     * Sets all six user-info fields, then starts the foreground monitor and initializes the flush
     * manager. The manager calls this only when no AdvertiseApplication existed yet and uses
     * initUserInfo afterwards. The last argument, httpHeaderAdHashCode, is stored through
     * setContentLanguage.
     */
    public void init(@Nullable String id, @Nullable String country, @Nullable String umWServiceName, @Nullable String umWServiceVersion, @Nullable String umWServiceKeyword, @Nullable String httpHeaderAdHashCode) {
        this.advertiseUserInfo.setUserId(id);
        this.advertiseUserInfo.setUserCountry(country);
        this.advertiseUserInfo.setServiceName(umWServiceName);
        this.advertiseUserInfo.setServiceVersion(umWServiceVersion);
        this.advertiseUserInfo.setKeyword(umWServiceKeyword);
        this.advertiseUserInfo.setContentLanguage(httpHeaderAdHashCode);
        appForegroundMonitor.startMonitor();
        advertiseEventFlushManager.init();
    }

    /**
     * Makes the same field updates as init but does not start the monitor or the flush manager;
     * null arguments go to the setters unchanged.
     */
    public void initUserInfo(@Nullable String id, @Nullable String country, @Nullable String umWServiceName, @Nullable String umWServiceVersion, @Nullable String umWServiceKeyword, @Nullable String httpHeaderAdHashCode) {
        this.advertiseUserInfo.setUserId(id);
        this.advertiseUserInfo.setUserCountry(country);
        this.advertiseUserInfo.setServiceName(umWServiceName);
        this.advertiseUserInfo.setServiceVersion(umWServiceVersion);
        this.advertiseUserInfo.setKeyword(umWServiceKeyword);
        this.advertiseUserInfo.setContentLanguage(httpHeaderAdHashCode);
    }
}
