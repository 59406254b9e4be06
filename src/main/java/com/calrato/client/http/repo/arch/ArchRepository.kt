/*
 * Wraps suspend request lambdas in cold flows that run on the IO dispatcher and turn their results
 * into ArchResponse or ArchResponse2 values. fetchNetworkData checks a BaseResp envelope with
 * isSuccessful, fetchNetworkData2 emits the raw result, and all three turn thrown exceptions into
 * error values (call through handleCallException). A request runs once each time the returned
 * flow is collected.
 */
package com.calrato.client.http.repo.arch

import com.calrato.client.utils.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

open class ArchRepository {

    /**
     * Any upstream failure becomes a single Error with a fixed exception, so the collector gets a
     * value instead of the throwable.
     */
    private fun <T> flowOnIOWithCatch(flow: Flow<ArchResponse<T>>): Flow<ArchResponse<T>> =
        flow.catch {
            emit(ArchResponse.Error(exception = Exception("local data error with catch")))
        }.flowOn(Dispatchers.IO)

    private fun <T> handleCallException(throwable: Throwable): ArchResponse2<T> {
        // This is null for non-HTTP throwables or when no raw request is reachable, and then only
        // the generic message is logged.
        val request = (throwable as? HttpException)?.response()?.raw()?.request
        if (request == null) {
            Logger.error("ArchRepository", "Exception when executing request")
        } else {
            val method = request.method
            // The query string is cut from the logged URL, so "/a?b=1" logs as "/a".
            val url = request.url.toString().substringBefore("?")
            Logger.error("ArchRepository", "Exception when executing request $method $url")
        }
        return if (throwable is HttpException) {
            val code = throwable.code()
            val message = throwable.message()
            Logger.error("ArchRepository", "HttpException: $code $message")
            // Listed status codes get fixed English text. Any other code, such as 418, uses the
            // exception's own message.
            when (code) {
                401 -> ArchResponse2.error(code, "Unauthorized", throwable)
                403 -> ArchResponse2.error(code, "Forbidden", throwable)
                404 -> ArchResponse2.error(code, "Not Found", throwable)
                500 -> ArchResponse2.error(code, "Internal Server Error", throwable)
                502 -> ArchResponse2.error(code, "Bad Gateway", throwable)
                503 -> ArchResponse2.error(code, "Service Unavailable", throwable)
                else -> {
                    Logger.error("ArchRepository", "HttpException: $code")
                    ArchResponse2.error(code, message!!, throwable)
                }
            }
        } else {
            Logger.error("ArchRepository", "Exception: ${throwable.message}")
            // The code is left at its default value
            ArchResponse2.error(msg = throwable.message ?: "请求出错", exception = Exception(throwable))
        }
    }

    /**
     * A request that throws is logged and emitted as an Error carrying its message.
     */
    fun <T> fetchNetworkData(requestFun: suspend () -> BaseResp<T>): Flow<ArchResponse<T>> {
        return flow {
            requestFun().let { baseResp ->
                if (!baseResp.isSuccessful()) {
                    emit(
                        ArchResponse.Error(
                            baseResp.code,
                            baseResp.msg,
                            Exception("failed")
                        )
                    )
                } else {
                    // A successful envelope emits its data as is, even when that data is null.
                    baseResp.data.let { emit(ArchResponse.Success(it)) }
                }
            }
        }.catch { e ->
            Logger.error("ArchRepository", "fetchNetworkData: $e")
            emit(ArchResponse.Error(errorMsg = e.message ?: "", exception = Exception(e)))
        }.flowOn(Dispatchers.IO)
    }

    fun <T> fetchNetworkData2(requestFun: suspend () -> T): Flow<ArchResponse<T>> {
        return flow<ArchResponse<T>> {
            requestFun().let { emit(ArchResponse.Success(it)) }
        }.catch { e ->
            Logger.error("ArchRepository", "fetchNetworkData: $e")
            emit(ArchResponse.Error(errorMsg = e.message ?: "", exception = Exception(e)))
        }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Because flowOn comes after catch, both the request and the error mapping run on IO. Each
     * collection emits one success or one error value.
     */
    fun <T> call(requestFun: suspend () -> T): Flow<ArchResponse2<T>> {
        return flow {
            emit(ArchResponse2.success(requestFun()))
        }.catch { e ->
            Logger.error("ArchRepository", "fetchNetworkData: $e")
            emit(handleCallException(e))
        }
            .flowOn(Dispatchers.IO)
    }
}
