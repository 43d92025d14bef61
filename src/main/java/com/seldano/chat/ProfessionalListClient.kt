/*
 * Keeps one ProfessionalListClient in the companion; newInstance creates it on first call and
 * returns the stored instance on every later call.
 */
package com.seldano.chat

import androidx.annotation.Keep

class ProfessionalListClient {

    @Keep
    companion object {

        var instance: ProfessionalListClient? = null
            private set

        fun newInstance(): ProfessionalListClient? {
            if (instance == null) {
                instance = ProfessionalListClient()
            }
            return instance
        }
    }
}
