package com.valnebex.unily

import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

/**
 * Starts the app's HTTP clients: responses go through the disk cache, so Picasso finds thumbnails
 * it fetched before when offline, and the pinned hosts must show one of their pins. Constants
 * keeps no members.
 */
object ClientFactory {
    fun newClientBuilder(constants: Constants, cache: Cache, certificatePinner: CertificatePinner): OkHttpClient.Builder =
        OkHttpClient.Builder().cache(cache).certificatePinner(certificatePinner)
}
