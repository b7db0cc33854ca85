// Stands in for the Azure Notification Hubs client (obfuscated NotificationHub, c.e.d.a.i_2), which
// no registry serves: template registrations are kept in memory per hub and template name, as the
// hub service would hold them.
package c.e.d.a

import android.content.Context
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class i_2(private val hubPath: String, connectionString: String, context: Context) {

    // registerTemplate(pnsHandle, templateName, template, tags)
    fun e(pnsHandle: String, templateName: String, template: String, vararg tags: String) =
        Registration(UUID.randomUUID().toString(), pnsHandle, tags.toList()).also { registrations["$hubPath/$templateName"] = it }

    // unregisterTemplate(templateName)
    fun l(templateName: String) {
        registrations.remove("$hubPath/$templateName")
    }

    // l = getRegistrationId
    class Registration(private val id: String, val pnsHandle: String, val tags: List<String>) {
        fun l() = id
    }

    companion object {
        val registrations = ConcurrentHashMap<String, Registration>()
    }
}
