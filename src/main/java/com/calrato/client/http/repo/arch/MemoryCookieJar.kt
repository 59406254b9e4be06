/*
 * Keeps cookies in memory keyed by the exact URL; each response replaces that URL's list, and a
 * request for a URL with nothing saved gets an empty list.
 */
package com.calrato.client.http.repo.arch

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class MemoryCookieJar : CookieJar {

    private val cookieStore = HashMap<HttpUrl, List<Cookie>>()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookieStore[url] = cookies
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> = cookieStore[url] ?: arrayListOf()

}
