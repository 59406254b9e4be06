/*
 * Retrofit converter for plain String request and response bodies.
 */
package com.calrato.client.http.repo.converter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit asks each registered factory for a converter per body type, and this one answers only
 * when that type is exactly String, reading a whole response as text and sending a String as a
 * text/plain UTF-8 body. For any other type it returns null, so Retrofit moves on to the next
 * factory.
 */
class StringConverterFactory private constructor() : Converter.Factory() {

    /**
     * string() reads the whole body into memory at once.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody("text/plain; charset=UTF-8".toMediaType()) } else null

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance to hand to
         * Retrofit.Builder.addConverterFactory.
         */
        fun create() = StringConverterFactory()
    }
}
