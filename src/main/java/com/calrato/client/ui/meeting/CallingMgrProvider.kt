/*
 * Supplies the CallingMgr singleton as a no-argument function, returning CallingMgr.getInstance()
 * on every call.
 */
package com.calrato.client.ui.meeting

import com.calrato.client.service.impl.CallingMgr

/**
 * CallingMgr 单例提供者
 */
internal object CallingMgrProvider : () -> CallingMgr {
    override fun invoke(): CallingMgr = CallingMgr.getInstance()
}
