/*
 * Collects the names of the placeholders that can be replaced with actual values in VAST requests,
 * and exposes them as one list through getKeys.
 */
package com.naver.ads.internal.video

/**
 * A collection of keys that can be replaced with actual values in VAST requests.
 */
object AdRequestKeys {

    const val ADCATEGORIES = "ADCATEGORIES"
    const val ADCOUNT = "ADCOUNT"
    const val ADPLAYHEAD = "ADPLAYHEAD"
    const val ADSERVINGID = "ADSERVINGID"
    const val ADTYPE = "ADTYPE"
    const val APIFRAMEWORKS = "APIFRAMEWORKS"
    const val APPBUNDLE = "APPBUNDLE"
    const val ASSETURI = "ASSETURI"
    const val BLOCKEDADCATEGORIES = "BLOCKEDADCATEGORIES"
    const val BREAKMAXADLENGTH = "BREAKMAXADLENGTH"
    const val BREAKMAXADS = "BREAKMAXADS"
    const val BREAKMAXDURATION = "BREAKMAXDURATION"
    const val BREAKMINADLENGTH = "BREAKMINADLENGTH"
    const val BREAKMINDURATION = "BREAKMINDURATION"
    const val BREAKPOSITION = "BREAKPOSITION"
    const val CACHEBUSTING = "CACHEBUSTING"
    const val CLICKPOS = "CLICKPOS"
    const val CLICKTYPE = "CLICKTYPE"
    const val CLIENTUA = "CLIENTUA"
    const val CONTENTID = "CONTENTID"
    const val CONTENTPLAYHEAD = "CONTENTPLAYHEAD"
    const val CONTENTURI = "CONTENTURI"
    const val DEVICEIP = "DEVICEIP"
    const val DEVICEUA = "DEVICEUA"
    const val DOMAIN = "DOMAIN"
    const val EXTENSIONS = "EXTENSIONS"
    const val GDPRCONSENT = "GDPRCONSENT"
    const val IFA = "IFA"
    const val IFATYPE = "IFATYPE"
    const val INVENTORYSTATE = "INVENTORYSTATE"
    const val LATLONG = "LATLONG"
    const val LIMITADTRACKING = "LIMITADTRACKING"
    const val MEDIAMIME = "MEDIAMIME"
    const val MEDIAPLAYHEAD = "MEDIAPLAYHEAD"
    const val OMIDPARTNER = "OMIDPARTNER"
    const val PAGEURL = "PAGEURL"
    const val PLACEMENTTYPE = "PLACEMENTTYPE"
    const val PLAYERCAPABILITIES = "PLAYERCAPABILITIES"
    const val PLAYERSIZE = "PLAYERSIZE"
    const val PLAYERSTATE = "PLAYERSTATE"
    const val PODSEQUENCE = "PODSEQUENCE"
    const val RANDOM = "RANDOM"
    /**
     * The lower-case spelling is declared as a separate key, and both forms are in ALL_KEYS, so
     * getKeys returns both spellings.
     */
    const val RANDOM_LOWERCASE = "random"
    const val REGULATIONS = "REGULATIONS"
    const val SERVERSIDE = "SERVERSIDE"
    const val SERVERUA = "SERVERUA"
    const val TIMESTAMP = "TIMESTAMP"
    const val TRANSACTIONID = "TRANSACTIONID"
    const val UNIVERSALADID = "UNIVERSALADID"
    const val VASTVERSIONS = "VASTVERSIONS"
    const val VERIFICATIONVENDORS = "VERIFICATIONVENDORS"
    const val REASON = "REASON"
    const val ERRORCODE = "ERRORCODE"
    /**
     * MINUS_ONE is the only constant here left out of ALL_KEYS, so getKeys never yields it.
     */
    const val MINUS_ONE = "-1"


    /**
     * Lists every constant above except MINUS_ONE, in declaration order; a new key constant is
     * returned by getKeys only once it is also added here.
     */
    internal val ALL_KEYS = listOf(
        ADCATEGORIES, ADCOUNT, ADPLAYHEAD, ADSERVINGID,
        ADTYPE, APIFRAMEWORKS, APPBUNDLE,
        ASSETURI, BLOCKEDADCATEGORIES, BREAKMAXADLENGTH,
        BREAKMAXADS, BREAKMAXDURATION, BREAKMINADLENGTH,
        BREAKMINDURATION, BREAKPOSITION, CACHEBUSTING,
        CLICKPOS, CLICKTYPE, CLIENTUA, CONTENTID,
        CONTENTPLAYHEAD, CONTENTURI, DEVICEIP, DEVICEUA, DOMAIN, EXTENSIONS,
        GDPRCONSENT, IFA, IFATYPE, INVENTORYSTATE, LATLONG, LIMITADTRACKING,
        MEDIAMIME, MEDIAPLAYHEAD, OMIDPARTNER, PAGEURL, PLACEMENTTYPE,
        PLAYERCAPABILITIES, PLAYERSIZE, PLAYERSTATE, PODSEQUENCE,
        RANDOM, RANDOM_LOWERCASE, REGULATIONS, SERVERSIDE, SERVERUA, TIMESTAMP, TRANSACTIONID,
        UNIVERSALADID, VASTVERSIONS, VERIFICATIONVENDORS, REASON, ERRORCODE
    )

    /**
     * Returns the ALL_KEYS list itself on each call, not a new list.
     */
    internal fun getKeys(): List<String> {
        return ALL_KEYS
    }
}
