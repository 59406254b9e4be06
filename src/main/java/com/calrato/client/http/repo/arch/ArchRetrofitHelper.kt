/*
 * Builds the OkHttp client and the Retrofit instance for service calls, and encodes string maps as
 * form bodies. getOkHttpClient sets timeouts, connection specs, a disk cache, a cookie jar,
 * interceptors and TLS settings, and its result is then handed to getRetrofitClient together with
 * a base URL.
 */
package com.calrato.client.http.repo.arch

import android.content.Context
import b.AuthInterceptor
import com.calrato.client.BuildConfig
import com.calrato.client.http.repo.converter.StringConverterFactory
import com.calrato.client.http.repo.inteceptor.SaTokenInterceptor
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ArchRetrofitHelper private constructor() {

    companion object {
        /**
         * 读取超时 秒
         */
        private const val DEFAULT_READ_TIMEOUT = 30

        /**
         * 连接超时 秒
         */
        private const val DEFAULT_CONNECT_TIMEOUT = 10

        /**
         * 写入超时 秒
         */
        private const val DEFAULT_WRITE_TIMEOUT = 30

        /**
         * 是否使用cookie
         */
        private const val DEFAULT_USE_COOKIE = true

        /**
         * 缓存大小 10M
         */
        private const val DEFAULT_CACHE_SIZE = 1024 * 1024 * 10

        /**
         * Returns a fresh helper on every call, so no instance is shared.
         */
        @JvmStatic
        fun getInstance() = ArchRetrofitHelper()

        /**
         * Joins URL-encoded pairs as key=value&, then cuts off the last &. For example, {a=1, b=x
         * y} gives a=1&b=x+y. A null or empty map gives an empty body, because the cut length of
         * -1 is clamped to 0.
         */
        fun getRequestBody(hashMap: Map<String, String>?): RequestBody {
            val form = StringBuilder()
            if (!hashMap.isNullOrEmpty()) {
                for ((key, value) in hashMap) {
                    form.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
                }
            }
            // 去掉末尾的 "&"
            return form.substring(0, (form.length - "&".length).coerceAtLeast(0))
                .toRequestBody("application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull())
        }
    }

    /**
     * Retrofit asks converter factories in the order they were added and uses the first that
     * accepts a type, so Gson, which accepts any type, must stay last.
     */
    fun getRetrofitClient(baseUrl: String, client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(StringConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun getOkHttpClient(
        context: Context,
        connectTimeout: Int = DEFAULT_CONNECT_TIMEOUT,
        readTimeout: Int = DEFAULT_READ_TIMEOUT,
        writeTimeout: Int = DEFAULT_WRITE_TIMEOUT
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(writeTimeout.toLong(), TimeUnit.SECONDS)

        /**
         * 重连机制
         */
        builder.retryOnConnectionFailure(true)
            .connectionSpecs(
                listOf(
                    ConnectionSpec.CLEARTEXT,
                    ConnectionSpec.MODERN_TLS
                )
            )

        /**
         * 设置缓存路径
         */
        val file = File(context.getExternalCacheDir(), "HttpCache")
        builder.cache(Cache(file, DEFAULT_CACHE_SIZE.toLong()))
        // The jar belongs to this one client, so cookies are not shared with clients built by
        // other calls and are lost when the process ends.
        if (DEFAULT_USE_COOKIE) builder.cookieJar(MemoryCookieJar())

        /** 鉴权拦截器 */
        builder.addInterceptor(SaTokenInterceptor());
        // Application interceptors run in the order they were added, so this one runs after
        // SaTokenInterceptor, and both run before the logger.
        builder.addInterceptor(AuthInterceptor())

        /**
         * 打印日志 (debug builds only, without the session token)
         */
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Header names are matched case-insensitively, and only the logged value is replaced, not
        // the header sent.
        loggingInterceptor.redactHeader("satoken")
        // Added last, so it logs the request as both auth interceptors left it.
        builder.addInterceptor(loggingInterceptor)

        // the platform's certificate and host name checks
        val sslSocketFactory: SSLSocketFactory = HttpsUtils.getSSLSocketFactory()
        val trustManager: X509TrustManager = HttpsUtils.getX509TrustManager()
        builder.sslSocketFactory(sslSocketFactory, trustManager)
        val hostnameVerifier: HostnameVerifier = HttpsUtils.getHostnameVerifier()
        builder.hostnameVerifier(hostnameVerifier)
        return builder.build()
    }
}
