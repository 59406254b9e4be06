/*
 * Appends timestamped lines to logs/app_log.txt under the app's files directory through one shared
 * instance. log stamps each message with local time and its tag before appending, and clearLog
 * truncates the file. Write failures are reported to Logcat only.
 */
package com.calrato.client.utils.unused

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileLogger private constructor(context: Context) {
    private val logFile: File

    init {
        val logDir = File(context.filesDir, "logs")
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        logFile = File(logDir, "app_log.txt")
    }

    // 将日志写入文件
    private fun writeLogToFile(logMessage: String) {
        try {
            // Append mode keeps earlier entries. A new writer is opened and closed on every call.
            FileWriter(logFile, true).use { fileWriter ->
                fileWriter.append(logMessage)
            }
        } catch (e: IOException) {
            Log.e("FileLogger", "Failed to write log to file", e)
        }
    }

    // 记录日志
    fun log(tag: String, message: String) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val timeStamp = dateFormat.format(Date())
        // Each entry is a single line: the timestamp, the tag in brackets, a colon, then the
        // message.
        val logMessage = "$timeStamp [$tag]: $message\n"
        writeLogToFile(logMessage)
    }

    // 获取日志文件
    fun getLogFile(): File = logFile

    // 清除日志文件
    fun clearLog() {
        try {
            FileWriter(logFile).use { fileWriter ->
                fileWriter.write("")
            }
        } catch (e: IOException) {
            Log.e("FileLogger", "Failed to clear log file", e)
        }
    }

    companion object {
        @Volatile
        private var instance: FileLogger? = null

        fun getInstance(context: Context): FileLogger {
            return instance ?: synchronized(this) {
                // Only the first caller's context is used. Later contexts are ignored once the
                // instance exists.
                instance ?: FileLogger(context).also { instance = it }
            }
        }
    }
}
