/*
 * Bridges ConnectivityManager's network callbacks to NetworkConnectivityLiveData. A network that
 * comes and one that is lost both make the live data recompute its own state; the Network argument
 * is never read.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network

/** Refreshes the connectivity live data whenever a network comes or goes. */
class NetworkStateCallback(private val liveData: NetworkConnectivityLiveData) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = liveData.updateConnectionState()
    override fun onLost(network: Network) = liveData.updateConnectionState()
}
