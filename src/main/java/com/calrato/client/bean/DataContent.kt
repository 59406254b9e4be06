/*
 * Describes one page of User records with total, size, current and pages counters, plus loosely
 * typed extra fields.
 */
package com.calrato.client.bean

import androidx.annotation.Keep

@Keep // 这个注解可以阻止R8将我们的实体类混淆
data class DataContent(
    val records: List<User>,
    val total: Int,
    val size: Int,
    val current: Int,
    val orders: List<Any>,
    val optimizeCountSql: Boolean,
    val searchCount: Boolean,
    val maxLimit: Any?,
    val countId: Any?,
    val pages: Int
)
