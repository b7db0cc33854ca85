/*
 * Forwards an incoming link's URI to StartupActivity and then finishes, so this activity only
 * relays the link.
 */
package com.valnebex.unily.applinks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valnebex.hubbell.R
import com.valnebex.unily.StartupActivity

class AppLinksActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_links)

        val uri: Uri? = intent?.data

        val intent = Intent(this, StartupActivity::class.java).apply {
            // CLEAR_TOP finishes any activities above an existing StartupActivity in the task, so
            // the link lands there.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            data = uri
        }
        startActivity(intent)
        finish()
    }
}
