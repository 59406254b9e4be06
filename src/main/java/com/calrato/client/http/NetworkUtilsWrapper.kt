/*
 * Turns the callback-based NetworkUtils requests into suspend functions: each method suspends with
 * suspendCoroutine, passes an anonymous NetCallback to the matching NetworkUtils call, and resumes
 * from whichever callback fires. Every outcome comes back through one String? result. A response
 * with code 200 yields its data. Any other code, or a transport failure, yields a string prefixed
 * "onError:", so callers must check that prefix rather than catch exceptions. getWxShortLink
 * returns msg, the link, in place of data.
 */
package com.calrato.client.http

import com.calrato.client.bean.BaseRespBean
import com.calrato.client.constant.UrlConstant
import com.calrato.client.bean.CreateRoomBean
import com.calrato.client.bean.STDRBean
import com.calrato.client.utils.logger.Logger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object NetworkUtilsWrapper {
    private const val TAG = "NetworkUtilsWrapper--->"

    suspend fun createRoom(
        url: String,
        roomAlias: String,
        org: String,
        owner: String,
        headers: Map<String, String>? = null
    ): String? {
        // Suspends the caller until NetworkUtils invokes onSuccess or onFailure; because
        // suspendCoroutine is used, cancelling the caller does not end this wait.
        return suspendCoroutine { cont ->
            NetworkUtils.createRoom(url,roomAlias,org,owner,headers,object : NetCallback<CreateRoomBean> {
                override fun onSuccess(data: CreateRoomBean) {
                    Logger.error(TAG, "createRoom---onSuccess---$data")
                    // Only code 200 counts as success; a body with code 500 and msg "busy"
                    // resolves to "onError:busy".
                    if (data.code==200){
                        cont.resume(data.data)
                    }else{
                        cont.resume("onError:${data.msg}")
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Logger.error(TAG, "createRoom---onFailure---$errorMsg")
                    // Transport failures use the same "onError:" shape as server-side rejections,
                    // so the returned string alone does not tell the two apart.
                    cont.resume("onError:$errorMsg")
                }
            }
            )
        }
    }

    /**
     * Same suspend-and-resume pattern as createRoom, parsing the response as STDRBean with the
     * same code-200 rule.
     */
    suspend fun createSTDR(
        url: String,
        org: String,
        room: String,
        called: String,
        headers: Map<String, String>? = null
    ): String? {
        return suspendCoroutine { cont ->
            NetworkUtils.createSTDR(url, org, room, called, headers, object : NetCallback<STDRBean> {
                override fun onSuccess(data: STDRBean) {
                    Logger.error(TAG, "createSTDR---onSuccess---$data")
                    if (data.code==200){
                        cont.resume(data.data)
                    }else{
                        cont.resume("onError:${data.msg}")
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Logger.error(TAG, "createSTDR---onFailure---$errorMsg")
                    cont.resume("onError:$errorMsg")
                }
            }
            )
        }
    }

    /**
     * Sends only the rule id and reuses STDRBean and the code-200 rule, so success returns that
     * bean's data field.
     */
    suspend fun deleteSTDR(
        url: String,
        ruleId: String,
        headers: Map<String, String>? = null
    ): String? {
        return suspendCoroutine { cont ->
            NetworkUtils.deleteSTDR(url,ruleId, headers, object : NetCallback<STDRBean> {
                override fun onSuccess(data: STDRBean) {
                    Logger.error(TAG, "deleteSTDR---onSuccess---$data")
                    if (data.code==200){
                        cont.resume(data.data)
                    }else{
                        cont.resume("onError:${data.msg}")
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Logger.error(TAG, "deleteSTDR---onFailure---$errorMsg")
                    cont.resume("onError:$errorMsg")
                }
            }
            )
        }
    }

    suspend fun getWxShortLink(
        roomId: String,
        userName: String,
        mobile: String
    ): String? {
        return suspendCoroutine { cont ->
            // The short-link service sits beside the REST API, under the configured base address
            NetworkUtils.getWxShortLink(url = "${UrlConstant.sysBaseUrl}weChat/getWeChatUrl", roomNum = roomId, userName = userName, mobile = mobile, callback = object : NetCallback<BaseRespBean> {
                override fun onSuccess(data: BaseRespBean) {
                    Logger.error(TAG, "getWxShortLink---onSuccess---$data")
                    // msg carries the link; like the other calls, only code 200 counts as success.
                    if (data.code==200){
                        cont.resume(data.msg)
                    }else{
                        cont.resume("onError:${data.msg}")
                    }
                }

                override fun onFailure(errorMsg: String) {
                    Logger.error(TAG, "getWxShortLink---onFailure---$errorMsg")
                    cont.resume("onError:$errorMsg")
                }
            }
            )
        }
    }
}
