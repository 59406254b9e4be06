/*
 * Carries a tag and message as an immutable pair with value-based equality.
 */
package com.calrato.client.bean

data class ActivityDestroyData(val tag: String, val msg: String)
