/*
 * Lists three URL kinds: sign-up, unsubscribe and paywall.
 */
package com.allavik.doctorgo.activities.webviewlogin

enum class UrlType {
    SIGN_UP,
    UNSUBSCRIBE,
    PAYWALL
}
