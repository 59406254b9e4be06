/*
 * Creates Retrofit service proxies and caches them by class name within one manager; each new
 * proxy gets its own new OkHttp client.
 */
package com.calrato.client.http.repo.arch

import android.content.Context

class ArchServiceManager private constructor() {
    private val cachedService: MutableMap<String, Any> = HashMap()

    fun <T> createService(context: Context, serviceClazz: Class<T>, baseUrl: String = ""): T {

        // On a cache hit the baseUrl argument is ignored, and getInstance builds a new manager
        // each time, so caching only spans calls on one instance.
        if (cachedService.containsKey(serviceClazz.name)) {
            return cachedService[serviceClazz.name] as T
        }
        val client = ArchRetrofitHelper.getInstance().getOkHttpClient(context)
        val service =
            ArchRetrofitHelper.getInstance().getRetrofitClient(baseUrl, client)
                .create(serviceClazz)
        cachedService[serviceClazz.name] = service!!
        return service
    }

    companion object {
        @JvmStatic
        fun getInstance(): ArchServiceManager {
            return ArchServiceManager()
        }
    }
}
