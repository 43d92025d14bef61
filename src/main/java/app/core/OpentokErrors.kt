/*
 * Extensions that classify an OpenTok SDK error and convert it to the server's VideocallError.
 * isRecoverable and isReportable both come down to whether the error carries a code. In the
 * conversion, a missing domain, message or code name becomes an empty string and a missing code
 * number becomes 0, so the report always has every field.
 */
package app.core

import com.opentok.android.OpentokError
import com.seldano.videocall.domain.model.VideocallError
import com.seldano.videocall.domain.model.VideocallErrorData

/** An error the call can report and go on from: any error that carries its code. */
fun OpentokError.isRecoverable(): Boolean = errorCode != null

/** The same errors are reported to the server from the one-to-one call screen. */
val OpentokError.isReportable: Boolean
    get() = isRecoverable()

/** The error as the server's error report and the call screen's listener take it. */
fun OpentokError.toVideocallError(): VideocallError = VideocallError(
    VideocallErrorData(
        scope = errorDomain?.name ?: "",
        message = message ?: "",
        name = errorCode?.name ?: "",
        errorCode = errorCode?.errorCode ?: 0
    )
)

/**
 * Gives the same result as toVideocallError under the name the call screen uses.
 */
fun OpentokError.toErrorMessage(): VideocallError = toVideocallError()
