// Stands in for the tenant's offline-reading API (sync/api/OfflineContentApi), for StubServer.
// Each user's items are kept in offline/<user key>/: <content id>.json is the item's manifest
// entry and the folder <content id>/ is its content, served zipped. A deleted item leaves that
// user's manifest for as long as the server runs; the files stay as they are.
package server

import java.io.ByteArrayOutputStream
import java.io.File
import org.zeroturnaround.zip.ZipUtil

class OfflineContent(private val folder: File, private val file: (String) -> Pair<Int, ByteArray>?) {
    private val deleted = mutableSetOf<Pair<String, String>>()

    private fun items(user: String) = File(folder, user).listFiles { it: File -> it.name.endsWith(".json") }
        ?.map { it.nameWithoutExtension }?.filter { user to it !in deleted }?.sorted()

    fun manifest(user: String) = items(user)?.let { ids ->
        200 to ids.joinToString(",", "{\"offlineReadingContent\":[", "]}") {
            String(file("offline/$user/$it.json")!!.second)
        }.toByteArray()
    }

    fun resource(user: String, id: String) = File(folder, "$user/$id").takeIf { it.isDirectory }
        ?.let { 200 to ByteArrayOutputStream().also { zip -> ZipUtil.pack(it, zip) }.toByteArray() }

    fun delete(user: String, id: String) = items(user)?.takeIf { id in it }?.let {
        deleted.add(user to id)
        204 to ByteArray(0)
    }
}
