/*
 * Hosts a two-page pager for one composition id read from the launching intent: page 0 shows the
 * medication plan and page 1 its intake protocol. The presenter is injected lazily with that id
 * and bound in onCreate. It then calls back through the view methods, such as showMedicationPlan,
 * which installs the pager adapter and jumps to the requested page. Each page selection updates
 * the header title and swaps the popup menu's items and click handler. createIntent writes the
 * extras that getCompositionId and getFragmentPosition read back.
 */
package com.ibm.health.ega.ui.medication.plan.details

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ega.ui.common.webview.clearAndDestroy
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareActivity
import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolFragment
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu.Item
import com.ibm.health.ui.util.setTransparentStatusBar

import kotlinx.android.synthetic.main.ega_medication_plan_details_activity.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MedicationPlanDetailActivity : BaseActivity(), MedicationPlanDetailView, DialogListener {

    /**
     * Kept so onPageSelected can restore the plan title when returning to page 0; it stays null
     * until showMedicationPlan runs.
     */
    var medicationPlanTitle: String? = null
    lateinit var onPageChangeListener: OnPageChangeListener
    /**
     * Must match the positions getItem tells apart: 0 is the plan and 1 is the protocol.
     */
    private val amountOfPages = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medication_plan_details_activity)
        // The first access to presenter here triggers its lazy injection, which reads the
        // composition id from the intent and throws if it is absent.
        presenter.bind(this)
        initOnPageChangeListener()
        // Registered before the adapter exists, so every later page selection updates the title
        // and popup; it is removed again in onDestroy.
        ega_view_pager.addOnPageChangeListener(onPageChangeListener)

        window.setTransparentStatusBar(true)

        ega_dvh_back.setOnClickListener {
            finish()
        }

        // Fills the popup for page 0 up front, because onPageSelected only fires when the page
        // changes.
        setupMedicationPlanPopup(0)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun showMedicationPlan(title: String?, detailsJson: String) {
        medicationPlanTitle = title
        setTitle(medicationPlanTitle)

        // A null title becomes an empty string for the adapter, while the header still receives
        // the raw value.
        ega_view_pager.adapter = ScreenSlidePager(supportFragmentManager, detailsJson, title ?: "")
        // Opens the page requested in createIntent, for example 1 for PROTOCOL.
        ega_view_pager.currentItem = getFragmentPosition()
    }

    private fun initOnPageChangeListener() {
        onPageChangeListener = object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // NO-OP
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> setTitle(medicationPlanTitle)
                    1 -> setTitle(getString(R.string.ega_medication_plan_intake_history))
                }

                setupMedicationPlanPopup(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // NO-OP
            }
        }
    }

    fun setTitle(title: String?) {
        ega_dvh_title.text = title
    }

    private fun getFragmentPosition(): Int {
        // Falls back to the plan page (0) when the intent has no extras; getInt also returns 0
        // when only the key is missing.
        return intent.extras?.getInt(ACTIVE_DEFAULT_FRAGMENT) ?: 0
    }

    private fun getCompositionId(): String {
        // Both the presenter and the protocol fragment need this id, so a launch without it fails
        // immediately instead of showing an empty screen.
        return intent.extras?.getString(COMPOSITION_ID) ?: run {
            throw IllegalStateException("No composition id was passed to Medication Plan DetailView")
        }
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun toggleLoading(visible: Boolean) {
        toggleFragment(
            visible, R.id.ega_loading_fragment_medication_plan, ega_medication_plan_container
        )
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the technical error dialog closes the screen; the tag must match the one passed in
        // showTechnicalErrorDialog.
        if (dialogTag == "ega_technical_error") {
            finish()
        }
    }

    override val medicationPlanLabel: String get() {
        return getString(R.string.ega_medication_plan_label)
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model)
            .show(supportFragmentManager, model.tag)
    }

    override fun onMedicationPlanDeleted() {
        // Skipped when the activity is already finishing, so back navigation is not triggered a
        // second time.
        if (!isFinishing) {
            onBackPressed()
        }
    }

    /**
     * Does nothing until showMedicationPlan has set the adapter; getItem(1) returns the protocol
     * fragment instance the adapter built, so the reload reaches that instance.
     */
    override fun onTrackingInformationDeleted() {
        (ega_view_pager.adapter as? ScreenSlidePager)?.let { adapter ->
            (adapter.getItem(1) as? MedicationProtocolFragment)?.reloadProtocolEntries()
        }
    }

    private fun setupMedicationPlanPopup(position: Int) {
        if (position == 0) {
            // The click handler tells items apart by icon, so each icon must be unique within one
            // list.
            ega_dvh_popup.items = listOf(
                    Item(R.string.ega_medication_plan_share_label, R.drawable.ega_document_share),
                    Item(R.string.ega_revoke_medication_plan_service_label, R.drawable.ega_common_delete),
                    Item(R.string.ega_medication_plan_intake_history_menu_item, R.drawable.ega_protocol)
                )

            // Replaces any earlier handler, so the delete icon means plan deletion here and
            // protocol deletion on page 1.
            ega_dvh_popup.setOnItemClickListener {
                when (it.iconRes) {
                    R.drawable.ega_document_share -> startActivity(
                        MedicationPlanShareActivity.createIntent(this, getCompositionId())
                    )
                    R.drawable.ega_common_delete -> presenter.onDeleteMedicationPlanDialogShow()
                    // Changing the page fires onPageSelected, which swaps this menu for the
                    // protocol menu.
                    R.drawable.ega_protocol -> ega_view_pager.currentItem = 1
                }
            }
        } else if (position == 1) {
            ega_dvh_popup.items = listOf(
                    Item(R.string.ega_medication_plan_delete_intake_history_menu_item, R.drawable.ega_common_delete)
                )
            ega_dvh_popup.setOnItemClickListener {
                when (it.iconRes) {
                    R.drawable.ega_common_delete -> presenter.onDeleteProtocolDialog()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so the pager no longer calls back into this
        // activity.
        ega_view_pager.removeOnPageChangeListener(onPageChangeListener)
        ega_medication_plan_detail_activity_webview.clearAndDestroy()
        super.onDestroy()
    }

    companion object {

        private const val ACTIVE_DEFAULT_FRAGMENT = "fragment_position"
        private const val COMPOSITION_ID = "id"

        fun createIntent(
            context: Context,
            compositionId: String,
            selectedFragment: MedicationFragmentType = MedicationFragmentType.MEDICATION_PLAN
        ): Intent = Intent(context, MedicationPlanDetailActivity::class.java)
            .apply {
                // Both values are read back by getCompositionId and getFragmentPosition under the
                // same keys.
                val bundle = Bundle()
                bundle.putString(COMPOSITION_ID, compositionId)
                bundle.putInt(ACTIVE_DEFAULT_FRAGMENT, selectedFragment.position)
                putExtras(bundle)
            }
    }

    inner class ScreenSlidePager(
        fm: FragmentManager,
        private val jsonData: String,
        private val title: String
    ) : FragmentStatePagerAdapter(fm) {

        /**
         * Both fragments are built once per adapter, so getItem hands out the same instances each
         * time instead of creating new ones.
         */
        private val medicationPlanDetailFragment = MedicationPlanDetailFragment.newInstance(jsonData)
        private val medicationProtocolFragment = MedicationProtocolFragment.createInstance(getCompositionId())

        override fun getCount(): Int = amountOfPages

        override fun getItem(position: Int): Fragment {
            // Any position other than 0 or 1 falls back to the plan fragment.
            return when (position) {
                0 -> medicationPlanDetailFragment
                1 -> medicationProtocolFragment
                else -> medicationPlanDetailFragment
            }
        }
    }

    /**
     * Resolved lazily on first use, so the intent is already available when the composition id is
     * passed as the injection parameter.
     */
    private val presenter: MedicationPlanDetailPresenter by inject {
        parametersOf(getCompositionId())
    }
}
