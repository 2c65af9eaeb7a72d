/*
 * Runs the SDK's start-up code from a ContentProvider, which Android creates before the
 * application's own onCreate. attachInfo rejects the library's unreplaced authority and then hands
 * over to the framework, which calls onCreate. onCreate uses the application context to fill
 * AdvertisingInfoProvider with app details, set up consent and flag SharedPreferences, and load
 * manifest meta-data into NasFlags. It then starts event crawlers on CrashLogReporter.worker and
 * creates the module initializers listed in this provider's meta-data. Each stage sits behind an
 * atomic or locked flag, so a repeated onCreate in the same process does not repeat work. The data
 * methods do nothing, and shutdown closes the crawlers that are Closeable.
 */
package com.naver.ads

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo

import com.naver.ads.deferred.Deferrer
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.internal.ActivityLifecycleCrawler
import com.naver.ads.internal.AppInfo
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.internal.ContextCrawler
import com.naver.ads.internal.CrashLogReporter
import com.naver.ads.internal.FragmentLifecycleCrawler
import com.naver.ads.internal.NasFlags
import com.naver.ads.internal.NasInitializerRegistry
import com.naver.ads.internal.PrivateDnsChangeEventCrawler
import com.naver.ads.internal.UncaughtExceptionCrawler
import com.naver.ads.internal.ViewCrawler
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.persistence.NasConsentFlags
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.Validate

import java.io.Closeable

/**
 * Responsible for initializing Naver Ads.
 */
class NasInitProvider : ContentProvider() {

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        Validate.checkNotNull(info, "NasInitProvider ProviderInfo cannot be null.")
        // The library's own authority means the applicationId placeholder was not replaced.
        if ("com.naver.ads.nasinitprovider" == info?.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a missing applicationId " +
                        "variable in application's build.gradle."
            )
        }
        // The framework's attachInfo is what calls onCreate, so it runs only once the authority
        // check has passed.
        super.attachInfo(context, info)
    }

    /**
     * The provider exists only for its start-up hook, so every data method returns 0 or null
     * without touching the arguments.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        val context = Validate.checkNotNull(context, "Context cannot be null.")
        val applicationContext = context.applicationContext

        // This only records whether an application context was available; it becomes true even
        // when another call already did the setup.
        var initialized = false
        if (applicationContext != null) {
            // compareAndSet lets just the first caller run the whole setup, including every later
            // stage; later calls go straight to initialized = true.
            if (AdvertisingInfoProvider.initialized.compareAndSet(false, true)) {
                AdvertisingInfoProvider.appContext = applicationContext

                // Label, version, package and installer of the host app.
                val packageManager = applicationContext.packageManager
                val appName = applicationContext.applicationInfo.loadLabel(packageManager).toString()
                val packageInfo = DeviceUtils.getPackageInfo(applicationContext)
                // When the package info lookup returns null, both versionName and packageName are
                // stored as null in AppInfo.
                val (versionName, packageName) = if (packageInfo != null) {
                    Pair(packageInfo.versionName, packageInfo.packageName)
                } else {
                    Pair(null, null)
                }
                val installerPackageManager = applicationContext.packageManager
                val ownPackageName = applicationContext.packageName
                // getInstallerPackageName is deprecated from API 30 (R), so newer devices read the
                // installer from getInstallSourceInfo instead.
                val installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    installerPackageManager.getInstallSourceInfo(ownPackageName).installingPackageName
                } else {
                    installerPackageManager.getInstallerPackageName(ownPackageName)
                }
                AdvertisingInfoProvider.appInfo = AppInfo(appName, versionName, packageName, installerPackageName)

                // Consent preferences are set only if none were assigned before. They use the file
                // name "<package>_preferences", the same name PreferenceManager uses by default. A
                // failure is only logged, so NasConsentFlags.preferences stays null and start-up
                // goes on.
                if (NasConsentFlags.preferences == null) {
                    val preferenceName = applicationContext.packageName + "_preferences"
                    try {
                        NasConsentFlags.preferences =
                            applicationContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
                    } catch (e: Exception) {
                        NasLogger.error("NasConsentFlags", "Couldn't get SharedPreferences ${e.message}")
                    }
                }

                // The lock and flag keep flag loading to a single pass across threads. Null
                // meta-data becomes an empty Bundle, but an exception here is rethrown and aborts
                // provider creation.
                synchronized(NasFlags.lock) {
                    if (!NasFlags.initialized) {
                        try {
                            val metaData = DeviceUtils.getApplicationInfo(applicationContext).metaData
                            NasFlags.launchBundle.putAll(metaData ?: Bundle())
                        } catch (e: Exception) {
                            NasLogger.error(NasFlags.tag, "Failed to load metadata: " + e.message)
                            throw IllegalStateException("Failed to load metadata.", e)
                        }
                        NasFlags.sharedPreferences =
                            applicationContext.getSharedPreferences("com.naver.ads.flags", Context.MODE_PRIVATE)
                        // The flag is set last, so a failure above leaves NasFlags uninitialized
                        // rather than half-marked as done.
                        NasFlags.initialized = true
                    }
                }

                val crawlerContext = applicationContext
                if (CrashLogReporter.initialized.compareAndSet(false, true)) {
                    // The advertising info load runs in the background and is scheduled only when
                    // the device is not offline; when offline, nothing schedules it here.
                    if (NetworkTypeChangeDetector.getNetworkType() != NetworkType.NETWORK_TYPE_OFFLINE) {
                        Deferrer.callInBackground { AdvertisingInfoProvider.loadAdvertisingInfo(crawlerContext) }
                    }
                    val eventCrawlers = CrashLogReporter.eventCrawlers
                    // The lifecycle crawlers need an Application, so a plain Context gets only the
                    // crawlers added below.
                    if (crawlerContext is Application) {
                        eventCrawlers.add(ActivityLifecycleCrawler(crawlerContext))
                        // Fragment callbacks are only crawled when the fragment library is present.
                        if (runCatching {
                                Class.forName("androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks")
                            }.isSuccess
                        ) {
                            eventCrawlers.add(FragmentLifecycleCrawler(crawlerContext))
                        }
                    }
                    eventCrawlers.add(UncaughtExceptionCrawler())
                    eventCrawlers.add(ViewCrawler(crawlerContext))
                    eventCrawlers.add(ContextCrawler(crawlerContext))
                    eventCrawlers.add(PrivateDnsChangeEventCrawler(crawlerContext))
                    // Each crawler in the list starts crawling into CrashLogReporter.worker, the
                    // same object passed below as the initializers' eventHub.
                    for (crawler in eventCrawlers) {
                        crawler.crawl(CrashLogReporter.worker)
                    }
                }

                val registryContext = applicationContext
                // This is read after NasFlags has been loaded above, so the launch meta-data and
                // flag preferences are in place.
                val userId = NasFlags.userIdFlag.value
                val eventHub = CrashLogReporter.worker
                if (NasInitializerRegistry.initialized.compareAndSet(false, true)) {
                    try {
                        // The initializers to create are listed in this provider's meta-data.
                        val componentName =
                            ComponentName(registryContext.packageName, NasInitProvider::class.java.name)
                        // If this provider is not registered under the app's package, the
                        // NameNotFoundException is rethrown as IllegalStateException.
                        val providerInfo = registryContext.packageManager
                            .getProviderInfo(componentName, PackageManager.GET_META_DATA)
                        // Discovery must come before creation, because createInitializers builds
                        // the initializers that discoverInitializers found in the meta-data.
                        NasInitializerRegistry.discoverInitializers(providerInfo.metaData)
                        NasInitializerRegistry.createInitializers(registryContext, userId, eventHub)
                    } catch (e: PackageManager.NameNotFoundException) {
                        throw IllegalStateException(e)
                    }
                }
            }
            initialized = true
        }

        // This only logs when the application context was null; onCreate still reports success.
        if (!initialized) {
            NasLogger.error(
                "NasInitializer", "Deferring initialization because `applicationContext` is null."
            )
        }

        // This returns true in every case, so the system treats the provider as loaded.
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun shutdown() {
        // Only crawlers that implement Closeable are closed; the others are left as they are, and
        // the list is not cleared.
        CrashLogReporter.eventCrawlers.filterIsInstance<Closeable>().forEach { it.close() }
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }
}
