/*
 * Keeps one PermissionManager in the companion; newInstance creates it on the first call and
 * returns that same object afterwards.
 */
package com.seldano.chat

import androidx.annotation.Keep

class PermissionManager {

    @Keep
    companion object {
        var instance: PermissionManager? = null
            private set

        fun newInstance(): PermissionManager {
            if (instance == null) {
                instance = PermissionManager()
            }
            return instance!!
        }
    }
}
