/*
 * Delivers the results of one URI conversion batch. It first removes the request from the
 * converter's pending set. Then, unless the request was cancelled, it builds one response per
 * converted URI, pairing the string with a status, and hands them all to the request's callback.
 */
package com.talbeza.bookreader;

public final class UriRequestCompletionTask implements Runnable {

    public final UriConverter.DispatcherImpl dispatcher;
    public final UriConverter.RequestImpl request;
    public final String[] convertedUris;

    public UriRequestCompletionTask(UriConverter.DispatcherImpl dispatcher, UriConverter.RequestImpl request, String[] converted) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.convertedUris = converted;
    }

    @Override
    public final void run() {
        // Removal happens even for a cancelled request, so the request never stays pending after
        // this task runs; a cancelled request gets no callback at all.
        dispatcher.uriConverter.queue.pending.remove(request);
        if (!request.cancelled) {
            UriConverter.ResponseData[]responses = new UriConverter.ResponseData[convertedUris.length];
            // The response count follows convertedUris, so request.requests must have at least
            // that many entries.
            for (int i = 0; i < convertedUris.length; i++) {
                String key = request.requests[i].key;
                // A key listed in pendingHrefs forces a null result and CANCELLED status, even if
                // a conversion arrived for it.
                boolean cancelled = request.pendingHrefs.contains(key);
                String converted = cancelled ? null : convertedUris[i];
                UriConverter.Status status;
                if (converted != null) {
                    String uri = request.requests[i].uri;
                    boolean isConverted;
                    // The status test looks at the original request uri, not the converted one,
                    // and an unknown request type throws IllegalArgumentException.
                    switch (request.type) {
                        case SPAN_FORMAT:
                            isConverted = KoboUriHelper.containsSpanFormat(uri);
                            break;
                        case DOM_POSITION: {
                            int defaultIndex = KoboUriHelper.DEFAULT_INDEX;
                            // The marker must appear after index 0, so a uri that starts with it
                            // counts as unconverted.
                            isConverted = uri.indexOf("#-dom-position-/") > 0;
                            break;
                        }
                        default:
                            throw new IllegalArgumentException();
                    }

                    status = isConverted ? UriConverter.Status.CONVERTED : UriConverter.Status.UNCONVERTED;
                } else if (cancelled) {
                    status = UriConverter.Status.CANCELLED;
                } else {
                        status = UriConverter.Status.FAILED;
                }
                responses[i] = new UriConverter.ResponseData(converted, status);
			}

            request.callback.onResult(responses);
		}
    }
}
