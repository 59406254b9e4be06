/*
 * Root index for this module, mapping the group name "VideoSdk" to the class that registers that
 * group's routes, which are loaded on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$videosdk implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("VideoSdk", ARouter$$Group$$VideoSdk.class);
  }
}
