package com.valnebex.unily

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat

/**
 * Tells from the system's active network whether the device is online.
 */
class NetworkClientConfig(private val context: Context) : ClientConfig {
    override fun isConnected() =
        ContextCompat.getSystemService(context, ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
}
