/*
 * Records uncaught exceptions in crash_logs/crash_log.txt under the app's files directory, then
 * passes each one on to the default handler that was installed before. Creating the single
 * instance through getInstance is what installs it as the process-wide handler, so nothing is
 * recorded until that call. Each crash becomes a timestamped block with thread name, exception and
 * stack trace appended to the file. clearCrashLog truncates the file.
 */
package com.calrato.client.utils.unused

import android.content.Context
import android.util.Log
import com.calrato.client.utils.logger.Logger
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CrashLogger private constructor(context: Context) : Thread.UncaughtExceptionHandler {
    private val logFile: File
    private val defaultHandler: Thread.UncaughtExceptionHandler?

    init {
        val logDir = File(context.filesDir, "crash_logs")
        if (!logDir.exists()) {
            logDir.mkdirs()
        }
        logFile = File(logDir, "crash_log.txt")
        // This is read before the handler is replaced, so uncaughtException can pass crashes to
        // the previous handler rather than back to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    // 记录崩溃信息到文件
    private fun logCrash(thread: Thread, throwable: Throwable) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        val timeStamp = dateFormat.format(Date())
        val crashInfo = StringBuilder()
            .append("Time: ").append(timeStamp).append("\n")
            .append("Thread: ").append(thread.name).append("\n")
            .append("Exception: ").append(throwable.toString()).append("\n")
            .append("Stack Trace: \n")
            .append(Log.getStackTraceString(throwable))
            .append("\n\n")
            .toString()

        writeCrashToFile(crashInfo)
    }

    // 将崩溃信息写入文件
    private fun writeCrashToFile(crashInfo: String) {
        try {
            // Append mode keeps earlier crashes. An IOException is logged and swallowed, so the
            // crash still reaches the default handler.
            FileWriter(logFile, true).use { fileWriter ->
                fileWriter.append(crashInfo)
            }
        } catch (e: IOException) {
           Logger.error("CrashLogger", "Failed to write crash log to file", e)
        }
    }

    // 崩溃时捕获异常
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        logCrash(thread, throwable)
        // 调用默认的异常处理器（可以让应用崩溃或者关闭）
        defaultHandler?.uncaughtException(thread, throwable)
    }

    // 获取崩溃日志文件
    fun getCrashLogFile(): File = logFile

    // 清空崩溃日志文件
    fun clearCrashLog() {
        try {
            // Without the append flag, the writer truncates the file to zero length.
            FileWriter(logFile).use { fileWriter ->
                fileWriter.write("")
            }
        } catch (e: IOException) {
            Logger.error("CrashLogger", "Failed to clear crash log file", e)
        }
    }

    companion object {
        @Volatile
        private var instance: CrashLogger? = null

        fun getInstance(context: Context): CrashLogger {
            return instance ?: synchronized(this) {
                // The second check inside the lock means two racing first calls build only one
                // instance. The first caller's context is the one kept.
                instance ?: CrashLogger(context).also { instance = it }
            }
        }
    }
}
