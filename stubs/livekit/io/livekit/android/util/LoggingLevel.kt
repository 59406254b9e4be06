/*
 * Stand-in for the LiveKit Android SDK's log level enum (io.livekit.android.util.LoggingLevel).
 * The real SDK needs native WebRTC libraries that cannot load on the JVM, so this folder holds a
 * small stand-in for the parts of it that the project calls.
 */
package io.livekit.android.util

enum class LoggingLevel { VERBOSE, DEBUG, INFO, WARN, ERROR, WTF, OFF }
