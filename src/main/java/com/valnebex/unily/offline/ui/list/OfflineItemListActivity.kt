/*
 * Shows the stored offline items in a RecyclerView fed by OfflineItemsViewModel. Swiping an item
 * deletes it through the view model, pulling down requests a new sync, error messages appear as
 * snackbars, and a message is shown when the list is empty. onCreate sets up the list, the refresh
 * gesture and the observers before the first syncContent call. The back-to-online menu action
 * leads to a view-model event that finishes this screen and navigates to the main screen through
 * the router.
 */
package com.valnebex.unily.offline.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valnebex.hubbell.R
import com.valnebex.unily.App
import com.valnebex.unily.Router
import com.valnebex.unily.ViewIds
import com.valnebex.unily.resolveActivityComponent
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import j.b.a.c0
import j.b.a.h0
import j.b.a.m
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein

/**
 * An activity representing a list of OfflineItems.
 */
class OfflineItemListActivity : AppCompatActivity(), KodeinAware {

    override val kodein: Kodein by closestKodein()

    /**
     * Activity-scoped Kodein built from the application Kodein,
     * used to resolve the [Router]
     */
    private val appKodein = resolveActivityComponent(App.injector, this)
    val router: Router by m.a(appKodein, h0.c(object : c0<Router>() {}), null)

    /**
     * Created lazily on first use; ViewModelProvider keeps one instance per activity across
     * configuration changes.
     */
    val viewModel: OfflineItemsViewModel by lazy {
        ViewModelProvider(
            this,
            m.h(this).f().d(h0.c(object : c0<ViewModelProvider.Factory>() {}), null)
        ).get(OfflineItemsViewModel::class.java)
    }

    val picasso: Picasso by m.a(this, h0.c(object : c0<Picasso>() {}), null)

    /**
     * Must run before observeViewModel, since the items observer writes into the lateinit
     * offlineItemAdapter assigned here.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        offlineItemAdapter =
            OfflineItemAdapter(picasso)


        recyclerView.adapter = offlineItemAdapter

        //Enable removal of items on swipe
        val swipeToDismissHandler = object : SwipeToDeleteCallback(this) {
            override fun onSwiped(
                viewHolder: RecyclerView.ViewHolder,
                direction: Int
            ) {
                // Only OfflineItemAdapter holders are expected here; any other holder type would
                // throw ClassCastException from this cast.
                val offlineItemViewHolder = (viewHolder as OfflineItemAdapter.OfflineItemViewHolder)
                viewModel.deleteItem(offlineItemViewHolder.getContentId())
            }
        }
        ItemTouchHelper(swipeToDismissHandler).apply {
            attachToRecyclerView(recyclerView)
        }
        //add a divider between items
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        //Add an observer to check for no items and show a message instead of a blank screen
        offlineItemAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // The empty check is repeated after each inserted or removed range, so the message
            // tracks the adapter count as rows come and go; other change callbacks do not update
            // it.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                updateEmptyState()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                updateEmptyState()
            }

            // if the item count is zero then show the empty list messaging
            fun updateEmptyState() {
                // For example, removing the last remaining row brings itemCount to 0 and shows the
                // message; any later insert hides it again.
                val empty = offlineItemAdapter.itemCount == 0
                val emptyMessage = findViewById<LinearLayout>(ViewIds.offline_list_empty)
                emptyMessage.visibility = if (empty) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })
    }

    private fun setupSwipeRefresh(swipeLayout: SwipeRefreshLayout) {
        //Swipe down to sync the offline items again

        swipeLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The indicator is cleared straight after the sync request, so it does not wait
                // for syncContent to finish.
                viewModel.syncContent()
                findViewById<SwipeRefreshLayout>(ViewIds.offline_swipe_to_refresh).isRefreshing =
                    false
            }
        })
    }

    private fun observeViewModel() {
        // Loading starts and the manifest state is watched before the LiveData observers attach;
        // the latest values posted meanwhile are still delivered once this activity is started.
        viewModel.loadItems()
        viewModel.observeManifestState()
        viewModel.items.observe(this, Observer {
            offlineItemAdapter.submitList(it)
        })

        //Show error messages
        viewModel.errorMessage.observe(
            this,
            Observer {
                val snack = Snackbar.make(
                    findViewById(ViewIds.offline_list_coordinator),
                    it,
                    Snackbar.LENGTH_LONG
                )
                snack.show()
            }
        )
        viewModel.backToOnlineEvents.observe(
            this,
            Observer { _ ->
                // Finish this Activity and hand navigation over to the router
                finish()
                // finish() only schedules teardown, so navigateToMain still runs after it.
                router.navigateToMain()
            }
        )
    }

    /**
     * Assigned in setupRecyclerView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var offlineItemAdapter: OfflineItemAdapter

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, OfflineItemListActivity::class.java)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offlineitem_list)
        setSupportActionBar(findViewById(ViewIds.toolbar))

        findViewById<Toolbar>(ViewIds.toolbar).title = title

        val recyclerView = findViewById<RecyclerView>(ViewIds.offlineitem_list)
        setupRecyclerView(recyclerView)

        setupSwipeRefresh(findViewById(ViewIds.offline_swipe_to_refresh))

        observeViewModel()

        // Runs after observeViewModel so the results of the first sync reach the registered
        // observers.
        viewModel.syncContent()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true makes the inflated menu, including the back-to-online action, visible.
        menuInflater.inflate(R.menu.offlinelist_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_back_to_online -> {
                // The view model answers through backToOnlineEvents, which observeViewModel
                // handles.
                viewModel.backToOnline()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
