package com.valnebex.unily

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlin.reflect.KClass

/**
 * Builds the app's intents from the given context. The default intent starts the app anew.
 */
class DefaultIntentFactory(private val context: Context) : IntentFactory {
    override fun createActionIntent(str: String, uri: Uri) = Intent(str, uri)

    override fun createDefaultIntent() = Intent(context, StartupActivity::class.java)

    override fun createTypedIntent(clientConfiguration: ClientConfiguration, uri: Uri?) =
        WebScreenActivity.createIntent(context, clientConfiguration, uri)

    override fun <T : Activity> openActivity(kClass: KClass<T>) = Intent(context, kClass.java)
}
