/*
 * The SDK's log: writes through android.util.Log and drops messages below the level set by
 * setLogLevel (MeetingConfig.logLevel). Called from IO, OkHttp and main threads.
 */
package com.calrato.client.utils.logger

import android.util.Log

object Logger {

    enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, NONE }

    @Volatile
    private var level = LogLevel.DEBUG

    fun setLogLevel(level: LogLevel) {
        this.level = level
    }

    fun debug(tag: String, msg: String) {
        if (level <= LogLevel.DEBUG) Log.d(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (level <= LogLevel.INFO) Log.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (level <= LogLevel.ERROR) Log.e(tag, msg)
    }

    fun error(tag: String, msg: String, t: Throwable) {
        if (level <= LogLevel.ERROR) Log.e(tag, msg, t)
    }
}
