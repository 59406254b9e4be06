/*
 * Registers the three routes of the VideoSdk group, which are one calling-service provider and two
 * screens: dialing and contact invitation. The router calls loadInto when this group is first
 * needed, after the root entry for "VideoSdk" points at this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.calrato.client.service.impl.CallingServiceImplV2;
import com.calrato.client.ui.choose.ContactsSecondActivity;
import com.calrato.client.ui.dial.DialActivity;

import java.util.Map;

public class ARouter$$Group$$VideoSdk implements IRouteGroup {
  /**
   * Load routes to input
   * @param routes input
   */
  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // Map keys use the mixed-case path, while each RouteMeta carries the lower-case path and
    // group; null means no declared parameter types, -1 is the priority and Integer.MIN_VALUE the
    // extra flags.
    routes.put("/VideoSdk/calling", RouteMeta.build(RouteType.PROVIDER, CallingServiceImplV2.class, "/videosdk/calling", "videosdk", null, -1, Integer.MIN_VALUE));
    routes.put("/VideoSdk/dial", RouteMeta.build(RouteType.ACTIVITY, DialActivity.class, "/videosdk/dial", "videosdk", null, -1, Integer.MIN_VALUE));
    routes.put("/VideoSdk/invite", RouteMeta.build(RouteType.ACTIVITY, ContactsSecondActivity.class, "/videosdk/invite", "videosdk", null, -1, Integer.MIN_VALUE));
  }
}
