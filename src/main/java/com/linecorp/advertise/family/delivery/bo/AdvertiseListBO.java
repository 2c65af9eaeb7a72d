/*
 * Loads a requested number of ads for an inventory key by reading stored list rows one at a time,
 * and fetches from the network when the store returns none. loadList clears the key's accumulation
 * list and asks for a row. DBLoadCallback hands each row to onResultFromDB, which either adds it
 * and asks for another through reLoadList, or answers the caller. With no row, a fetch runs unless
 * a 593 retry-after window or the key's minimum interval blocks it. A successful body is saved and
 * the store is read again. Every answer reaches the LoadCallback through replyLoadCallback on the
 * executor.
 */
package com.linecorp.advertise.family.delivery.bo;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.ResultCode;
import com.linecorp.advertise.family.callback.LoadCallback;
import com.linecorp.advertise.family.callback.SaveListCallback;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.dao.AdvertiseListLocalDAO;
import com.linecorp.advertise.family.delivery.dao.AdvertiseListNetworkDAO;
import com.linecorp.advertise.family.delivery.db.model.AdvertiseListDO;
import com.linecorp.advertise.family.delivery.model.AdvertiseContent;
import com.linecorp.advertise.family.delivery.model.AdvertiseLoadParam;
import com.linecorp.advertise.family.delivery.model.ConfigTableInfo;
import com.linecorp.advertise.family.network.NetworkResponse;
import com.linecorp.advertise.family.thread.AdvertiseExecutor;
import com.linecorp.multimedia.exocomponents.MMFileCacheInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class AdvertiseListBO {
    static final String TAG = "Advertise.listbo";

    private static final int HTTP_STATUS_CODE_593_SERVICE_UNAVAILABLE = 593;
    private static final long ONE_SECOND = 1000L;
    private static final String KEY_RETRY_AFTER = "retry-after";
    /**
     * One hour in milliseconds (60 × 1000 × 60 = 3,600,000), the cap on how far a retry-after
     * header can push the suppression window.
     */
    private static final long MAX_RETRY_AFTER = 60 * ONE_SECOND * 60;

    private static final long PRECACHE_VIDEO_DURATION = 5000L;


    /**
     * Seconds between network requests for a key that has no interval recorded from a config
     * table.
     */
    private long defaultMinIntervalSec = 60;
    /**
     * Epoch millis before which network loads are suppressed. It starts at 0, so nothing is
     * suppressed until a 593 response sets it, and one value covers all inventory keys.
     */
    private long retryAfter;

    /**
     * Per inventory key, the config table's minInterval in seconds, recorded only when it is zero
     * or more.
     */
    private HashMap<String, Long> minIntervalSecMap = new HashMap<>();
    /**
     * Per inventory key, the wall-clock millis of the last network request; an absent key lets a
     * request go at once.
     */
    private HashMap<String, Long> lastRequestTimeMap = new HashMap<>();

    /**
     * Per inventory key, the contents gathered during the current load. loadList swaps in an empty
     * list and each accepted row is appended, so a load must start with loadList, not reLoadList.
     */
    private HashMap<String, List<LineAdvertiseContent>> lineAdvertiseContentsMap = new HashMap<>();
    private AdvertiseListLocalDAO advertiseListLocalDAO;
    private AdvertiseListNetworkDAO advertiseListNetworkDAO;
    private AdvertiseExecutor advertiseExecutor;
    private MMFileCacheInjector mmFileCacheInjector;

    /**
     * Sends the network DAO's response back to onResultFromNetwork with the parameters and
     * callback of the load that started it.
     */
    public class NetworkLoadCallback implements AdvertiseListNetworkDAO.LoadListCallback {
        final AdvertiseLoadParam advertiseLoadParam;
        final LoadCallback loadListCallback;

        public NetworkLoadCallback(AdvertiseLoadParam advertiseLoadParam, LoadCallback loadListCallback) {
            this.advertiseLoadParam = advertiseLoadParam;
            this.loadListCallback = loadListCallback;
        }

        @Override
        public void onResult(@NonNull NetworkResponse networkResponse) {
            onResultFromNetwork(advertiseLoadParam, loadListCallback, networkResponse);
        }
    }

    /**
     * Sends each row from the local DAO, or null, back to onResultFromDB for the same load.
     */
    public class DBLoadCallback implements AdvertiseListLocalDAO.LocalListCallback {

        final AdvertiseLoadParam advertiseLoadParam;
        final LoadCallback loadListCallback;

        public DBLoadCallback(AdvertiseLoadParam advertiseLoadParam, LoadCallback loadListCallback) {
            this.advertiseLoadParam = advertiseLoadParam;
            this.loadListCallback = loadListCallback;
        }

        @Override
        public void onResult(@Nullable AdvertiseListDO advertiseListDO) {
            onResultFromDB(advertiseLoadParam, loadListCallback, advertiseListDO);
        }
    }

    public AdvertiseListBO(@NonNull AdvertiseListLocalDAO advertiseListLocalDAO,
                           @NonNull AdvertiseListNetworkDAO advertiseListNetworkDAO,
                           @NonNull AdvertiseExecutor advertiseExecutor, @NonNull MMFileCacheInjector mmFileCacheInjector) {
        this.advertiseListLocalDAO = advertiseListLocalDAO;
        this.advertiseListNetworkDAO = advertiseListNetworkDAO;
        this.advertiseExecutor = advertiseExecutor;
        this.mmFileCacheInjector = mmFileCacheInjector;
    }

    /**
     * Asks the local DAO on the executor to delete all lists; the in-memory interval, timestamp
     * and content maps are not touched.
     */
    public void deleteAllList() {
        advertiseExecutor.executeLogic(new Runnable() {
            @Override
            public void run() {
                advertiseListLocalDAO.deleteAllList();
            }
        });
    }

    public void loadList(@NonNull final AdvertiseLoadParam advertiseLoadParam, @NonNull final LoadCallback loadListCallback) {
        // The reset runs on the caller's thread before the DB read is posted, so the first row of
        // this load is appended to an empty list.
        lineAdvertiseContentsMap.put(advertiseLoadParam.getInventoryKey(), new ArrayList<LineAdvertiseContent>());

        advertiseExecutor.executeLogic(new Runnable() {
            @Override
            public void run() {
                advertiseListLocalDAO.loadList(advertiseLoadParam, new DBLoadCallback(advertiseLoadParam, loadListCallback));
            }
        });
    }

    /**
     * Each call handles one DB row. Any exception, such as malformed ad or cf JSON, is caught here
     * and FAIL_2004 is sent to the callback.
     */
    public void onResultFromDB(AdvertiseLoadParam advertiseLoadParam, LoadCallback loadListCallback, @Nullable AdvertiseListDO advertiseListDO) {
        try {
            //데이터가 있으면 json 으로 변경하고 광고를 선택한다.
            if (advertiseListDO != null) {
                JSONObject jsonObjectAd = new JSONObject(advertiseListDO.getAd());

                AdvertiseContent baseInfo = new AdvertiseContent(jsonObjectAd, advertiseListDO.getRid(), advertiseListDO.getSeverCreateTime(), advertiseListDO.getCreatedTimeMillis());
                ConfigTableInfo configTableInfo = new ConfigTableInfo(new JSONObject(advertiseListDO.getCf()));

                LineAdvertiseContent lineAdvertiseContent = new LineAdvertiseContent(baseInfo, configTableInfo, advertiseLoadParam.getInventoryKey());

                // total and order mark whether this row is the last stored one: when total ==
                // order, running short ends the load instead of reading on.
                int totalCount = advertiseListDO.getTotal();
                int index = advertiseListDO.getOrder();

                //유효기간 확인 실패시
                if (lineAdvertiseContent.expCheck()) {
                    // When expCheck() is true, the row is dropped without counting toward qty and
                    // the next one is read.
                    reLoadList(advertiseLoadParam, loadListCallback);
                } else {
                    //유효하다면. 광고를 뉴 파일로 캐쉬한다.
                    if (Boolean.TRUE == advertiseLoadParam.getPrefetchOption()) {
                        preCacheVideo(lineAdvertiseContent);
                    }

                    //광고목록에 담는다.
                    lineAdvertiseContentsMap.get(advertiseLoadParam.getInventoryKey()).add(lineAdvertiseContent);

                    //필요한 광고 수가 모두 모였는지 확인
                    if (advertiseLoadParam.getQty() > lineAdvertiseContentsMap.get(advertiseLoadParam.getInventoryKey()).size()) {
                        //마지막 광고를 확인한다.
                        if (totalCount == index) {
                            // A negative minInterval leaves the key's earlier or default interval
                            // in force.
                            if (configTableInfo.getMinInterval() >= 0) {
                                minIntervalSecMap.put(advertiseLoadParam.getInventoryKey(), configTableInfo.getMinInterval());
                            }
                            // Last row and still short: with qty 3 and total 2, the order-2 row
                            // leaves 2 items, so the caller gets FAIL_2004 and no partial list.
                            replyLoadCallback(loadListCallback, ResultCode.FAIL_2004, null);

                        } else {
                            // More rows remain. For example, with qty 3 and total 5, the next row
                            // is read after the order-1 and order-2 rows, and the list carries
                            // over because reLoadList does not reset it.
                            reLoadList(advertiseLoadParam, loadListCallback);
                        }
                    } else {
                        // Enough rows: with qty 3, the third accepted row lands here.
                        if (configTableInfo.getMinInterval() >= 0) {
                            minIntervalSecMap.put(advertiseLoadParam.getInventoryKey(), configTableInfo.getMinInterval());
                        }
                        if (advertiseLoadParam.getQty() > lineAdvertiseContentsMap.get(advertiseLoadParam.getInventoryKey()).size()) {
                            replyLoadCallback(loadListCallback, ResultCode.FAIL_2004, null);
                        } else {
                            // The caller gets the map's list itself; a later loadList swaps in a
                            // new list rather than clearing this one.
                            replyLoadCallback(loadListCallback, ResultCode.SUCCESS, lineAdvertiseContentsMap.get(advertiseLoadParam.getInventoryKey()));
                        }
                    }
                }
            } else {
                // No stored row. While the 593 window is open the network is skipped, and the null
                // response below produces FAIL_2004.
                if (shouldSuppressNetworkLoad()) {
                    onResultFromNetwork(advertiseLoadParam, loadListCallback, null);
                } else {
                    if (shouldNetworkLaod(advertiseLoadParam.getInventoryKey())) {
                        // The time is stamped before the fetch starts, so the interval counts from
                        // the attempt whether or not it succeeds.
                        lastRequestTimeMap.put(advertiseLoadParam.getInventoryKey(), System.currentTimeMillis());
                        advertiseListNetworkDAO.loadList(advertiseLoadParam, new NetworkLoadCallback(advertiseLoadParam, loadListCallback));
                    } else {
                        replyLoadCallback(loadListCallback, ResultCode.FAIL_2004, null);
                    }
                }
            }
        } catch (Exception e) {
            replyLoadCallback(loadListCallback, ResultCode.FAIL_2004, null);
        }
    }


    /**
     * Handles a network response, or null when onResultFromDB skipped the network during the
     * retry-after window.
     */
    public void onResultFromNetwork(AdvertiseLoadParam advertiseLoadParam, LoadCallback loadListCallback, NetworkResponse networkResponse) {
        //네트웍응답이 성공이면
        if (networkResponse != null && networkResponse.isSuccess()) {
            try {
                String responseBody = networkResponse.getBodyAsString();
                Long currentTimeMillis = System.currentTimeMillis();

                // Saving the body under the current time and then reading the store again sends
                // the new rows through onResultFromDB. The accumulated list is not reset, so rows
                // already accepted still count toward qty.
                advertiseListLocalDAO.saveList(advertiseLoadParam, responseBody, currentTimeMillis, new SaveListCallback() {
                    @Override
                    public void onResult(String result) {
                        reLoadList(advertiseLoadParam, loadListCallback);
                    }
                });
            } catch (Exception e) {
            }
        } else {
            //에러가 발생했을 때, 핸들링한다.
            if (networkResponse != null) {
                // Only a 593 status moves the shared retry-after window; other failures just pass
                // their result code on.
                if (networkResponse.getStatusCode() == HTTP_STATUS_CODE_593_SERVICE_UNAVAILABLE) {
                    processHttpStatuscode593ServiceUnavailable(networkResponse);
                }
            }

            // A null response, as passed during suppression, is reported as FAIL_2004.
            replyLoadCallback(loadListCallback, networkResponse != null ? networkResponse.getResultCode() : ResultCode.FAIL_2004, null);
        }
    }

    /**
     * The same DB read as loadList, without resetting the key's list, used to read the next row
     * within one load.
     */
    public void reLoadList(@NonNull final AdvertiseLoadParam advertiseLoadParam, @NonNull final LoadCallback loadListCallback) {

        advertiseExecutor.executeLogic(new Runnable() {
            @Override
            public void run() {
                advertiseListLocalDAO.loadList(advertiseLoadParam, new DBLoadCallback(advertiseLoadParam, loadListCallback));
            }
        });
    }


    /**
     * Prefetches the ad's video into the file cache, keyed by its URL string, and skips a null or
     * empty URL. getVideo() and getVastData() must be non-null; otherwise the exception ends the
     * load with FAIL_2004 in onResultFromDB.
     */
    private void preCacheVideo(LineAdvertiseContent lineAdvertiseContent) {
        if (lineAdvertiseContent == null) {
            return;
        }

        final String videoUrl = lineAdvertiseContent.getVideo().getVastData().getVideoUrl();
        if (StringUtils.isNotEmpty(videoUrl)) {
            mmFileCacheInjector.preCache(Uri.parse(videoUrl), videoUrl);
        }

    }

    /**
     * Reads retry-after as whole seconds; a missing header, an empty value or a non-numeric value
     * leaves the window unchanged.
     */
    private void processHttpStatuscode593ServiceUnavailable(NetworkResponse networkResponse) {
        Map<String, String> headers = networkResponse.getHeaderFields();
        if (headers != null) {
            String retryAfter = headers.get(KEY_RETRY_AFTER);
            if (TextUtils.isEmpty(retryAfter)) {
                return;
            }

            try {
                // Example: "120" gives 120 × 1000 = 120,000 ms from now; "7200" gives 7,200,000
                // ms, capped to 3,600,000 ms.
                this.retryAfter = Math.min((Long.valueOf(retryAfter) * ONE_SECOND), MAX_RETRY_AFTER) + System.currentTimeMillis();
            } catch (NumberFormatException e) {
                // ignore
            }
        }
    }

    private void replyLoadCallback(final LoadCallback loadListCallback, final ResultCode resultCode, final List<LineAdvertiseContent> lineAdvertiseContents) {
        advertiseExecutor.executeLogic(new Runnable() {
            @Override
            public void run() {
                loadListCallback.onResult(resultCode, lineAdvertiseContents);
            }
        });
    }

    /**
     * True on the first request for a key; after that, only once the key's interval (the config
     * value or the 60-second default) has fully passed. Example: a last request at T with interval
     * 60 allows a fetch from T + 60,001 ms, and an interval of 0 allows any later millisecond.
     */
    private boolean shouldNetworkLaod(final String inventoryKey) {
        long lastRequestMillis = 0;
        if (lastRequestTimeMap.get(inventoryKey) == null) {
            lastRequestMillis = 0;
        } else {
            lastRequestMillis = lastRequestTimeMap.get(inventoryKey);
        }
        if (lastRequestMillis == 0) {
            return true;
        } else {
            long minInterval = 0;
            if (minIntervalSecMap.get(inventoryKey) == null) {
                minInterval = defaultMinIntervalSec;
            } else {
                minInterval = minIntervalSecMap.get(inventoryKey);
            }

            return System.currentTimeMillis() > (lastRequestMillis + (minInterval * 1000));
        }
    }

    /**
     * True while the shared 593 window is open; it blocks fetches for every inventory key, not
     * just the one that got the 593.
     */
    private boolean shouldSuppressNetworkLoad() {
        return System.currentTimeMillis() < retryAfter;
    }
}
