/*
 * Lets the calling service be found by interface name rather than by path. A lookup for the
 * CallingService type gets this entry and then CallingServiceImplV2.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.calrato.client.service.impl.CallingServiceImplV2;

import java.util.Map;

public class ARouter$$Providers$$videosdk implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // This entry's path and group keep the mixed-case "VideoSdk" spelling, unlike the group file.
    providers.put("com.calrato.client.service.CallingService", RouteMeta.build(RouteType.PROVIDER, CallingServiceImplV2.class, "/VideoSdk/calling", "VideoSdk", null, -1, Integer.MIN_VALUE));
  }
}
