/*
 * Runnable that calls one no-argument method on a stored client, chosen by variant: 0 calls d, 1
 * calls b, and any other value calls g.
 */
package app.evdador;

public final class HttpClientRunnable implements Runnable {

    public final com.elvovia.ad.internal.http.client.a_2 client;
    public final int variant;

    public HttpClientRunnable(com.elvovia.ad.internal.http.client.a_2 client, int variant) {
        this.variant = variant;
        this.client = client;
    }

    public final void run() {
        switch (variant) {
            case 0:
                this.client.d();
                return;
            case 1:
                client.b();
                return;
            default:
                client.g();
                return;
        }
    }
}
