/*
 * TLS for the REST client: the platform's default trust manager (the system's certificate
 * authorities), the socket factory of an SSLContext built on it, and OkHttp's host name verifier,
 * so certificates and host names are checked as OkHttp checks them by default.
 */
package com.calrato.client.http.repo.arch

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.OkHostnameVerifier

object HttpsUtils {

    private val platformTrust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    fun getX509TrustManager(): X509TrustManager = platformTrust

    fun getSSLSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(platformTrust), null) }.socketFactory

    fun getHostnameVerifier(): HostnameVerifier = OkHostnameVerifier
}
