/*
 * Models the states of loading a videocall list: Loaded carries the fetched responses and Error
 * carries an integer code.
 */
package app.core

import com.seldano.videocall.domain.model.VideocallListResponse

sealed class VideocallState {
    object Idle: VideocallState()
    object Loading: VideocallState()
    data class Loaded(val list: List<VideocallListResponse>): VideocallState()
    data class Error(val code: Int): VideocallState()
    object Empty: VideocallState()
    object Finished: VideocallState()
}
