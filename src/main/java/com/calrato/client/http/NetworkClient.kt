/*
 * Thin wrapper over an OkHttp client that sends asynchronous GET and POST requests and hands back
 * the raw response text. Requests run on OkHttp's background threads, and every result is posted
 * through a main-looper Handler, so callbacks may touch the UI directly.
 */
package com.calrato.client.http

import android.os.Handler
import android.os.Looper

import com.calrato.client.utils.AppUtil

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class NetworkClient {
    private val client = AppUtil.getOkHttpClient(false)

    private val handler = Handler(Looper.getMainLooper())

    // GET 请求，回调在主线程执行
    fun get(url: String, headers: Map<String, String> = emptyMap(), callback: (String?, Exception?) -> Unit) {
        val requestBuilder = Request.Builder()
            .url(url)
        // addHeader appends, so repeating a name sends both values rather than replacing the
        // first.
        headers.forEach { (k, v) -> requestBuilder.addHeader(k, v) }

        val request = requestBuilder.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    callback(null, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on the OkHttp worker thread because string() does blocking
                // I/O; a connection lost while reading reaches the callback as the exception. HTTP
                // status is not checked, so error responses also arrive as text with a null
                // exception.
                val json = try { response.body?.string() } catch (e: IOException) { return onFailure(call, e) }
                handler.post {
                    callback(json, null)
                }
            }
        })
    }

    // POST 请求，回调在主线程执行
    fun post(
        url: String,
        headers: Map<String, String> = emptyMap(),
        body: RequestBody? = null,
        callback: (String?, Exception?) -> Unit
    ) {
        // OkHttp's post() needs a non-null body, so a missing body becomes an empty one with no
        // content type.
        val finalBody = body ?: RequestBody.create(null, ByteArray(0)) // 避免空 body
        val requestBuilder = Request.Builder()
            .url(url)
            .post(finalBody)
        headers.forEach { (k, v) -> requestBuilder.addHeader(k, v) }

        val request = requestBuilder.build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.post {
                    callback(null, e)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try { response.body?.string() } catch (e: IOException) { return onFailure(call, e) }
                handler.post {
                    callback(json, null)
                }
            }
        })
    }
}
