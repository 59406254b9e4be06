/*
 * Adds the meeting config's saToken to every outgoing OkHttp request as a satoken header, so each
 * call carries the current session token.
 */
package com.calrato.client.http.repo.inteceptor

import android.text.TextUtils
import com.calrato.client.MeetingManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * desc: token 拦截器
 */
class SaTokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var builder = chain.request().newBuilder()
        val saToken = MeetingManager.instance.meetingConfig?.saToken
        // A null or empty token sends the request unchanged, with no blank header.
        if (null != saToken && !TextUtils.isEmpty(saToken)) {
            builder.addHeader("satoken", saToken)
        }
        return chain.proceed(builder.build())
    }
}
