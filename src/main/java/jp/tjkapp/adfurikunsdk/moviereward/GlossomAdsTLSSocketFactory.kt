/*
 * Supplies TLS sockets with SSLv3 taken out of their enabled protocol list. A TLS SSLContext is
 * built once in the constructor, and its factory creates the real sockets. Every createSocket
 * overload delegates to that factory and passes the result through removeSslV3Protocol before
 * returning it. Cipher suite queries are forwarded unchanged.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class GlossomAdsTLSSocketFactory : SSLSocketFactory() {
    private val internalSSLSocketFactory: SSLSocketFactory

    init {
        val context = SSLContext.getInstance("TLS")
        // Null key managers, trust managers and random source make JSSE use the installed
        // defaults.
        context.init(null, null, null)
        internalSSLSocketFactory = context.socketFactory
    }

    /**
     * Plain sockets pass through untouched. Example: enabled [TLSv1.2, SSLv3] becomes [TLSv1.2],
     * while an SSLv3-only list is kept so the socket still has one protocol.
     */
    private fun removeSslV3Protocol(s: Socket): Socket {
        if (s is SSLSocket) {
            val list: ArrayList<String> = arrayListOf()
            list.addAll(s.enabledProtocols.toList())

            if (list.size > 1) {
                list.remove("SSLv3")
            }
            s.enabledProtocols = list.toTypedArray()
        }
        return s
    }

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes s.
        return removeSslV3Protocol(internalSSLSocketFactory.createSocket(s, host, port, autoClose))
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return internalSSLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return internalSSLSocketFactory.supportedCipherSuites
    }

    override fun createSocket(): Socket {
        return removeSslV3Protocol(internalSSLSocketFactory.createSocket())
    }

    override fun createSocket(host: String, port: Int): Socket {
        return removeSslV3Protocol(internalSSLSocketFactory.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int):
            Socket {
        return removeSslV3Protocol(
            internalSSLSocketFactory.createSocket(host, port, localHost, localPort)
        )
    }

    override fun createSocket(host: InetAddress, port: Int): Socket {
        return removeSslV3Protocol(internalSSLSocketFactory.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress,
                              localPort: Int): Socket {
        return removeSslV3Protocol(
            internalSSLSocketFactory.createSocket(address, port, localAddress, localPort)
        )
    }
}
