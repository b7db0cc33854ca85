// Stands in for the Azure Notification Hubs client, which no registry serves: template
// registrations are kept in memory per hub and template name, as the hub service would hold them.
package com.microsoft.windowsazure.messaging

import android.content.Context
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class NotificationHub(private val hubPath: String, connectionString: String, context: Context) {

    fun registerTemplate(pnsHandle: String, templateName: String, template: String, vararg tags: String) =
        Registration(UUID.randomUUID().toString(), pnsHandle, tags.toList()).also { registrations["$hubPath/$templateName"] = it }

    fun unregisterTemplate(templateName: String) {
        registrations.remove("$hubPath/$templateName")
    }

    class Registration(val registrationId: String, val pnsHandle: String, val tags: List<String>)

    companion object {
        val registrations = ConcurrentHashMap<String, Registration>()
    }
}
