/*
 * Keeps each downloaded content item unzipped in its own directory, filesDir/offline/<contentId>,
 * with index.html as the entry file. needsDownload checks that directory and the entity's state
 * before saveBody unpacks a response body there.
 */
package com.valnebex.unily.offline.di

import android.content.Context
import com.valnebex.unily.offline.db.ContentState
import com.valnebex.unily.offline.db.OfflineEntity
import okhttp3.ResponseBody
import java.io.File
import org.zeroturnaround.zip.ZipUtil

class OfflineFileStore(private val context: Context) {

    fun deleteContent(contentId: String) {
        contentDirectory(contentId).deleteRecursively()
    }

    fun indexFile(contentId: String) = File(contentDirectory(contentId), "index.html")

    fun needsDownload(content: OfflineEntity): Boolean {
        // A missing directory or OUT_OF_DATE state each force a fresh download.
        return !File(offlineDirectory(), content.contentIdentifier).exists()
                || content.state == ContentState.OUT_OF_DATE
    }

    fun saveBody(body: ResponseBody, contentId: String) {
        // mkdir makes only the offline parent; its false result is ignored when it already exists.
        File(offlineDirectory()).mkdir()
        ZipUtil.unpack(body.byteStream(), contentDirectory(contentId))
    }

    private fun contentDirectory(contentId: String) = File(offlineDirectory(), contentId)

    private fun offlineDirectory() = context.filesDir.toString() + File.separator + "offline" + File.separator

}
