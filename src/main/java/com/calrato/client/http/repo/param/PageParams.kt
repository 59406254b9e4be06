/*
 * Pairs a page size with a current value, both required integers.
 */
package com.calrato.client.http.repo.param

data class PageParams(
    val size: Int,
    val current: Int
)
