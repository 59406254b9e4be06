/*
 * Pairs a tag with a message string, both required.
 */
package com.calrato.client.bean

data class EventData(
    val tag: String,
    val msg: String
)
