package com.talbeza.android.nfbookreader.epub;

import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Message;

import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.concurrent.MessageFuture;
import com.talbeza.android.nfbookreader.rendering.HighlightChangeListener;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.guava.base.Function;
import com.talbeza.guava.io.CharStreams;
import com.talbeza.guava.io.InputSupplier;
import com.talbeza.guava.util.concurrent.AsyncFunction;
import com.talbeza.guava.util.concurrent.FutureCallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the reader's JavaScript assets and evaluates statements through a JavaScriptRunner.
 */
class JavaScriptInjector {
    /**
     * The callback may be null when no completion signal is needed.
     */
    public interface JavaScriptRunner {
        void execute(String statement, Message callback);
        void executeWithResult(String statement, Message callback);
    }

    private final AssetManager assets;
    final JavaScriptRunner runner;

    private ListenableFuture<?> readyFuture = null;

    /* nullable */ HighlightChangeListener highlightListener = null;

    /* nullable */ UserEventListener userEventListener = null;

    /* nullable */ ContentMessage.ContentMessageListener contentMessageListener = null;

    public JavaScriptInjector(AssetManager assets, JavaScriptRunner runner) {
        this.assets = assets;
        this.runner = runner;
    }

    /**
     * Triggers initialization of library functions.
     * Users should wait on the returned Future before attempting to communicate with the WebView.
     */
    public ListenableFuture<?> whenReady() {
        // Every call returns the same future, so the assets are executed only once.
        if (this.readyFuture != null) {
            // already initialized
            return this.readyFuture;
        }

        MessageFuture<String> result = new MessageFuture<String>();
        // Set before any script runs, so the evaluate call below, which calls whenReady again,
        // gets this future instead of recursing.
        this.readyFuture = result;

        // Scripts are handed to the runner in this order.
        this.runner.execute(this.readAsset("acs.js"), null);
        this.runner.execute(this.readAsset("external.js"), null);
        this.runner.execute(this.readAsset("epub_cfi.js"), null);
        this.runner.execute(this.readAsset("acs_epub_cfi.js"), null);
        this.runner.execute(this.readAsset("selection.js"), null);
        // the ready future completes once acs_message.js has been executed
        this.runner.execute(this.readAsset("bookmark.js"), null);
        this.runner.execute(this.readAsset("acs_message.js"), result.handler.obtainMessage());

        // signal the scripts that initialization has finished
        this.evaluate("_ACS.postReady()");

        // postReady has only been queued at this point. It runs once acs_message.js has reported
        // completion.
        return this.readyFuture;
    }

    private String readAsset(final String name) {
        InputSupplier<? extends Reader> factory = new InputSupplier<Reader>() {
            @Override public Reader getInput() throws IOException {
                InputStream in = JavaScriptInjector.this.assets.open("nfbr/" + name);
                // decode as UTF-8 regardless of the platform default
                return new InputStreamReader(in, "UTF-8");
            }
        };

        // A missing asset or a read failure becomes an unchecked exception, so initialization
        // fails at once.
        try {
            return CharStreams.toString(factory);
        } catch (IOException e) {
            throw new RuntimeException("unexpected", e);
        }
    }

    /**
     * Evaluates a statement within the reader JS context, and returns the result as a future.
     * @param statement the source to execute
     * @return a future of the statement's result
     */
    /* package */ ListenableFuture<String> evaluate(final String statement) {
        // The statement never runs before the library scripts are ready. The future completes when
        // the runner sends the callback message, and the continuation runs on LooperExecutor.
        return Futures.transform(this.whenReady(),
                new AsyncFunction<Object, String>() {
                    @Override public ListenableFuture<String> apply(Object ready) {
                        MessageFuture<String> result = new MessageFuture<String>();
                        JavaScriptInjector.this.runner.execute(
                                statement, result.handler.obtainMessage());
                        return result;
                    }
                },
                LooperExecutor.getInstance());
    }

    public void setTouchEventsEnabled(boolean enabled) {
        // Concatenating the boolean gives a literal such as "{enabled:true}". The resulting future
        // is ignored.
        this.evaluate("_ACS.Selection.setUpTouchEventListeners({enabled:" + enabled + "})");
    }

    public ListenableFuture<Rect> getPositionFromCfi(String cfi) {
        // Building the argument with JSONObject quotes and escapes the CFI, for example
        // {"epubcfi":"..."}, so it reaches the script as a string literal.
        final JSONObject parameters = new JSONObject();
        try {
            parameters.put("epubcfi", cfi);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        Locale l = Locale.US;
        ListenableFuture<String> raw = this.evaluate(String.format(l,
                "_ACS.Selection.getPositionFromCFI(%s)", parameters));
        return Futures.transform(raw, new Function<String, Rect>() {
            @Override public Rect apply(String string) {
                // A null result, non-JSON text, or a missing or non-integer edge yields a null
                // Rect rather than a failed future.
                if (string != null) {
                    try {
                        JSONObject o = new JSONObject(string);
                        return new Rect(o.getInt("left"), o.getInt("top"), o.getInt("right"),
                                o.getInt("bottom"));
                    } catch (JSONException e) {
                        // not a valid position
                    }
                }
                // a json error or the position was not found
                return null;
            }
        }, LooperExecutor.getInstance());
    }

    /** Reports the id of a highlight that the script added from the current selection. */
    static final class AddHighlightResultHandler implements FutureCallback<String> {
        private final JavaScriptInjector injector;

        AddHighlightResultHandler(JavaScriptInjector injector) {
            this.injector = injector;
        }

        @Override public void onSuccess(String id) {
            if (id != null && injector.highlightListener != null) {
                injector.highlightListener.onHighlightAdded(id);
            }
        }

        @Override public void onFailure(Throwable t) {
        }
    }

    /** Result of adding an extra highlight: nothing to report. */
    static final class AddExtraHighlightResultHandler implements FutureCallback<String> {
        AddExtraHighlightResultHandler(JavaScriptInjector injector) {
        }

        @Override public void onSuccess(String result) {
        }

        @Override public void onFailure(Throwable t) {
        }
    }

    /** Result of posting a content message: nothing to report. */
    static final class PostMessageResultHandler implements FutureCallback<String> {
        PostMessageResultHandler(JavaScriptInjector injector) {
        }

        @Override public void onSuccess(String result) {
        }

        @Override public void onFailure(Throwable t) {
        }
    }
}
