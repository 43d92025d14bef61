package com.seldano.videocall.api

/**
 * The environment the videocall SDK talks to; each has its own hosts.
 */
enum class VideoCallBuildMode {
    DEV,
    STAGING,
    PRODUCTION
}
