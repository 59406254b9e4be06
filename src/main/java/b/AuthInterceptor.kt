/*
 * Checks each HTTP response and, when it signals lost authorization, routes to the launcher path
 * with clearCredentials set and the task cleared. A 401 status triggers this at once. A 200 body
 * is read as JSON and triggers it when its code is 1005. The response is always returned
 * unchanged.
 */
package b

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.calrato.client.bean.BaseRespBean
import com.calrato.client.utils.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response
import java.nio.charset.Charset

class AuthInterceptor: Interceptor{
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val response = chain.proceed(original)
        if(response.code == 401){
            ARouter.getInstance().build("/VideoSdk/launcher")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  or  Intent.FLAG_ACTIVITY_CLEAR_TASK).withBoolean("clearCredentials",true).navigation()
        }else if(response.code == 200){
            val responseBody = response.body
            responseBody?.let {
                // Falls back to UTF-8 when the body has no content type or the type names no
                // charset.
                val charset = responseBody.contentType()?.charset(Charset.forName("utf-8")) ?: Charset.forName("utf-8")
                val source = responseBody.source()
                // Buffers the whole body, then reads from a clone so the original buffer stays
                // unread and later consumers still get the full body.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val buff = buffer.clone()
                val bodyString = buff.readString(charset)
                Logger.debug("AuthInterceptor2","response: $bodyString")
                if(bodyString.isNotEmpty()) {
                    try {
                        // Bodies that are not valid JSON throw here and are only logged, so the
                        // response still passes through.
                        val baseRespBean = Gson().fromJson(bodyString,BaseRespBean::class.java)
                        baseRespBean?.let{
                            if(it.code == 1005){
                                ARouter.getInstance().build("/VideoSdk/launcher")
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP  or  Intent.FLAG_ACTIVITY_CLEAR_TASK).withBoolean("clearCredentials",true).navigation()
                            }
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }

        return response
    }
}
