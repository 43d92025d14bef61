/*
 * Defines a top-level sign-up URL constant for this package.
 */
package com.allavik.doctorgo.activities.webviewlogin

const val LOGIN_URL = "https://app.example/sign-up-meeting"
