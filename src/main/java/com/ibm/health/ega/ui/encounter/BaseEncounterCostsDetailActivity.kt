/*
 * Base screen for encounter cost details that reads the year, the quarter and an optional month
 * from intent extras, which callers should write with putExtras. onCreate inflates the layout and
 * hands the list to DetailActivityUtil; after that, callers drive the screen through the
 * BaseEncounterCostsDetailView callbacks (header, list rows, loading state, dialogs, close).
 * Header setup goes through configure, which forwards every argument to a
 * DetailHeaderConfigurationDelegate. The date getters read the intent again on each access rather
 * than caching values.
 */
package com.ibm.health.ega.ui.encounter

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import androidx.annotation.StringRes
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

abstract class BaseEncounterCostsDetailActivity : BaseActivity(), BaseEncounterCostsDetailView, DetailHeaderConfigurer {

    /**
     * -1 marks an absent month: without a stored month, getInt falls back to -1 and the getter
     * returns null. If the intent has no extras at all, the safe call also yields null. A month
     * stored as -1 also reads as null.
     */
    protected val month: Int?
        get() = if (intent.extras?.getInt(BaseEncounterCostsDetailActivity.EXTRA_MONTH, -1) != -1) {
            intent.extras?.getInt(BaseEncounterCostsDetailActivity.EXTRA_MONTH)
        } else {
            null
        }

    /**
     * The exception fires only when the intent has no extras bundle at all; Bundle.getInt returns
     * 0 for a missing key.
     */
    protected val quarter: Int
        get() = intent.extras?.getInt(
            BaseEncounterCostsDetailActivity.EXTRA_QUARTER
        ) ?: throw IllegalStateException("No quarter was passed to Encounter Costs DetailView")

    protected val year: Int
        get() = intent.extras?.getInt(
            BaseEncounterCostsDetailActivity.EXTRA_YEAR
        ) ?: throw IllegalStateException("No year was passed to Encounter Costs DetailView")

    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()
    @StringRes override val doctorVisitTimePeriodString = R.string.ega_datarequest_doctor_visit_time_period
    @StringRes override val hospitalTotalCostLabelString = R.string.ega_hospital_total_costs_label

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_encounter_costs_detail_activity)

        val recyclerView = findViewById<RecyclerView>(R.id.ega_encounter_details_list)
        // This runs once per onCreate and must come before any configureList call, because
        // configureList uses the adapter the list holds at that point.
        DetailActivityUtil.initialize(recyclerView, false, this)
    }

    /**
     * The menu items, their actions and the back listener take the default values declared on
     * DetailHeaderConfigurer, since the call passes only the configuration, header and activity.
     */
    override fun configureHeader(configuration: DetailHeaderConfiguration) {
        val header: EgaDetailViewHeader = findViewById(R.id.ega_dv_header)
        configure(configuration, header = header, activity = this)
    }

    override fun configureList(list: List<DetailViewPresentation>) {
        val recyclerView = findViewById<RecyclerView>(R.id.ega_encounter_details_list)
        (recyclerView.adapter as DetailViewAdapter).setData(list)
    }

    override fun toggleLoading(visible: Boolean) {
        toggleFragment(
            visible, R.id.ega_loading_fragment_encounter,
            findViewById<LinearLayout>(R.id.ega_dv_encounter_container)
        )
    }

    override fun showDialog(model: EgaDialog) {
        // The model's tag becomes the fragment tag, so each dialog model controls its own tag in
        // the fragment manager.
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(supportFragmentManager, "ega_technical_error")
    }

    override fun close() {
        finish()
    }

    /**
     * Every argument is passed through to the delegate unchanged; the delegate is created once per
     * activity instance.
     */
    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) = headerConfigurationDelegate.configure(configuration, menuItems, menuItemActions, header, activity, listener)

    companion object {
        // The keys are private, so putExtras is the only way for other classes to write the extras
        // the getters read.
        private const val EXTRA_MONTH = "month"
        private const val EXTRA_QUARTER = "quarter"
        private const val EXTRA_YEAR = "year"

        // For example, putExtras(2021, 2, 5, intent) later reads back as year 2021, quarter 2 and
        // month 5, while leaving month null makes the month getter return null.
        fun putExtras(year: Int, quarter: Int, month: Int? = null, intent: Intent) {
            val extras = Bundle().apply {
                putInt(EXTRA_YEAR, year)
                putInt(EXTRA_QUARTER, quarter)
            }
            // Month is written only when given, so its absence is what lets the getter fall back
            // to -1 and return null.
            month?.let { extras.putInt(EXTRA_MONTH, it) }
            intent.putExtras(extras)
        }
    }

}
