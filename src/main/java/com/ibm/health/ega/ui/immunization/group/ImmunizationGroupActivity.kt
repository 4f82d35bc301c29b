/*
 * Shows one named group of immunizations as a list under a status stage, serving as the view that
 * ImmunizationGroupPresenter drives. The group name travels as an Intent extra, is passed to the
 * presenter through Koin parameters and is also used as the header title. The presenter is bound
 * to this view in onStart and unbound in onStop, and between those calls it pushes list, stage,
 * dialog and loading changes through the ImmunizationGroupView methods. Adapter callbacks send
 * item clicks, edits, deletes and menu openings straight back to the presenter. Bottom sheets are
 * stacked as tagged fragments and get the first chance to handle a back press.
 */
package com.ibm.health.ega.ui.immunization.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.common.util.toggleFragment
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaDetailStage
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ImmunizationGroupActivity : BaseActivity(), ImmunizationGroupView, BottomSheetActivity {

    /**
     * Resolved on first access, which is in onStart, so intent.groupName is read then; a missing
     * extra passes null.
     */
    private val presenter: ImmunizationGroupPresenter by inject { parametersOf(intent.groupName) }

    /**
     * Starts empty and is filled by displayImmunizations; being lazy, it is first built when
     * initRecyclerView attaches it.
     */
    private val immunizationAdapter: ImmunizationGroupAdapter by lazy {
        ImmunizationGroupAdapter(
            mutableListOf(),
            presenter::onItemClicked,
            presenter::onDeleteItemClicked,
            presenter::onEditItemClicked,
            presenter::onItemMenuOpened
        )
    }

    companion object {

        private const val EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME"
        const val BOTTOM_SHEET_TAG = "BottomSheet"

        /**
         * Lets a caller write createIntent(context).apply { groupName = name }; reading returns
         * null when the extra was never put.
         */
        var Intent.groupName: String?
            get() = getStringExtra(EXTRA_GROUP_NAME)
            set(value) { putExtra(EXTRA_GROUP_NAME, value) }

        fun createIntent(context: Context): Intent = Intent(context, ImmunizationGroupActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_immunization_group)
        window.setTransparentStatusBar(false)
        initDetailViewHeader()
        initRecyclerView()
        initDetailStageListener()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before the superclass stops the activity.
        presenter.unbind()
        super.onStop()
    }

    override fun displaySuccessStageView(titleHintId: Pair<Int, Int>?, dueDate: Int?) {
        findViewById<EgaDetailStage>(R.id.ega_detail_stage)?.apply {
            visibility = View.VISIBLE
            // Texts change only when a title/hint pair is given; without one the stage keeps its
            // previous texts but still switches to OK.
            titleHintId?.let { (titleResId, hintResId) ->
                headline = getString(titleResId)
                subtitle1 = getString(hintResId, dueDate)
            }
            showDetailStageFor(EgaDetailStage.Stage.OK)
        }
    }

    override fun displayAddStageView(titleHintId: Pair<Int, Int>?, dueDate: Pair<Int?, String?>?) {
        findViewById<EgaDetailStage>(R.id.ega_detail_stage)?.apply {
            visibility = View.VISIBLE
            titleHintId?.let { (titleResId, hintResId) ->
                // The numeric part wins over the text part when present
                val dateArgument = dueDate?.let { (first, second) ->
                    first?.let { first } ?: kotlin.run { second }
                }
                headline = getString(titleResId)
                subtitle1 = getString(hintResId, dateArgument)
            }
            showDetailStageFor(EgaDetailStage.Stage.ADD)
        }
    }

    override fun hideStageView() {
        findViewById<EgaDetailStage>(R.id.ega_detail_stage)?.apply {
            visibility = View.GONE
        }
    }

    override fun displayImmunizations(immunizations: List<ImmunizationGroupPresenter.ImmunizationPresentation>) {
        // Replaces the whole list with a copy and rebinds every row.
        immunizationAdapter.items = immunizations.toMutableList()
        immunizationAdapter.notifyDataSetChanged()
    }

    override fun displayImmunizationItem(
        item: ImmunizationGroupPresenter.ImmunizationPresentation,
        payloadType: TimelinePayloadType
    ) {
        // indexOf matches by equals, so the new item must compare equal to the shown one; if there
        // is no match, nothing changes.
        val index = immunizationAdapter.items.indexOf(item)
        if (index < 0) return
        // Swaps in a copied list with the one entry replaced, then passes payloadType as the
        // change payload so only that row is rebound.
        immunizationAdapter.items = immunizationAdapter.items.toMutableList().apply { set(index, item) }
        immunizationAdapter.notifyItemChanged(index, payloadType)
    }

    override fun openImmunizationDetail(itemId: String) {
        startActivity(ImmunizationDetailActivity.createIntent(itemId, this))
    }

    override fun showBottomSheet(fragment: Fragment) {
        // Put on the back stack and tagged, so the back button pops it and onBackPressed can find
        // it by BOTTOM_SHEET_TAG.
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(BOTTOM_SHEET_TAG)
            .setAnimations()
            .add(android.R.id.content, fragment, BOTTOM_SHEET_TAG)
            .commit()
    }

    override fun onBackPressed() {
        val bottomSheet = supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) as? BaseBottomSheetFragment
        // The sheet consumes the press when it returns true; otherwise, including when there is no
        // sheet, default handling pops the stack or finishes.
        if (bottomSheet?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun toggleLoading(visible: Boolean) {
        toggleFragment(visible, R.id.ega_loading_fragment_immunization_list)
    }

    /**
     * Both refresh paths reload the list in the same way through the presenter.
     */
    override fun onRequestRefresh() {
        presenter.getImmunizationList()
    }

    override fun refresh() {
        presenter.getImmunizationList()
    }

    private fun initDetailViewHeader() {
        findViewById<EgaDetailViewHeader>(R.id.ega_dv_header)?.apply {
            // orEmpty shows a blank title when the extra is absent.
            title = intent.groupName.orEmpty()
            setBackButtonAction { onBackPressed() }
            showMenu(false)
        }
    }

    private fun initDetailStageListener() {
        // The add image on the stage reports status clicks to the presenter.
        findViewById<View>(R.id.ega_detail_stage_image_add)?.setOnClickListener { presenter.onStatusClicked() }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.ega_immunization_list)?.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = immunizationAdapter
            // Keeps this list out of nested scrolling with any scrolling parent.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }
}
