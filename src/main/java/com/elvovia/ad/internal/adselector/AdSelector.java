/*
 * Chooses an ad for a slot and hands it to loading, delivering every outcome on the main thread.
 * selectAdForSlot goes through the load scheduler, which leads to selectAd being posted to the
 * main handler; selectAd turns the cache snapshot into weighted candidates. With ad check enabled,
 * an AdLoaderTask on a new thread returns a win list that selectFromWinList walks in order.
 * Otherwise a local weighted random pick runs, subject to a suppress rate. A chosen ad is reserved
 * in a cache before loadAd, and failures go through failAsync, which may start a background ad
 * check on NO_AD.
 */
package com.elvovia.ad.internal.adselector;

import android.os.Handler;
import android.os.Looper;

import com.elvovia.ad.EnumUtil;
import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.internal.AdCandidate;
import com.elvovia.ad.internal.AdCandidates;
import com.elvovia.ad.internal.AdCheckRequest;
import com.elvovia.ad.internal.AdCheckState;
import com.elvovia.ad.internal.AdError2;
import com.elvovia.ad.internal.AdLoader2;
import com.elvovia.ad.internal.AdLoaderTask;
import com.elvovia.ad.internal.AdStatus;
import com.elvovia.ad.internal.AdValidator;
import com.elvovia.ad.internal.ErrorCode2;
import com.elvovia.ad.internal.SelectedAdSlot;
import com.elvovia.ad.internal.ad.Ad;
import com.elvovia.ad.internal.ad.AdKey;
import com.elvovia.ad.internal.ad.AdWeight;
import com.elvovia.ad.internal.ad.format_config.AdFormatConfig;
import com.elvovia.ad.internal.ad_check.ShowInformation;
import com.elvovia.ad.internal.cache.CacheEntry;
import com.elvovia.ad.internal.context.AdCache;
import com.elvovia.ad.internal.context.AdLoadScheduler;
import com.elvovia.ad.internal.context.AdSelectionContext;
import com.elvovia.ad.internal.context.AdSelectionParams;
import com.elvovia.ad.internal.context.AdSelectionResult;
import com.elvovia.ad.internal.context.AdSlotContext;
import com.elvovia.ad.internal.context.AdType2;
import com.elvovia.ad.internal.context.CachedAd;
import com.elvovia.ad.internal.context.SelectAdRequest;
import com.elvovia.ad.internal.media_config.MediaConfig;
import com.elvovia.ad.internal.soundstate.SoundState;
import com.elvovia.ad.internal.storage.AdStorage;
import com.elvovia.ad.internal.util.Result2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AdSelector {

    static {
        AdSelector.class.toString();
    }

    /**
     * Cache used to reserve the ad chosen from a win list. The local path reserves through the
     * selector's own adCache instead.
     */
    public final AdCache storage;
    public final AdSelectionContext context;
    public final Handler handler;
    /**
     * Supplies the local path with its random source, the cache for reservations and the holder of
     * the last load error.
     */
    public final LocalAdSelector selector;
    /**
     * Shared ad check state. Its lock guards checkRunning and the cache entry read in
     * handleFailure.
     */
    public final AdCheckState cacheState;
    public final AdLoader2 adLoader;
    public final AdLoadScheduler scheduler;

    public AdSelector(AdSelectionContext context, AdCache adCache, AdLoader2 adLoader, LocalAdSelector selector, AdCheckState adCheckState, AdLoadScheduler scheduler) {
        this.context = context;
        this.storage = adCache;
        this.adLoader = adLoader;
        this.selector = selector;
        this.cacheState = adCheckState;
        this.scheduler = scheduler;
        // Bound to the main looper, so every callback posted below runs on the main thread,
        // whatever thread posted it.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void notifyFailure(AdSelectionCallback callback, AdError2 errorInfo) {
        callback.onFailureToSelectAd(errorInfo);
    }

    /**
     * Posting defers handleFailure, so the callback never runs inside the caller's own stack.
     */
    public final void failAsync(AdError2 errorInfo, AdSelectionCallback callbackV2) {
        this.handler.post(() -> handleFailure(errorInfo, callbackV2));
    }

    /**
     * Only a failure whose public code is NO_AD can start an ad check, and only when no check is
     * running and the last update is at least one interval old. Example: with no media config the
     * interval is 1800000 ms; a lastUpdateTime of 1000000 and a current time of 2900000 differ by
     * 1900000, so a check starts.
     */
    public final void handleFailure(AdError2 adError, AdSelectionCallback callback) {
        AdCheckState checkState = this.cacheState;
        if (adError.getErrorCode() == FiveAdErrorCode.NO_AD) {
            long currentTimeMillis = System.currentTimeMillis();
            long interval = 1800000;
            boolean startCheck = false;
            synchronized (checkState.lock) {
                CacheEntry cacheEntry = checkState.cacheEntry;
                MediaConfig mediaConfig = cacheEntry.mediaConfig;
                if (mediaConfig != null) {
                    interval = mediaConfig.adCheckIntervalMs;
                }
                // checkRunning is set under the lock, so another NO_AD failure arriving before it
                // is reset starts no further check.
                if (!checkState.checkRunning && currentTimeMillis - cacheEntry.lastUpdateTime >= interval) {
                    checkState.checkRunning = true;
                    startCheck = true;
                }
            }
            // The ad check is started outside the lock
            if (startCheck) {
                checkState.executor.execute(new AdCheckRequest(checkState.sdkContext, checkState.sdkConfig, checkState.adStorage, checkState.client, checkState.logger, checkState.timeSource, 4, checkState));
            }
        }
        // The caller is notified in every case, after any check has been queued.
        callback.onFailureToSelectAd(adError);
    }

    /**
     * Unlike failAsync, this skips the NO_AD check. loadAd uses it to report load failures.
     */
    public final void postFailure(AdSelectionCallback callback, AdError2 errorInfo) {
        this.handler.post(() -> notifyFailure(callback, errorInfo));
    }

    /**
     * Tries each win list entry in order and loads the first whose ad validates and can be
     * reserved, returning at once. A failing entry only records its error, so the last failure is
     * the one reported, and an empty list reports WIN_AD_LIST_EMPTY. Example: a fresh ad that is
     * not loadable followed by a cached id missing from the candidates reports
     * LAST_CACHED_WIN_AD_NOT_FOUND.
     */
    public final void selectFromWinList(List winList, AdSelectionParams cachedWinAdList, AdSelectionCallback callbackV2) {
        Result2 result;
        AdError2 errorInfo = null;
        for (ShowInformation showInfo : (List<ShowInformation>) winList) {
            int type = EnumUtil.ordinal(showInfo.type);
            // Type 0 carries the ad itself, which is checked against the selection timestamp
            // rather than the current time.
            if (type == 0) {
                Ad freshAd = showInfo.ad;
                String slotId = cachedWinAdList.request.slotContext.slotId;
                AdType2 adType = cachedWinAdList.adType;
                result = null;
                if (AdValidator.isAvailable(freshAd, cachedWinAdList.timestamp) && Ad.getFormatConfig(freshAd, slotId) != null) {
                    AdFormatConfig formatConfig = Ad.getFormatConfig(freshAd, slotId);
                    if (formatConfig != null) {
                        int ordinal = adType.ordinal();
                        // Ad types with ordinal 0 or 1 need a primary config, and those with
                        // ordinal 2 or 3 need a secondary config. Any other ordinal is never
                        // loadable.
                        if (ordinal != 0 && ordinal != 1 ? (ordinal == 2 || ordinal == 3) && formatConfig.secondaryConfig != null
                                : formatConfig.primaryConfig != null) {
                            result = new Result2(true, null, showInfo.ad);
                        }
                    }
                }
                if (result == null) {
                    result = new Result2(false, new AdError2(ErrorCode2.AD_CHECK_ERROR_LAST_FRESH_WIN_AD_NOT_LOADABLE, null, null, null), null);
                }
            } else if (type != 1) {
                throw new RuntimeException("Unknown ShowInformationType!");
            } else {
                String adId = showInfo.adId;
                // Linear search by ad id in which the first matching candidate wins.
                Iterator<AdCandidate> it = cachedWinAdList.candidates.iterator();
                AdCandidate found = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    AdCandidate candidate = it.next();
                    if (adId.equals(candidate.adStatus.ad.id)) {
                        found = candidate;
                        break;
                    }
                }
                if (found == null) {
                    result = new Result2(false, new AdError2(ErrorCode2.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_NOT_FOUND, null, null, null), null);
                } else if (!found.loadable) {
                    result = new Result2(false, new AdError2(ErrorCode2.AD_CHECK_ERROR_SELECTED_CACHED_AD_CANNOT_BE_LOADED, null, null, null), null);
                } else {
                    result = new Result2(true, null, found.adStatus.ad);
                }
            }
            // A null reservation is reported as exceeding the maximum load count, and the loop
            // moves on to the next entry.
            if (result.success) {
                CachedAd cachedAd = this.storage.reserve((Ad) result.value);
                if (cachedAd != null) {
                    loadAd(cachedAd, cachedWinAdList, callbackV2);
                    return;
                }
                errorInfo = new AdError2(ErrorCode2.AD_CHECK_ERROR_LAST_CACHED_WIN_AD_EXCEED_NUM_MAX_LOAD, null, null, null);
            } else {
                errorInfo = result.error;
            }
        }
        if (errorInfo != null) {
            failAsync(errorInfo, callbackV2);
        } else {
            failAsync(new AdError2(ErrorCode2.AD_CHECK_ERROR_WIN_AD_LIST_EMPTY, null, null, null), callbackV2);
        }
    }

    public final void onRequestFailure(AdSelectionCallback callback, AdError2 errorInfo) {
        failAsync(errorInfo, callback);
    }

    public final void postSuccess(AdSelectionCallback callback, AdSelectionResult selectedAdData) {
        this.handler.post(() -> notifySuccess(callback, selectedAdData));
    }

    /**
     * The win list arrives on the AdLoaderTask thread, and posting moves the selection back to the
     * main thread.
     */
    public final void postWinListSelection(List showInfoList, AdSelectionParams cachedWinAdList, AdSelectionCallback callback) {
        this.handler.post(() -> selectFromWinList(showInfoList, cachedWinAdList, callback));
    }

    public final void postSelectAd(AdType2 adType2, SelectAdRequest selectAdRequest, AdSelectionCallback callback, SoundState soundState) {
        this.handler.post(() -> selectAd(adType2, selectAdRequest, callback, soundState));
    }

    public final void onAdCheckFailure(AdSelectionCallback callback, AdError2 errorInfo) {
        failAsync(errorInfo, callback);
    }

    /**
     * Runs on the main thread via postSelectAd. Builds one candidate per cached ad from its
     * availability time, slot weight, storage status and loadability. It then hands the candidates
     * either to the ad check or to the local weighted pick.
     */
    public final void selectAd(AdType2 adType2, SelectAdRequest selectAdRequest, AdSelectionCallback callbackV2, SoundState soundState) {
        if (adType2 == AdType2.NATIVE && !selectAdRequest.config.nativeApiAllowed) {
            failAsync(new AdError2(ErrorCode2.LOAD_AD_ERROR_NATIVE_API_IS_NOT_ALLOWED, null, null, null), callbackV2);
            return;
        }
        AdSelectionContext selectionContext = this.context;
        long currentTimeMillis = System.currentTimeMillis();
        // A single snapshot is taken, so every candidate comes from the same cache state.
        AdCandidates candidates = selectionContext.cacheStore.snapshot().candidates;
        AdSlotContext slotContext = selectAdRequest.slotContext;
        AdStorage adStorage = selectionContext.storage;
        ArrayList candidateList = new ArrayList<>();
        for (Ad ad : (List<Ad>) candidates.ads) {
            Long nextLoadTime = (Long) candidates.nextLoadTimes.get(ad.key);
            // An ad with no recorded next load time counts as available from time 0, that is, at
            // once.
            long availableTime = nextLoadTime != null ? nextLoadTime.longValue() : 0L;
            String slotId = slotContext.slotId;
            AdKey key = ad.key;
            Map slotWeights = candidates.slotWeights;
            int weight;
            // With no weight map, or no entry for this slot, every ad gets weight 1. Example: if
            // slot s1 lists A=3 and B=1, ad C gets weight 0 for s1.
            if (slotWeights != null && slotWeights.get(slotId) != null) {
                // An ad missing from the slot's weight list is never picked
                weight = 0;
                for (AdWeight adWeight : (List<AdWeight>) candidates.slotWeights.get(slotId)) {
                    if (adWeight.key.equals(key)) {
                        weight = adWeight.weight;
                        break;
                    }
                }
            } else {
                weight = 1;
            }
            AdStatus status = AdCandidates.getStatus(ad, adStorage);
            String currentSlotId = slotContext.slotId;
            boolean loadable;
            // Applies the same primary/secondary config rule as the win list path, measured
            // against the current time.
            if (AdValidator.isAvailable(ad, currentTimeMillis) && Ad.getFormatConfig(ad, currentSlotId) != null) {
                AdFormatConfig formatConfig = Ad.getFormatConfig(ad, currentSlotId);
                if (formatConfig != null) {
                    int ordinal = adType2.ordinal();
                    loadable = ordinal != 0 && ordinal != 1 ? (ordinal == 2 || ordinal == 3) && formatConfig.secondaryConfig != null
                            : formatConfig.primaryConfig != null;
                } else {
                    loadable = false;
                }
            } else {
                loadable = false;
            }
            // Unloadable and zero-weight ads are still added, and the local path below filters
            // them itself.
            candidateList.add(new AdCandidate(status, availableTime, weight, loadable));
        }
        AdSelectionParams params = new AdSelectionParams(adType2, candidateList, selectAdRequest, soundState, currentTimeMillis);
        // With ad check enabled, the work moves to a new thread and this method returns without
        // running the local pick. Results come back through failAsync or a posted win list
        // selection.
        if (selectAdRequest.config.adCheckEnabled) {
            AdLoader2 loader = this.adLoader;
            new Thread(new AdLoaderTask(loader, params, error -> onAdCheckFailure(callbackV2, error),
                    winList -> selectFromListAsync(params, callbackV2, winList))).start();
            return;
        }
        LocalAdSelector localSelector = this.selector;
        Result2 result = null;
        AdSlotContext requestSlot = selectAdRequest.slotContext;
        // nextDouble is in [0,1), so a suppress rate of 0 never suppresses and a rate of 1 or more
        // always does. With 0.1, about one request in ten fails with SUPPRESSED.
        if (!(localSelector.random.nextDouble() < selectAdRequest.config.suppressRate)) {
            ArrayList selectable = new ArrayList();
            // Recomputes eligibility instead of reading candidate.loadable. A candidate needs a
            // format config matching the ad type, an expiry not before now, a slot that is not
            // excluded and is allowed when an allow list exists, a positive weight, status 3 or 4,
            // and an availability time not after now.
            for (AdCandidate candidate : (ArrayList<AdCandidate>) candidateList) {
                String slotId = requestSlot.slotId;
                AdType2 adType = params.adType;
                long now = params.timestamp;
                Ad ad = candidate.adStatus.ad;
                if (Ad.getFormatConfig(ad, slotId) == null) {
                    continue;
                }
                AdFormatConfig formatConfig = Ad.getFormatConfig(ad, slotId);
                if (formatConfig == null) {
                    continue;
                }
                int ordinal = adType.ordinal();
                if ((ordinal != 0 && ordinal != 1 ? ordinal != 2 && ordinal != 3 || formatConfig.secondaryConfig == null
                        : formatConfig.primaryConfig == null) || ad.expireTime < now) {
                    continue;
                }
                List excludedSlotIds = ad.excludedSlotIds;
                if (excludedSlotIds != null && excludedSlotIds.contains(slotId)) {
                    continue;
                }
                List allowedSlotIds = ad.allowedSlotIds;
                if (allowedSlotIds != null && !allowedSlotIds.contains(slotId) || candidate.weight <= 0) {
                    continue;
                }
                int loadStatus = candidate.adStatus.status;
                if (loadStatus != 4 && loadStatus != 3 || candidate.availableTime > now) {
                    continue;
                }
                selectable.add(candidate);
            }
            // Weighted random pick; candidates whose ad cannot be reserved are dropped and the pick is retried
            while (!selectable.isEmpty()) {
                // startWeights holds each candidate's running start. Example: weights 3, 1, 2 give
                // starts 0, 3, 4 and a total of 6. A draw of 3.5 falls in [3,4) and picks index 1,
                // while a draw of 5 reaches the end and picks the last candidate.
                double[] startWeights = new double[selectable.size()];
                double total = 0.0d;
                int count = 0;
                for (AdCandidate candidate : (ArrayList<AdCandidate>) selectable) {
                    startWeights[count] = total;
                    total += (double) candidate.weight;
                    count++;
                }
                double nextDouble = localSelector.random.nextDouble() * total;
                int index = 0;
                while (true) {
                    int last = count - 1;
                    // The last candidate has no upper bound to test, so it takes any draw not
                    // matched earlier.
                    if (index >= last) {
                        index = last;
                        break;
                    }
                    if (startWeights[index] <= nextDouble && nextDouble < startWeights[index + 1]) {
                        break;
                    }
                    index++;
                }
                // Weights are recomputed over the remaining candidates on the next pass.
                AdCandidate picked = (AdCandidate) selectable.remove(index);
                CachedAd cachedAd = localSelector.adCache.reserve(picked.adStatus.ad);
                if (cachedAd != null) {
                    result = new Result2(true, null, cachedAd);
                    break;
                }
            }
            if (result == null) {
                // The stored last error is read and cleared under its lock, so it is reported only
                // once. Without a stored error, NO_CACHED_AD is used.
                SelectedAdSlot errorHolder = localSelector.lastErrorHolder;
                AdError2 lastError;
                synchronized (errorHolder.lock) {
                    lastError = errorHolder.lastError;
                    errorHolder.lastError = null;
                }
                AdError2 errorInfo = lastError == null
                        ? new AdError2(ErrorCode2.NO_CACHED_AD, null, null, null) : lastError;
                result = new Result2(false, errorInfo, null);
            }
        } else {
            result = Result2.failure(ErrorCode2.SUPPRESSED);
        }
        // loadAd is called directly here, still on the main thread.
        if (result.success) {
            loadAd((CachedAd) result.value, params, callbackV2);
        } else {
            failAsync(result.error, callbackV2);
        }
    }

    public static void notifySuccess(AdSelectionCallback callback, AdSelectionResult selectedAdData) {
        callback.onAdSuccessfullySelected(selectedAdData);
    }

    /**
     * Entry point: the scheduler gets the slot, the value 10000 and two callbacks. A request leads
     * to a posted selectAd, and an error leads to failAsync.
     */
    public final void selectAdForSlot(AdSlotContext slotContext, AdType2 adType2, SoundState soundState, AdSelectionCallback callback) {
        this.scheduler.schedule(slotContext, request -> selectAdAsync(adType2, soundState, callback, request), 10000L,
                error -> onRequestFailure(callback, error));
    }

    /**
     * The second argument to the context's loadAd is null. Both outcomes are posted to the main
     * thread, and failures skip the NO_AD check.
     */
    public final void loadAd(CachedAd cachedAd, AdSelectionParams params, AdSelectionCallback callback) {
        this.context.loadAd(cachedAd, null, params.request, params.adType, selected -> postSuccess(callback, selected),
                error -> postFailure(callback, error));
    }

    /**
     * Adapter for the scheduler callback that only posts selectAd.
     */
    public final void selectAdAsync(AdType2 adType2, SoundState soundState, AdSelectionCallback callback, SelectAdRequest request) {
        postSelectAd(adType2, request, callback, soundState);
    }

    /**
     * Adapter for the AdLoaderTask success callback that only posts the win list selection.
     */
    public final void selectFromListAsync(AdSelectionParams cachedWinAdList, AdSelectionCallback callbackV2, List showInfoList) {
        postWinListSelection(showInfoList, cachedWinAdList, callbackV2);
    }
}
