/*
 * Trust-all TLS for the REST client ("忽略https"): a trust manager that accepts every
 * certificate, the socket factory of an SSLContext built on it, and a verifier that accepts
 * every host name.
 */
package com.calrato.client.http.repo.arch

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

object HttpsIgnoreUtils {

    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    private val trustAll = object : X509TrustManager {
        override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {}
        override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
    }

    fun getX509TrustManager(): X509TrustManager = trustAll

    fun getSSLSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustAll), null) }.socketFactory

    fun getHostnameVerifier(): HostnameVerifier = HostnameVerifier { _, _ -> true }
}
