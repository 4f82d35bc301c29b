/*
 * Displays a quarter's ambulant diagnoses as a detail screen driven by an injected presenter.
 * createIntent packs quarter and year into the intent extras, and the presenter is built lazily
 * from those extras on first use, which happens when onStart binds it. While bound, the presenter
 * calls back into the view methods to fill the header, set the list rows, toggle the loading
 * fragment, show dialogs or close the screen. onStop unbinds it. Header setup is forwarded to a
 * DetailHeaderConfigurationDelegate.
 */
package com.ibm.health.ega.ui.encounter.ambulant.diagnoses

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * EncounterAmbulantDiagnosesDetailActivity shows the ambulant diagnoses of a quarter and year in a detail list
 */
class EncounterAmbulantDiagnosesDetailActivity : BaseActivity(),
    EncounterAmbulantDiagnosesView,
    DetailHeaderConfigurer {

    /**
     * Holds the header configuration logic that configure forwards to, one instance per activity.
     */
    private val configurationDelegate: DetailHeaderConfigurationDelegate =
        DetailHeaderConfigurationDelegate()

    /**
     * Koin resolves this on first access, so the quarter and year getters run then. A missing
     * extras bundle therefore surfaces as an IllegalStateException during onStart's bind, not at
     * construction.
     */
    private val presenter: EncounterAmbulantDiagnosesDetailPresenter by inject {
        parametersOf(quarter, year)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_encounter_costs_detail_activity)

        val detailsList = findViewById<RecyclerView>(R.id.ega_encounter_details_list)

        // Prepares the same RecyclerView that configureList later fills, with a non-light status
        // bar.
        DetailActivityUtil.initialize(
            recyclerView = detailsList,
            isStatusBarLight = false,
            activity = this)
    }

    override fun configureHeader(configuration: DetailHeaderConfiguration) {

        val detailViewHeader = findViewById<EgaDetailViewHeader>(R.id.ega_dv_header)
        // Only configuration, header and activity are passed, so the menu items, menu actions and
        // back-button listener of configure take their interface defaults.
        configure(
            configuration = configuration,
            header = detailViewHeader,
            activity = this
        )
    }

    override fun configureList(list: List<DetailViewPresentation>) {

        // The cast throws ClassCastException unless the list's adapter is a DetailViewAdapter.
        val detailView = findViewById<RecyclerView>(R.id.ega_encounter_details_list)
        (detailView.adapter as DetailViewAdapter).setData(list)
    }

    override fun toggleLoading(visible: Boolean) {
        toggleFragment(
            visible,
            R.id.ega_loading_fragment_encounter,
            findViewById<LinearLayout>(R.id.ega_dv_encounter_container)
        )
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // The fixed tag lets the fragment manager find this dialog by name.
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun onStart() {
        super.onStart()
        // Binding here rather than in onCreate means the presenter drives the view only between
        // onStart and onStop.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops the presenter from calling view methods once the
        // activity is stopping.
        presenter.unbind()

        super.onStop()
    }

    override fun close() {
        finish()
    }

    /**
     * This is read again on each access and throws only when the intent carries no extras bundle.
     * Its key matches the one written in createIntent.
     */
    private val quarter
        get() = intent.extras?.getInt(EXTRA_QUARTER)
                ?: throw IllegalStateException(
                    "No quarter was passed to Encounter Ambulant Diagnoses DetailView"
                )

    private val year
        get() = intent.extras?.getInt(EXTRA_YEAR)
            ?: throw IllegalStateException(
                "No year was passed to Encounter Ambulant Diagnoses DetailView"
            )

    companion object {

        private const val EXTRA_YEAR = "year"
        private const val EXTRA_QUARTER = "quarter"

        fun createIntent(quarter: Int, year: Int, context: Context): Intent {

            // Both values go into one Bundle under EXTRA_YEAR and EXTRA_QUARTER, the keys the
            // private quarter and year getters read back.
            return Intent(context, EncounterAmbulantDiagnosesDetailActivity::class.java).apply {
                putExtras(
                    Bundle().apply {
                        putInt(EXTRA_YEAR, year)
                        putInt(EXTRA_QUARTER, quarter)
                    }
                )
            }
        }
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {

        // All arguments are forwarded unchanged, so the header behaviour lives entirely in the
        // delegate.
        configurationDelegate.configure(
            configuration,
            menuItems,
            menuItemActions,
            header,
            activity,
            listener
        )
    }
}
