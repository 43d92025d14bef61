/*
 * Lists video call states; only GetUrlNPSSuccess carries data, a url string.
 */
package app.core

sealed class VideocallStatus {
    object Idle : VideocallStatus()
    object Loading : VideocallStatus()
    data class GetUrlNPSSuccess(val url: String) : VideocallStatus()
    object Failure : VideocallStatus()
    object Empty : VideocallStatus()
    object Cancelled : VideocallStatus()
}
