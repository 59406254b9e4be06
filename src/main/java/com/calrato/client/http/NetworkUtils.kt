/*
 * Builds JSON request bodies for room, routing-rule, call, SMS and link requests, posts each one
 * through a single shared NetworkClient, and turns the reply into a bean passed to a NetCallback.
 * Every method takes the same path: it fills a Gson JsonObject or JsonArray, serialises it to a
 * UTF-8 JSON RequestBody, and calls post. In the completion lambda, a non-null error goes to
 * onFailure, and a non-null result is parsed with a fresh Gson into the expected bean and passed
 * to onSuccess, with any parse exception sent to onFailure. The only shared state is the one
 * networkClient instance.
 */
package com.calrato.client.http

import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.calrato.client.bean.BaseRespBean
import com.calrato.client.bean.CreateRoomBean
import com.calrato.client.bean.MakeCallBean
import com.calrato.client.bean.STDRBean
import com.calrato.client.bean.SmsResponseBean
import com.calrato.client.utils.logger.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

object NetworkUtils {

    /**
     * Created once when the object is first used and reused by every request below, so all calls
     * go through the same client instance.
     */
    private val networkClient = NetworkClient()

    /**
     * Sends roomAlias, org and owner as a flat JSON object and parses the reply as CreateRoomBean;
     * the caller gets exactly one onSuccess or onFailure unless post reports neither a result nor
     * an error.
     */
    fun createRoom(url: String, roomAlias: String, org: String, owner: String,
                   headers: Map<String, String>? = null, callback: NetCallback<CreateRoomBean>) {
        val json = JsonObject()
        json.addProperty("roomAlias", roomAlias)
        json.addProperty("org", org)
        json.addProperty("owner", owner)
        val data = json.toString()
        // The media type string always parses, so the body is tagged application/json with UTF-8;
        // toRequestBody encodes the string as UTF-8 bytes.
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // A null map and an empty map are treated alike: both take the branch that calls post
        // without headers, so an empty map never reaches the headers overload.
        if (headers != null && headers.isNotEmpty()) {
            networkClient.post(url, headers, requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        // A reply whose JSON does not fit CreateRoomBean throws inside this try
                        // and is reported through onFailure instead of escaping the lambda.
                        val bean = Gson().fromJson(result, CreateRoomBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        } else {
            // The headers argument is skipped and body is passed by name, so post falls back to
            // its own default for headers.
            networkClient.post(url, body = requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    // Only this no-headers branch logs the raw response body, and it does so at
                    // error level before parsing.
                    Logger.error("NetworkUtils", result)
                    try {
                        val bean = Gson().fromJson(result, CreateRoomBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Same flow as createRoom with the fields org, room and called; the reply is parsed as
     * STDRBean, the same bean type deleteSTDR returns.
     */
    fun createSTDR(url: String, org: String, room: String, called: String,
                   headers: Map<String, String>? = null, callback: NetCallback<STDRBean>) {
        val json = JsonObject()
        json.addProperty("org", org)
        json.addProperty("room", room)
        json.addProperty("called", called)
        val data = json.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Header handling matches createRoom: non-empty headers use the three-argument post,
        // otherwise the body-only call is made.
        if (headers != null && headers.isNotEmpty()) {
            networkClient.post(url, headers, requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        val bean = Gson().fromJson(result, STDRBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        } else {
            networkClient.post(url, body = requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        val bean = Gson().fromJson(result, STDRBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Adds a fourth field, dnis, next to name, org and room; the reply is parsed as MakeCallBean
     * through the same headers or no-headers split.
     */
    fun makeCall(url: String, org: String, room: String, dnis: String, name: String,
                 headers: Map<String, String>? = null, callback: NetCallback<MakeCallBean>) {
        val json = JsonObject()
        json.addProperty("name", name)
        json.addProperty("org", org)
        json.addProperty("room", room)
        json.addProperty("dnis", dnis)
        val data = json.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Unlike createRoom, neither branch here logs the raw result before parsing.
        if (headers != null && headers.isNotEmpty()) {
            networkClient.post(url, headers, requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        val bean = Gson().fromJson(result, MakeCallBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        } else {
            networkClient.post(url, body = requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        val bean = Gson().fromJson(result, MakeCallBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Posts only the ruleId as a one-field JSON object, yet parses the reply into the same
     * STDRBean used by createSTDR.
     */
    fun deleteSTDR(url: String, ruleId: String,
                   headers: Map<String, String>? = null, callback: NetCallback<STDRBean>) {
        val json = JsonObject()
        json.addProperty("ruleId", ruleId)
        val data = json.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        if (headers != null && headers.isNotEmpty()) {
            networkClient.post(url, headers, requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        val bean = Gson().fromJson(result, STDRBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        } else {
            networkClient.post(url, body = requestBody) { result, error ->
                if (error != null) {
                    callback.onFailure(error.toString())
                } else if (result != null) {
                    try {
                        val bean = Gson().fromJson(result, STDRBean::class.java)
                        callback.onSuccess(bean)
                    } catch (e: Exception) {
                        callback.onFailure(e.toString())
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * send sms by 3rd server
     */
    fun sendSms3rd(url: String = "https://sms.example/smsv2", mobile: String, content: String, callback: NetCallback<SmsResponseBean>) {
        // Returns before any request is built when mobile or content is null or empty, and the
        // callback is told so through onFailure.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(content)) {
            Logger.error("NetworkUtils","mobile or content is empty!")
            callback.onFailure("mobile or content is empty!")
            return
        }

        // The action field is send for one recipient; the batch variant below uses p2p with a
        // different payload layout.
        val json = JsonObject()
        json.addProperty("action", "send")
        json.addProperty("account", "YOUR_SMS_ACCOUNT")
        json.addProperty("password", "YOUR_SMS_PASSWORD")
        json.addProperty("mobile", mobile)
        json.addProperty("content", content)
        json.addProperty("extno", "YOUR_SMS_EXTNO")

        val data = json.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // This method has no headers parameter, so it always uses the body-only post.
        networkClient.post(url, body = requestBody) { result, error ->
            if (error != null) {
                callback.onFailure(error.toString())
            } else if (result != null) {
                try {
                    val bean = Gson().fromJson(result, SmsResponseBean::class.java)
                    callback.onSuccess(bean)
                } catch (e: Exception) {
                    callback.onFailure(e.toString())
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends one message to many numbers in a single request; the callback is optional and every
     * use of it is null-safe, so passing none makes this fire-and-forget.
     */
    fun sendSms3rdBatch(url: String = "https://sms.example/smsv2", mobileList: List<String>,
                        content: String, callback: NetCallback<SmsResponseBean>? = null) {
        // An empty list or empty content logs and returns without a request, and a non-null
        // callback is told through onFailure.
        if (mobileList.isEmpty() || TextUtils.isEmpty(content)) {
            Logger.error("NetworkUtils", "mobile or content is empty!")
            callback?.onFailure("mobile or content is empty!")
            return
        }
        val json = JsonObject()
        json.addProperty("action", "p2p")
        json.addProperty("account", "YOUR_SMS_ACCOUNT")
        json.addProperty("password", "YOUR_SMS_PASSWORD")
        json.addProperty("extno", "YOUR_SMS_EXTNO")
        // each mobile number maps to the content sent to it
        val kvp = JsonObject()
        // Each number becomes a key in one JSON object, so duplicate numbers collapse into a
        // single entry: the list 111, 222, 111 yields two keys, both mapped to content.
        mobileList.forEach {
            kvp.addProperty(it, content)
        }
        json.add("mobileContentKvp", kvp)

        val data = json.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Replies are parsed as SmsResponseBean, the same type the single-number send uses.
        networkClient.post(url, body = requestBody) { result, error ->
            if (error != null) {
                callback?.onFailure(error.toString())
            } else if (result != null) {
                try {
                    val bean = Gson().fromJson(result, SmsResponseBean::class.java)
                    callback?.onSuccess(bean)
                } catch (e: Exception) {
                    callback?.onFailure(e.toString())
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Posts to a caller-supplied URL with no default and sends a bare JSON array instead of an
     * object, then parses the reply as BaseRespBean.
     */
    fun sendSms3rdBatch2(url: String, mobileList: List<String>, content: String,
                         callback: NetCallback<BaseRespBean>? = null) {
        if (mobileList.isEmpty() || TextUtils.isEmpty(content)) {
            Logger.error("NetworkUtils", "mobile or content is empty!")
            callback?.onFailure("mobile or content is empty!")
            return
        }
        // One object per number with phone and message keys; unlike the keyed form above,
        // duplicate numbers are kept, so 111, 111 yields two array entries.
        val array = JsonArray()
        mobileList.forEach {
            val json = JsonObject()
            json.addProperty("phone", it)
            json.addProperty("message", content)
            array.add(json)
        }

        // The array itself is the whole request body, with no action or account fields around it.
        val data = array.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        networkClient.post(url, body = requestBody) { result, error ->
            if (error != null) {
                callback?.onFailure(error.toString())
            } else if (result != null) {
                try {
                    val bean = Gson().fromJson(result, BaseRespBean::class.java)
                    callback?.onSuccess(bean)
                } catch (e: Exception) {
                    callback?.onFailure(e.toString())
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Asks the link service for a link built from a page path and a query string; only roomNum is
     * checked, so an empty userName or mobile still sends a request.
     */
    fun getWxShortLink(url: String = "https://api.example/ytapi/api/weChat/getWeChatUrl", roomNum: String, userName: String,
                       mobile: String, callback: NetCallback<BaseRespBean>) {
        // With an empty roomNum the method logs and returns, telling the callback through onFailure.
        if (TextUtils.isEmpty(roomNum)) {
            Logger.error("NetworkUtils", "roomNum is empty!")
            callback.onFailure("roomNum is empty!")
            return
        }
        val json = JsonObject()
        // Values are percent-encoded, with tenantId fixed; for roomNum 12, userName "a b" and
        // mobile 34 the query is roomNum=12&tenantId=default&userName=a%20b&mobile=34.
        val query = "roomNum=${Uri.encode(roomNum)}&tenantId=default&userName=${Uri.encode(userName)}&mobile=${Uri.encode(mobile)}"
        json.addProperty("path", "/pages/index/index")
        json.addProperty("query", query)

        val data = json.toString()
        val requestBody = data.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The reply is parsed as the generic BaseRespBean, so the caller reads the link from that
        // bean's fields.
        networkClient.post(url, body = requestBody) { result, error ->
            if (error != null) {
                callback.onFailure(error.toString())
            } else if (result != null) {
                try {
                    val bean = Gson().fromJson(result, BaseRespBean::class.java)
                    callback.onSuccess(bean)
                } catch (e: Exception) {
                    callback.onFailure(e.toString())
                    e.printStackTrace()
                }
            }
        }
    }
}
