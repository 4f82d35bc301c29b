/*
 * Shows the settings screen: a header toolbar, a feedback link, a version label and a divided list
 * of setting entries. The presenter is bound in onStart and unbound in onStop, and while bound it
 * pushes the entries and the version through the MainSettingsView methods. Tapping a row runs that
 * entry's action with this activity as its argument.
 */
package com.ibm.health.engine.settings

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiActionHeaderViewFrame

/**
 * MainSettings part of the Settings tab.
 */
class MainSettingsActivity : AppCompatActivity(), MainSettingsView {

    /**
     * Obtained from Dependencies rather than created here; unbind in onStop clears its reference
     * to this view.
     */
    private val presenter: MainSettingsPresenter = Dependencies.mainSettingsPresenter

    /**
     * Each row click invokes the clicked entry's action, passing this activity.
     */
    private val adapter = MainSettingsAdapter { item ->
        item.action.invoke(this@MainSettingsActivity)
    }

    // ==============================================
    // Lifecycle methods
    // ==============================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_main_settings_activity)

        val headerFrame = findViewById<HuiActionHeaderViewFrame>(R.id.ega_main_settings_header)
        headerFrame.setupToolbar(this)

        // Clicks are only forwarded; any response is left to the presenter.
        findViewById<TextView>(R.id.ega_main_settings_feedback).setOnClickListener {
            presenter.onFeedbackClicked()
        }

        setupRecyclerView()
    }

    /**
     * Binding on every start reloads the entries and version each time the screen becomes visible
     * again.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    /**
     * Unbinding before super.onStop stops the presenter from calling into a stopped activity.
     */
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    // ==============================================
    // Contract methods
    // ==============================================

    override fun showEntries(entries: List<EmbeddedSettingEntry>) {
        // Assigning items makes the adapter redraw the whole list through its setter.
        adapter.items = entries
    }

    /**
     * The version is inserted into a formatted string resource rather than shown raw.
     */
    override fun setVersion(version: String) {
        findViewById<TextView>(R.id.ega_main_settings_version).text =
            getString(R.string.ega_settings_version, version)
    }

    // ==============================================
    // Additional methods
    // ==============================================

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button closes this screen, and the event is still passed on to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.ega_main_settings_recycler).adapter = adapter
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            ContextCompat.getDrawable(this@MainSettingsActivity, R.drawable.ega_line_divider)?.let {
                setDrawable(it)
            }
        }.let { it ->
            findViewById<RecyclerView>(R.id.ega_main_settings_recycler).addItemDecoration(it)
        }
    }

}
