/*
 * SSL hostname check that, when a resolver is present, matches certificates against the hostname
 * held by HostnameKeptResolver instead of the connected host. A null or empty kept value leaves
 * the original host in place.
 */
package jp.quatenex.toybox.common.net;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;

final class HostnameVerifier extends AbstractVerifier {
    public final HostnameKeptResolver resolver;

    public HostnameVerifier(HostnameKeptResolver hostnameKeptResolver) {
        this.resolver = hostnameKeptResolver;
    }

    @Override
    public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        HostnameKeptResolver hostnameKeptResolver = this.resolver;
        if (hostnameKeptResolver != null) {
            // Verify against the kept hostname when one is set.
            String keptHost = HostnameKeptResolver.hostnameHolder.get();
            if (keptHost != null && keptHost.length() > 0) {
                host = keptHost;
            }
        }
        // Passing false turns off strict subdomain handling for wildcard names in
        // AbstractVerifier.
        verify(host, cns, subjectAlts, false);
    }
}
