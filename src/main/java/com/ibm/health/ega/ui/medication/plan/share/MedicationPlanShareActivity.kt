/*
 * Shows a medication plan, identified by a composition id from the launching Intent, as one or
 * more data-matrix bitmaps in swipeable pages. The presenter is created lazily on its first use in
 * onCreate and drives the screen through the view callbacks: it toggles the loading indicator,
 * then hands over the bitmaps. showItems builds a fresh pager adapter, fills it with one fragment
 * per bitmap and links the tab strip to the pager. On destroy, the adapter removes the share
 * fragments from the fragment manager before the activity is torn down.
 */
package com.ibm.health.ega.ui.medication.plan.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.medication.plan.share.fragments.MedicationPlanShareFragment
import com.ibm.health.ui.EgaLoadingView
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Activity for the Medication Plan Sharing View
 *
 * Contains [MedicationPlanShareFragment]s
 */
class MedicationPlanShareActivity : BaseActivity(), MedicationPlanShareView {

    /**
     * Resolved through Koin with the composition id as its parameter; the first access throws
     * IllegalStateException when the Intent lacks the extra, and that first access is the bind
     * call in onCreate.
     */
    private val presenter: MedicationPlanSharePresenter by lazy {
        getKoin().get<MedicationPlanSharePresenter>(parameters = {
            parametersOf(
                intent.getStringExtra(
                    COMPOSITION_ID
                ) ?: throw IllegalStateException(
                    "No composition id was passed to Medication Plan DetailView"
                )
            )
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_medication_plan_share_activity)
        // The view callbacks look up views by id, so the layout has to be set before the presenter
        // is bound.
        presenter.bind(this)
        window.setTransparentStatusBar(true)
        findViewById<TextView>(R.id.ega_dvh_back).setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The adapter is null when showItems never ran, and then no fragments are removed.
        adapter?.clearFragments()
        super.onDestroy()
    }

    //<editor-fold desc="Medication Plan Share Fragments">

    private var adapter: MedicationPlanShareViewPagerAdapter? = null

    /**
     * Initiate the ViewPager-Adapter and Tab-Layout
     *
     */
    private fun initViewPager() {
        val newAdapter =
            MedicationPlanShareViewPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.ega_medication_plan_dm_codes_view_pager).apply {
            // Inside apply, adapter refers to the ViewPager's own property, not the activity
            // field, which is why the field is assigned separately below.
            adapter = newAdapter
        }
        // Passing true makes the tabs rebuild whenever the adapter's data changes, so they follow
        // the notifyDataSetChanged call in showItems.
        findViewById<TabLayout>(R.id.ega_medication_plan_share_tab_layout).setupWithViewPager(
            findViewById<ViewPager>(R.id.ega_medication_plan_dm_codes_view_pager),
            true
        )

        adapter = newAdapter
    }

    /**
     * Each call replaces the adapter, so pages from an earlier call are not carried into the new
     * one. Page labels are 1-based: for three bitmaps, the pages get "1", "2" and "3" through the
     * page-label string. indexOf returns the first match, so the same Bitmap instance listed twice
     * gets the same number both times.
     */
    override fun showItems(dmCodes: List<Bitmap>) {
        initViewPager()
        adapter?.apply {
            dmCodes.forEach { dmCode ->
                addFragment(
                    MedicationPlanShareFragment.newInstance(
                        dmCode,
                        getString(
                            R.string.ega_medication_plan_share_page_label,
                            (dmCodes.indexOf(dmCode) + 1).toString()
                        )
                    )
                )
            }
            notifyDataSetChanged()
        }

        // With zero or one bitmap there is nothing to switch between, so the tab strip is hidden;
        // nothing in this class shows it again.
        if (dmCodes.size <= 1) {
            findViewById<TabLayout>(R.id.ega_medication_plan_share_tab_layout).visibility =
                false.toVisibility()
        }
    }

    override fun showLoadingForDmCodes() {
        with(findViewById<EgaLoadingView>(R.id.ega_loading_dmCodes)) {
            // The indicator is switched to visible only from the hidden state; any other state is
            // left as it is.
            if (visibility == false.toVisibility()) {
                visibility = true.toVisibility()
            }
        }
    }

    override fun hideLoadingForDmCodes() {
        with(findViewById<EgaLoadingView>(R.id.ega_loading_dmCodes)) {
            visibility = false.toVisibility()
        }
    }
    //</editor-fold>

    companion object {

        /**
         * The Intent extra key, shared by createIntent and the presenter lookup above.
         */
        private const val COMPOSITION_ID = "compositionId"

        /**
         * Creates an Intent for this specific Activity
         *
         * @param compositionId id of the composition to show
         */
        fun createIntent(context: Context, compositionId: String): Intent {
            val intent = Intent(context, MedicationPlanShareActivity::class.java)
            intent.putExtra(
                COMPOSITION_ID,
                compositionId
            )
            return intent
        }
    }
}
