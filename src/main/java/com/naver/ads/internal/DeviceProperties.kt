/*
 * Holds device facts as an immutable value. Display, locale, network, location and root status
 * come from the caller, while manufacturer, model, OS release and an emulator guess are read from
 * android.os.Build at construction. Equality, hashing and the string form all cover the same
 * twenty properties in the same order, so two snapshots can be compared or used as map keys.
 */
package com.naver.ads.internal

import android.location.Location
import android.os.Build
import com.naver.ads.inspector.deviceevent.NetworkType
import java.util.Locale

/**
 * Every constructor property defaults to null, NETWORK_TYPE_UNKNOWN or false, so a caller passes
 * only what it collected, and fields it left out still compare equal.
 */
internal class DeviceProperties(
    val locale: Locale? = null,
    val language: String? = null,
    val country: String? = null,
    val displayMetricsDensity: Float? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null,
    val screenWidthInPixels: Int? = null,
    val screenHeightInPixels: Int? = null,
    val realScreenWidth: Int? = null,
    val realScreenHeight: Int? = null,
    val realScreenWidthInPixels: Int? = null,
    val realScreenHeightInPixels: Int? = null,
    val networkType: NetworkType = NetworkType.NETWORK_TYPE_UNKNOWN,
    val networkCarrierName: String? = null,
    val location: Location? = null,
    val isDeviceRooted: Boolean = false,
) {
    /**
     * These three are read from Build rather than passed in, so any two instances built in one
     * process agree on them, yet they still take part in equals and hashCode.
     */
    val manufacturer: String? = Build.MANUFACTURER
    val deviceModel: String? = Build.MODEL
    val osVersion: String? = Build.VERSION.RELEASE

    /**
     * Computed once per instance. detectEmulator reads only Build fields, so the order in which
     * the other properties are initialized does not affect it.
     */
    val isEmulator: Boolean = detectEmulator()

    private fun detectEmulator(): Boolean {
        try {
            val brand = Build.BRAND
            val device = Build.DEVICE
            val fingerprint = Build.FINGERPRINT
            val hardware = Build.HARDWARE
            val model = Build.MODEL
            val manufacturer = Build.MANUFACTURER
            val product = Build.PRODUCT

            // Since && binds tighter than ||, brand and device must both start with "generic",
            // while any single one of the other checks is enough; all matches are case-sensitive.
            // Example: brand "generic" with device "x" fails the first clause, but hardware
            // "ranchu" alone still yields true.
            return brand.startsWith("generic") && device.startsWith("generic") ||
                fingerprint.startsWith("generic") ||
                fingerprint.startsWith("unknown") ||
                hardware.contains("goldfish") ||
                hardware.contains("ranchu") ||
                model.contains("google_sdk") ||
                model.contains("Emulator") ||
                model.contains("Android SDK built for x86") ||
                manufacturer.contains("Genymotion") ||
                product.contains("sdk_google") ||
                product.contains("google_sdk") ||
                product.contains("sdk_x86") ||
                product.contains("vbox86p") ||
                product.contains("emulator") ||
                product.contains("simulator")
        } catch (throwable: Throwable) {
            // Any throwable, such as dereferencing a null Build string above, is reported as not
            // an emulator.
            return false
        }
    }

    /**
     * Because density is boxed, two NaN densities count as equal and 0.0f differs from -0.0f. This
     * keeps equals consistent with the Float.hashCode used in hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceProperties) return false

        // Compared as objects, not by IEEE 754 rules
        return locale == other.locale &&
            language == other.language &&
            country == other.country &&
            (displayMetricsDensity as Any?) == other.displayMetricsDensity &&
            screenWidth == other.screenWidth &&
            screenHeight == other.screenHeight &&
            screenWidthInPixels == other.screenWidthInPixels &&
            screenHeightInPixels == other.screenHeightInPixels &&
            realScreenWidth == other.realScreenWidth &&
            realScreenHeight == other.realScreenHeight &&
            realScreenWidthInPixels == other.realScreenWidthInPixels &&
            realScreenHeightInPixels == other.realScreenHeightInPixels &&
            networkType == other.networkType &&
            networkCarrierName == other.networkCarrierName &&
            manufacturer == other.manufacturer &&
            deviceModel == other.deviceModel &&
            osVersion == other.osVersion &&
            location == other.location &&
            isEmulator == other.isEmulator &&
            isDeviceRooted == other.isDeviceRooted
    }

    /**
     * Folds the same fields as equals, in the same order, with multiplier 31. Nulls add 0 and
     * booleans add 1 or 0. Example: two instances that differ only in isDeviceRooted get hashes
     * exactly 1 apart, since that field is the last step.
     */
    override fun hashCode(): Int {
        var result = locale?.hashCode() ?: 0
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (displayMetricsDensity?.hashCode() ?: 0)
        result = 31 * result + (screenWidth?.hashCode() ?: 0)
        result = 31 * result + (screenHeight?.hashCode() ?: 0)
        result = 31 * result + (screenWidthInPixels?.hashCode() ?: 0)
        result = 31 * result + (screenHeightInPixels?.hashCode() ?: 0)
        result = 31 * result + (realScreenWidth?.hashCode() ?: 0)
        result = 31 * result + (realScreenHeight?.hashCode() ?: 0)
        result = 31 * result + (realScreenWidthInPixels?.hashCode() ?: 0)
        result = 31 * result + (realScreenHeightInPixels?.hashCode() ?: 0)
        result = 31 * result + networkType.hashCode()
        result = 31 * result + (networkCarrierName?.hashCode() ?: 0)
        result = 31 * result + (manufacturer?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (if (isEmulator) 1 else 0)
        result = 31 * result + (if (isDeviceRooted) 1 else 0)
        return result
    }

    /**
     * Prints every field in the same order as equals, using each value's own toString, with nulls
     * printed as null.
     */
    override fun toString(): String = "DevicePropertiesImpl(" +
        "locale=$locale, " +
        "language=$language, " +
        "country=$country, " +
        "displayMetricsDensity=$displayMetricsDensity, " +
        "screenWidth=$screenWidth, " +
        "screenHeight=$screenHeight, " +
        "screenWidthInPixels=$screenWidthInPixels, " +
        "screenHeightInPixels=$screenHeightInPixels, " +
        "realScreenWidth=$realScreenWidth, " +
        "realScreenHeight=$realScreenHeight, " +
        "realScreenWidthInPixels=$realScreenWidthInPixels, " +
        "realScreenHeightInPixels=$realScreenHeightInPixels, " +
        "networkType=$networkType, " +
        "networkCarrierName=$networkCarrierName, " +
        "manufacturer=$manufacturer, " +
        "deviceModel=$deviceModel, " +
        "osVersion=$osVersion, " +
        "location=$location, " +
        "isEmulator=$isEmulator, " +
        "isDeviceRooted=$isDeviceRooted" +
        ")"
}
