/*
 * Only two outcomes exist, so there is no pending or in-progress value.
 */
package com.calrato.client.bean

enum class InviteState {
    ON_FAILURE,     // 请求失败
    ON_COMPLETE     // 请求全部完成
}
