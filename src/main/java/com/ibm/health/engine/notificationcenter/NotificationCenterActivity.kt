/*
 * Lists notification center entries in one of two layouts, chosen by
 * internalHuiConfig.isNewDesign, and forwards user actions to a shared presenter. As
 * NotificationCenterView, the activity is bound to the presenter between onStart and onStop. It
 * receives entries through showEntries, which hands them to whichever adapter setupAdapter
 * installed. When the presenter navigates to a tab, the tab name goes back to the caller as an OK
 * result and the activity finishes.
 */
package com.ibm.health.engine.notificationcenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.engine.notificationcenter.hui.HuiNotificationsAdapter
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.decorations.TransparentDecoration
import com.ibm.health.ui.internalHuiConfig

class NotificationCenterActivity : AppCompatActivity(), NotificationCenterView {

    private val presenter: NotificationCenterPresenter = Dependencies.notificationCenterPresenter

    // Also applies the matching theme, so it has to be read before super.onCreate().
    private val layoutId: Int
        @LayoutRes
        get() = if (internalHuiConfig.isNewDesign) {
            setTheme(R.style.EgaAppThemeNoActionBar)
            R.layout.ega_hui_notifications_activity
        } else {
            R.layout.ega_notification_center_activity
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        val layout = layoutId
        super.onCreate(savedInstanceState)
        setContentView(layout)

        // Both setup steps look up views by id, so they must run after setContentView, and each
        // takes the same design branch as the layout chosen above.
        setupActionBar()
        setupAdapter()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showEntries(entries: List<NotificationCenterEntry>) {
        // The cast relies on setupAdapter having installed the adapter of the same design.
        // isNewDesign is read again on each call, so it has to stay unchanged for the activity's
        // lifetime or the view lookup or the cast fails.
        if (internalHuiConfig.isNewDesign) {
            (findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler)
                    .adapter as HuiNotificationsAdapter)
                    .setNotifications(entries)
        } else {
            (findViewById<RecyclerView>(R.id.ega_notification_center_recycler)
                    .adapter as NotificationCenterAdapter)
                    .setItems(entries)
        }
    }

    override fun navigateToTab(name: String) {
        val returnIntent = Intent()
        returnIntent.putExtra(NOTIFICATION_TYPE_NAME, name)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun close() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupAdapter() {
        if (internalHuiConfig.isNewDesign) {
            // In the new design only clicks are forwarded, while the old adapter also reports
            // mark-as-read actions to the presenter.
            val adapter = HuiNotificationsAdapter(this) { document ->
                presenter.onClick(document)
            }
            findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler).adapter = adapter
            findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler).addItemDecoration(
                    DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            )
        } else {
            val adapter = NotificationCenterAdapter(
                    { entry -> presenter.onClick(entry) },
                    { entry -> presenter.onMarkAsRead(entry) }
            )
            findViewById<RecyclerView>(R.id.ega_notification_center_recycler).adapter = adapter
            findViewById<RecyclerView>(R.id.ega_notification_center_recycler).addItemDecoration(
                    TransparentDecoration(SPACING)
            )
        }
    }

    private fun setupActionBar() {
        if (internalHuiConfig.isNewDesign) {
            findViewById<HuiActionHeaderViewFrame>(R.id.ega_hui_notification_center_header).setupToolbar(this)
        } else {
            setSupportActionBar(findViewById(R.id.ega_notification_center_toolbar))
            supportActionBar?.let {
                // The toolbar shows neither an up arrow nor a title, so closing goes through the
                // separate close button below, and the title set here is not displayed.
                it.setDisplayHomeAsUpEnabled(false)
                it.setDisplayShowTitleEnabled(false)
                it.title = getString(R.string.ega_settings_notification_title)
            }
            findViewById<ImageButton>(R.id.ega_notification_toolbar_close)
                    .setOnClickListener { super.onBackPressed() }
        }
    }

    companion object {

        private const val NOTIFICATION_TYPE_NAME = "NOTIFICATION_TYP"
        private const val SPACING = 24
    }
}
