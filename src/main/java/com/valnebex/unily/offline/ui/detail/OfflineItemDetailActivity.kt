/*
 * Hosts a WebView that shows one offline item's cached HTML. onCreate reads the item id and title
 * from the intent built by createIntent, hands the id to OfflineDetailViewModel, configures the
 * WebView, attaches observers and then calls load(). A URL emitted by the view model is loaded
 * into the WebView, and a finish event closes the activity. The Up button returns to
 * OfflineItemListActivity.
 */
package com.valnebex.unily.offline.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valnebex.hubbell.R
import com.valnebex.unily.OneTimeEvent
import com.valnebex.unily.ViewIds
import com.valnebex.unily.offline.ui.list.OfflineItemListActivity
import j.b.a.c0
import j.b.a.h0
import j.b.a.m
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

/**
 * An activity representing a single OfflineItem detail screen.
 */
class OfflineItemDetailActivity : AppCompatActivity(), KodeinAware {
    override val kodein: Kodein by closestKodein()

    /**
     * Created on first access; ViewModelProvider returns the same instance for this activity
     * across configuration changes.
     */
    val viewModel: OfflineDetailViewModel by lazy {
        ViewModelProvider(
            this,
            m.h(this).f().d(h0.c(object : c0<ViewModelProvider.Factory>() {}), null)
        ).get(OfflineDetailViewModel::class.java)
    }


    private fun observeFinish() {
        viewModel.finishEvents.observe(
            this,
            Observer<OneTimeEvent<Unit>> { _ ->
                finish()
            }
        )
    }

    private fun observeUrl() {
        viewModel.url.observe(
            this,
            Observer<String> { url ->
                findViewById<WebView>(ViewIds.offline_webview).loadUrl(url)
            }
        )
    }


    private fun configureWebView(webView: WebView) {
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.webViewClient = WebViewClient()
        with(webView.settings) {
            //turn on file access
            allowFileAccess = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = false
            javaScriptEnabled = true
        }
    }

    companion object {
        fun createIntent(context: Context, contentId: String, title: String): Intent {
            return Intent(context, OfflineItemDetailActivity::class.java).apply {
                // These keys must match the ones read back in onCreate.
                putExtra("extra_item_id", contentId)
                putExtra("extra_item_title", title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offlineitem_detail)
        setSupportActionBar(findViewById(ViewIds.detail_toolbar))

        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Without this extra the item id stays null, so load() posts a finish event and the
        // activity closes; a null value stored under the key is passed on as an empty string.
        if (intent.hasExtra("extra_item_id")) {
            viewModel.setItemId(intent.getStringExtra("extra_item_id") ?: "")
            title = intent.getStringExtra("extra_item_title")
        }

        val webView = findViewById<WebView>(ViewIds.offline_webview)
        // Settings are applied before the observers can deliver a URL to loadUrl.
        configureWebView(webView)
        observeFinish()
        observeUrl()
        viewModel.load()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            // This ID represents the Home or Up button; navigate up to the list.
            navigateUpTo(Intent(this, OfflineItemListActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
