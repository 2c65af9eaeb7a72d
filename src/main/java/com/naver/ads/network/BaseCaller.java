/*
 * Runs one HTTP call in steps. run asks the factory for a request, awaits its properties, builds
 * the HttpRequest and publishes it through executionContextSource. It then sends the request and
 * turns the body into a result with the subclass's parseBody. execute runs these steps on the
 * calling thread, while enqueue passes them to Deferrer.b in a lambda and posts either the
 * response or the failure to DeferredExecutors.MAIN. Cancellation, through cancel or the token, is
 * checked between steps and surfaces as a CancellationException.
 */
package com.naver.ads.network;

import androidx.annotation.Nullable;

import com.naver.ads.deferred.CancellationToken;
import com.naver.ads.deferred.DeferredCompletionSource;
import com.naver.ads.deferred.DeferredExecutors;
import com.naver.ads.deferred.Deferrer;
import com.naver.ads.network.raw.HttpRequest;
import com.naver.ads.network.raw.HttpRequestProperties;
import com.naver.ads.network.raw.HttpResponse;

import java.util.Map;
import java.util.concurrent.CancellationException;

/**
 * Builds the request from its factory, sends it once and parses the body. Callbacks of enqueue run
 * on the main thread.
 */
public abstract class BaseCaller<T> implements Caller<T> {

    private final Request.Factory requestFactory;
    @Nullable
    private final CancellationToken cancellationToken;
    @Nullable
    public final Map<?, ?> metadata;

    /** Completes with the HTTP request once it has been built. */
    public final DeferredCompletionSource<HttpRequest> executionContextSource = new DeferredCompletionSource<>();

    /**
     * Both fields are volatile because cancel and getState can be called from a thread other than
     * the one inside run, and each side must see the other's writes.
     */
    private volatile CallerState state = CallerState.IDLE;
    private volatile boolean canceled;

    public BaseCaller(Request.Factory requestFactory, @Nullable CancellationToken cancellationToken,
                      @Nullable Map<?, ?> metadata) {
        this.requestFactory = requestFactory;
        this.cancellationToken = cancellationToken;
        this.metadata = metadata;
    }

    /** Parses a successful body; null means the body holds no valid result. */
    @Nullable
    protected abstract T parseBody(String body) throws Exception;

    public com.naver.ads.deferred.Deferred<HttpRequest> getExecutionContext() {
        return executionContextSource.getPromise();
    }

    @Override
    public CallerState getState() {
        return state;
    }

    @Override
    public void cancel() {
        // Setting the flag interrupts no step in progress; run only notices it at its next
        // checkCanceled, for example after the body has been read.
        canceled = true;
        state = CallerState.FINISHED;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        Deferrer.b(() -> {
            try {
                Response<T> response = run(callback);
                DeferredExecutors.MAIN.execute(() -> callback.onResponse(this, response));
            } catch (Exception e) {
                DeferredExecutors.MAIN.execute(() -> callback.onRequestFailure(this, e));
            }
            return null;
        });
    }

    @Override
    public Response<T> execute() throws Exception {
        return run(null);
    }

    /**
     * State becomes RUNNING on entry and FINISHED in the finally block, so a successful, failed or
     * canceled run all end FINISHED.
     */
    private Response<T> run(@Nullable Callback<T> callback) throws Exception {
        state = CallerState.RUNNING;
        try {
            checkCanceled();
            Request request = requestFactory.create(cancellationToken);
            HttpRequestProperties properties = Deferrer.await(request.rawRequestProperties());
            HttpRequest httpRequest = new HttpRequest(properties);
            // The request is published before it is sent, so observers of getExecutionContext get
            // it even when the send fails later.
            executionContextSource.setResult(httpRequest);
            if (callback != null) {
                // onRawRequest is posted to the main thread, so it can run after the send has
                // already begun.
                DeferredExecutors.MAIN.execute(() -> callback.onRawRequest(httpRequest));
            }
            checkCanceled();
            // try-with-resources closes the response on every path, including each throw below,
            // and so disconnects the connection.
            try (HttpResponse response = httpRequest.execute()) {
                String body = HttpResponse.bodyAsString(response);
                // A cancel that arrives during the exchange is caught here, after the body read
                // but before the status check or parsing.
                checkCanceled();
                if (!response.isSuccessful()) {
                    // An unsuccessful status becomes a RequestException that carries the status
                    // code, with the body as its message.
                    throw new RequestException(response.getStatusCode(), body);
                }
                T result;
                try {
                    result = parseBody(body);
                } catch (Exception e) {
                    throw new UnmarshallException("Failed to parse the response body.", e);
                }
                if (result == null) {
                    throw new UnmarshallException("The response body holds no valid result.", null);
                }
                return new Response<>(result, response.getStatusCode());
            }
        } finally {
            state = CallerState.FINISHED;
        }
    }

    private void checkCanceled() {
        if (canceled || (cancellationToken != null && cancellationToken.isCancellationRequested())) {
            throw new CancellationException("The request is canceled.");
        }
    }
}
