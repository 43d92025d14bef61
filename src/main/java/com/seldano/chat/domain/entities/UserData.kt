package com.seldano.chat.domain.entities

import androidx.annotation.Keep

/** The signed-in customer as the backend describes it. */
@Keep
class UserData {
    var id: Long = 0
    var hash: String? = null
    var name: String? = null
    var jwt: String? = null
    var banned: Long? = 0

    /** A user can use the chat once the backend has issued its token. */
    fun isValid(): Boolean = jwt != null
}
