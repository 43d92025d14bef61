package app.core

import com.allavik.doctorgo.net.model.RegisterRequiredInfo

/** The last registration sent, stored as JSON under "registerRequiredInfo" to be re-sent later. */
data class RegisterInfoRequest(var registerRequiredInfo: RegisterRequiredInfo?)
