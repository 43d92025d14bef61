/*
 * Connectivity state is tracked only while observers are active. onActive posts the current state
 * and registers a NetworkStateCallback given this LiveData. It uses the default network on API 24
 * and up, and a cellular-or-Wi-Fi request below that. onInactive unregisters the callback.
 * updateConnectionState reads activeNetworkInfo and posts true only when it exists and reports
 * connected.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

// Emits whether the device currently has a connected network
class NetworkConnectivityLiveData(private val context: Context) : LiveData<Boolean>() {
    private val receiver: BroadcastReceiver
    private var connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Assigned in onActive; LiveData calls onInactive only after onActive, so it is set by the
     * time it is unregistered.
     */
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    override fun onActive() {
        updateConnectionState()
        // registerDefaultNetworkCallback exists only from API 24, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = NetworkStateCallback(this)
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val builder = NetworkRequest.Builder()
            // Adding two transport types lets the request match a network that has either one.
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            networkCallback = NetworkStateCallback(this)
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback)
        }
    }

    fun updateConnectionState() {
        val networkInfo = connectivityManager.activeNetworkInfo
        // postValue can be called from any thread, such as a network callback thread, and delivers
        // the value on the main thread.
        postValue((networkInfo != null && networkInfo.isConnected))
    }

    override fun onInactive() {
        // Each onActive registers a new callback instance, so each one is released here before the
        // next is made.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    init {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateConnectionState()
            }
        }
    }
}
