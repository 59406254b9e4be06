package com.calrato.client

import com.alibaba.android.arouter.launcher.ARouter
import com.calrato.client.service.CallingService

/**
 * 阿里路由的服务
 */
internal val CallingServiceProvider: () -> CallingService = {
    ARouter.getInstance().build("/VideoSdk/calling").navigation() as CallingService
}
