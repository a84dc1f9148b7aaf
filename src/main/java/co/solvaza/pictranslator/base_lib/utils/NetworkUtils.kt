package co.solvaza.pictranslator.base_lib.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Follows the device's default network and keeps whether one is connected in a single LiveData
 * shared by every screen: true when a network becomes available, false when it is lost.
 */
object NetworkUtils : ConnectivityManager.NetworkCallback() {

    private val networkLiveData = MutableLiveData<Boolean>()

    private var isRegistered = false

    /**
     * The first call records the current state and registers for changes on the application
     * context; later calls return the same LiveData, so a callback is never registered twice.
     */
    fun getNetworkLiveData(context: Context): LiveData<Boolean> {
        if (!isRegistered) {
            val connectivityManager =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkLiveData.value = isConnected(connectivityManager)
            connectivityManager.registerDefaultNetworkCallback(this)
            isRegistered = true
        }
        return networkLiveData
    }

    /**
     * A default network carried over Wi-Fi, cellular or Ethernet counts as connected.
     */
    private fun isConnected(connectivityManager: ConnectivityManager): Boolean {
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    // Callbacks arrive on a connectivity thread, so values are posted to the main thread.
    override fun onAvailable(network: Network) {
        networkLiveData.postValue(true)
    }

    override fun onLost(network: Network) {
        networkLiveData.postValue(false)
    }
}
