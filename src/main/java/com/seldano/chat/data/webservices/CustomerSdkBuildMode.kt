/*
 * Three environment names only; no hosts or settings are attached to them.
 */
package com.seldano.chat.data.webservices

/** Which backend environment the chat SDK talks to. */
enum class CustomerSdkBuildMode {
    DEV,
    STG,
    PROD
}
