/*
 * Formats a call's elapsed seconds, dropping leading zero units: "ss" under a minute, "mm:ss"
 * under an hour, else "hh:mm:ss" (format gives the digits, e.g. "%02d:%02d:%02d").
 */
package com.calrato.client.utils

object TimeUtil {

    fun secondFormat(seconds: Int, format: String): String {
        val units = listOf(seconds / 3600, seconds % 3600 / 60, seconds % 60)
        val shown = units.dropWhile { it == 0 }.ifEmpty { listOf(0) }
        val parts = format.split(":")
        return shown.mapIndexed { i, v -> parts[parts.size - shown.size + i].format(v) }.joinToString(":")
    }
}
