/*
 * Buffers error reports in a local database named TsLog and uploads them as one batch to the
 * service's /error endpoint. initialize creates the one process-wide instance and at once queues
 * an upload of whatever is already stored. log then queues writes of single entries onto the same
 * single-thread executor, so stores and uploads run one at a time in the order they were
 * submitted. An upload clears the stored rows when the server accepts the batch, when it answers
 * 400, or when no sendable entry remains; any other failure keeps them for a later run. shutdown
 * drops the executor, which silences log until ensureExecutor makes a new one.
 */
package com.linecorp.trackingservice.android.log;

import android.content.Context;
import android.text.TextUtils;

import com.linecorp.trackingservice.android.TrackingServiceContext;
import com.linecorp.trackingservice.android.db.DatabaseHelper;
import com.linecorp.trackingservice.android.model.Entry;
import com.linecorp.trackingservice.android.network.HttpURLConnectionClient;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkClient;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkRequest;
import com.linecorp.trackingservice.android.network.TrackingServiceNetworkResponse;
import com.linecorp.trackingservice.android.util.DeviceUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class Logger {

    private static final String urlPath = "/error";

    /**
     * Row limits handed to the database helper before any task can call its truncate.
     */
    private static final int databaseMaxRows = 200;

    private static final int databaseTruncateMargin = 20;

    /**
     * Upper bound for one stored entry, 100 * 1024 = 102400. It is checked against both the UTF-8
     * byte count and the decoded character count.
     */
    private static final int logEntryMaxSize = 100 * 1024;

    /**
     * Set only by initialize, and reset to null there when setup fails; log and the queued tasks
     * read it without locking.
     */
    public static Logger instance;

    public final Context context;

    public final String urlHost;

    public final TrackingServiceContext serviceContext;

    public final DatabaseHelper dbHelper;

    public final TrackingServiceNetworkClient networkClient;

    /**
     * Not final, because shutdown sets it to null and ensureExecutor replaces it.
     */
    public ExecutorService executor;

    public Logger(
            Context context,
            TrackingServiceContext serviceContext,
            String urlHost,
            TrackingServiceNetworkClient networkClient) throws IllegalArgumentException {
        this.context = context;
        this.serviceContext = serviceContext;
        this.urlHost = urlHost;
        this.networkClient = networkClient;
        this.dbHelper = new DatabaseHelper(context, "TsLog");

        // Set in the constructor, before the executor exists, so every queued truncate call sees
        // these limits.
        this.dbHelper.maxRows = databaseMaxRows;
        this.dbHelper.truncateMargin = databaseTruncateMargin;

        if (executor == null) {
            try {
                // If creating the executor fails, the field stays null and the execute call in
                // initialize throws, so initialize leaves instance null.
                executor = Executors.newSingleThreadExecutor();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Synchronized so two callers cannot both build a Logger; once an instance exists, later calls
     * return at once and ignore their arguments, even if they differ.
     */
    public static synchronized void initialize(
            Context context,
            TrackingServiceContext serviceContext,
            String urlHost,
            TrackingServiceNetworkClient networkClient) {

        if (instance != null) {
            return;
        }

        // These checks run before anything is built, so bad arguments throw to the caller instead
        // of being swallowed by the catch below.
        if (serviceContext == null) {
            throw new NullPointerException("serviceContext");
        }
        if (TextUtils.isEmpty(urlHost)) {
            throw new IllegalArgumentException("urlHost");
        }
        if (TextUtils.isEmpty(urlPath)) {
            throw new IllegalArgumentException("urlPath");
        }

        try {
            Logger logger = new Logger(context, serviceContext, urlHost, networkClient);
            // Published before the task is queued, because the task reads Logger.instance when it
            // runs.
            instance = logger;

            // Uploads the log entries stored so far
            instance.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Logger logger = Logger.instance;

                        logger.dbHelper.truncate();
                        ArrayList<Entry> entries = logger.dbHelper.readEntries();

                        if (entries.isEmpty()) {
                            return;
                        }

                        entries.size();
                        JSONArray jsonArray = Entry.toJsonArray(entries);
                        // Entry.toJsonArray drops rows whose content is not a non-empty JSON
                        // object, so the array can be empty; in that case nothing is sent, but the
                        // clear below still removes those rows.
                        if (jsonArray.length() != 0) {
                            // Throwing here skips the clear, so stored rows survive for the next
                            // initialize while the device is offline.
                            if (!DeviceUtils.isNetworkConnected(logger.context)) {
                                throw new RuntimeException("network is not available");
                            }

                            try {
                                String requestBody = logger.buildRequestBody(jsonArray);
                                logger.sendRequest(requestBody);
                            } catch (IllegalArgumentException ignore) {
                                // the entries are cleared without being sent
                            } catch (Exception e) {
                                // Any other failure, including a status other than 2xx or 400,
                                // reaches the outer catch, which skips the clear and keeps the
                                // rows.
                                throw new RuntimeException(e);
                            }
                        }

                        logger.dbHelper.clear();
                    } catch (Exception ignore) {
                    }
                }
            });
        } catch (Exception e) {
            // Any failure in construction or queueing leaves no instance, so a later initialize
            // call can try again.
            instance = null;
        }
    }

    /**
     * Returns quietly, without throwing, when errorCode or message is empty, when initialize has
     * not succeeded, or when the executor is missing or shut down.
     */
    public static void log(String errorCode, String message, String location) {

        if (TextUtils.isEmpty(errorCode)) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final Logger current = instance;
        if (current == null) {
            return;
        }
        final ExecutorService currentExecutor = current.executor;
        if (currentExecutor == null) {
            return;
        }
        if (currentExecutor.isShutdown()) {
            return;
        }

        // Built on the calling thread, so its timestamp is the time of the call, not of the write.
        final LogEntry entry = new LogEntry(errorCode, message, location);

        // Stores the entry in the database
        try {
        // execute can still reject if shutdown runs between the isShutdown check and this call;
        // the entry is then lost without error.
        currentExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                // Reads the static field when the task runs, not the Logger captured above.
                Logger logger = instance;
                try {
                    logger.dbHelper.truncate();

                    // toJsonBytes returns null when the JSON object cannot be built, and such an
                    // entry is dropped.
                    byte[] bytes = entry.toJsonBytes();
                    if (bytes == null) {
                        return;
                    }

                    final Entry dbEntry;
                    // Example: a 150000-byte entry fails this check and is dropped whole, not cut
                    // down; a 2000-byte entry is decoded and stored.
                    if (bytes.length <= logEntryMaxSize) {
                        long createdAt = System.currentTimeMillis();
                        String content = new String(bytes, Entry.CHARSET);
                        if (!content.isEmpty() && content.length() <= logEntryMaxSize) {
                            // A new row is stored with sendTime -1.
                            dbEntry = new Entry(createdAt, content, -1);
                        } else {
                            dbEntry = null;
                        }
                    } else {
                        dbEntry = null;
                    }

                    if (dbEntry == null) {
                        return;
                    }

                    // Database exceptions are swallowed by the catch below, so a failed write
                    // loses that entry silently.
                    logger.dbHelper.insertEntry(dbEntry);
                    logger.dbHelper.count();
                } catch (Exception ignore) {
                }
            }

        });
        } catch (RejectedExecutionException ignore) {
        }
    }

    /**
     * Makes a new executor only after shutdown has cleared it; it does nothing before initialize
     * or while an executor exists, and it does not queue an upload.
     */
    public static synchronized void ensureExecutor() {
        if (instance == null) {
            return;
        }
        try {
            if (instance.executor == null) {
                instance.executor = Executors.newSingleThreadExecutor();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * shutdownNow interrupts the running task and discards queued ones, so pending writes are
     * lost. The wait is only 1 ms, and the finally block nulls the field even if waiting throws.
     */
    public final void shutdown() {
        if (this.executor == null) {
            return;
        }

        try {
            this.executor.shutdownNow();
            this.executor.awaitTermination(1, TimeUnit.MILLISECONDS);
        } catch (Exception ignore) {
        } finally {
            this.executor = null;
        }
    }

    /**
     * Keys come out in insertion order: the fields from deviceInfo.toMap, then tdid, tcid, tsid,
     * timestamp and the logs array. Any failure is wrapped in a RuntimeException, which the upload
     * task treats like a failed send, so the rows are kept.
     */
    public final String buildRequestBody(JSONArray jsonArray) {
        TrackingServiceContext serviceContext = this.serviceContext;
        try {
            AbstractMap<String, Object> map = new LinkedHashMap<String, Object>();
            map.putAll(serviceContext.deviceInfo.toMap());
            map.put("tdid", serviceContext.mid);
            map.put("tcid", serviceContext.userId);
            map.put("tsid", serviceContext.serviceName);
            map.put("timestamp", System.currentTimeMillis());
            map.put("logs", jsonArray);
            return new JSONObject(map).toString();
        } catch (Exception e) {
            throw new RuntimeException("failed to make content of event request", e);
        }
    }

    /**
     * Empty content throws IllegalArgumentException, the one failure that the upload task treats
     * as final.
     */
    public final void sendRequest(String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            throw new IllegalArgumentException("content");
        }
        HashMap<String, String> headerFields = null;

        // Passing null headers lets the request add its default Content-Type.
        TrackingServiceNetworkRequest request =
                new TrackingServiceNetworkRequest(urlHost, urlPath, content, headerFields);
        // Bodies of 4096 bytes or more are deflated before sending.
        request.compressBody();

        // networkClient must be an HttpURLConnectionClient for this cast to succeed. Its send
        // reports transport errors through response.exception instead of throwing.
        TrackingServiceNetworkResponse response =
                ((HttpURLConnectionClient) networkClient).send(request);

        if (response.exception != null) {
            throw new RuntimeException(response.getErrorMessage());
        }

        int statusCode = response.statusCode;
        // Status 400 counts as done, just like 2xx, so the upload task clears a batch the server
        // rejects as bad. For example, 503 falls through and throws, which keeps the rows.
        if (statusCode >= 200 && statusCode < 300 || statusCode == 400) {
            return;
        }

        response.getErrorMessage();
        throw new RuntimeException(response.getErrorMessage());
    }

}
