/*
 * Holds the route path strings for the VideoSdk screens, plus the integer A_NOTIFY_ID.
 */
package com.calrato.client.service

object CallRoute {

    const val MAIN = "/VideoSdk/main"
    const val LAUNCHER = "/VideoSdk/launcher"
    const val INVITE = "/VideoSdk/invite"
    const val DIAL = "/VideoSdk/dial"
    const val CALLING = "/VideoSdk/calling"
    const val A_NOTIFY_ID = 100
}
