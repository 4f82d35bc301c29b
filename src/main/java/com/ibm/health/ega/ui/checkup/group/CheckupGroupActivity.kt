/*
 * Shows the checkups of one group in a list and acts as the view for a presenter, which is built
 * from the group name and code carried as intent extras. The activity turns list-row actions into
 * presenter calls through the adapter, and the presenter answers through the view methods: list
 * updates, single-item updates, the stage header, dialogs, bottom sheets and navigation to the
 * detail screen. The presenter is bound in onStart and unbound in onStop, so it reaches the views
 * only while the screen is started.
 */
package com.ibm.health.ega.ui.checkup.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.checkup.edit.CheckupEditBottomSheet
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDateBottomSheet
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypeBottomSheet
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaDetailStage
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.util.setTransparentStatusBar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class CheckupGroupActivity : BaseActivity(), BottomSheetActivity, CheckupGroupView {

    /**
     * Resolved by Koin on first access with the group name and code read from the intent, so both
     * extras must be set before the activity starts. initRecyclerView in onCreate is the first
     * access, through the adapter's callbacks.
     */
    private val presenter: CheckupGroupPresenter by inject {
        parametersOf(intent.groupName, intent.groupCode)
    }

    /**
     * Built on first use in initRecyclerView; each row callback is a bound reference to a
     * presenter method, so creating it also creates the presenter.
     */
    private val checkupGroupAdapter: CheckupGroupAdapter by lazy {
        CheckupGroupAdapter(
            presenter::onItemClicked,
            presenter::onDeleteItemClicked,
            presenter::onEditItemClicked,
            presenter::onItemMenuOpened
        )
    }

    companion object {
        private const val EXTRA_GROUP_NAME = "EXTRA_GROUP_NAME"
        private const val EXTRA_GROUP_CODE = "EXTRA_GROUP_CODE"

        /**
         * Read and write the extras with plain String extras; a missing extra reads as null.
         */
        var Intent.groupName: String?
            get() = getStringExtra(EXTRA_GROUP_NAME)
            set(value) {
                putExtra(EXTRA_GROUP_NAME, value)
            }

        var Intent.groupCode: String?
            get() = getStringExtra(EXTRA_GROUP_CODE)
            set(value) {
                putExtra(EXTRA_GROUP_CODE, value)
            }

        /**
         * Sets no extras; callers assign groupName and groupCode on the returned intent.
         */
        fun createIntent(context: Context): Intent = Intent(context, CheckupGroupActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_checkup_group)
        window.setTransparentStatusBar(isDarkStatusBarIcons = false)

        initViewFrameHeader()
        initRecyclerView()
        initDetailStageListener()
    }

    override fun onStart() {
        super.onStart()
        // Binding is paired with the unbind in onStop, so the presenter has a view only between
        // these two callbacks.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(
            supportFragmentManager, model.tag
        )
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        TechnicalErrorDialogFragment.newInstance(throwable).show(
            supportFragmentManager, "ega_technical_error"
        )
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Only the tag used by showTechnicalErrorDialog is handled, and it closes the screen;
        // actions from other dialogs are ignored.
        when (dialogTag) {
            "ega_technical_error" -> {
                close()
            }
        }
    }

    override fun refresh() {
        // Asks the presenter to reload; the result comes back through displayCheckups, and loading
        // state through setLoading.
        presenter.getCheckupList()
    }

    override fun setLoading(isLoading: Boolean) {
        findViewById<EgaDetailViewFrame>(R.id.ega_group_view_frame).showLoading(supportFragmentManager, isLoading)
    }

    override fun displayCheckups(checkups: List<CheckupPresentation>) {
        checkupGroupAdapter.displayCheckups(checkups)
    }

    override fun displayCheckup(checkup: CheckupPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        // The item is found with equals, so the new checkup must compare equal to the displayed
        // one; if it is not found, the list stays unchanged.
        val indexOfItem = checkupGroupAdapter.items.indexOf(checkup)
        if (indexOfItem < 0) return

        // Replace the item in place, then let the adapter rebind it with the swipe menu payload
        (checkupGroupAdapter.items as MutableList<CheckupPresentation>)[indexOfItem] = checkup
        checkupGroupAdapter.notifyItemChanged(indexOfItem, closeSwipeMenu)
    }

    /**
     * The pair's first value replaces the headline and is skipped when null; the second fills
     * subtitle1 or hides it when null. For example, ("Due", null) sets the headline to "Due" and
     * hides subtitle1; subtitle2 is always hidden.
     */
    override fun updateStageView(textHolder: Pair<String?, String?>, stageStatus: EgaDetailStage.Stage) {
        val stageView = findViewById<EgaDetailStage>(R.id.ega_detail_stage)

        with(stageView) {
            isVisible = true
            textHolder.first?.let { heading ->
                headline = heading
            }

            textHolder.second?.let { subTitle ->
                findViewById<View>(R.id.ega_detail_stage_subtitle1).isVisible = true
                subtitle1 = subTitle
            } ?: run {
                findViewById<View>(R.id.ega_detail_stage_subtitle1).isVisible = false
            }

            findViewById<View>(R.id.ega_detail_stage_subtitle2).isVisible = false
            // Runs after the texts are set, so the stage status is applied to an already visible
            // view.
            showDetailStageFor(stageStatus)
        }
    }

    override fun hideStageView() {
        findViewById<EgaDetailStage>(R.id.ega_detail_stage)?.isVisible = false
    }

    override fun openDetailView(itemId: String, checkupType: CheckupType) {
        startActivity(CheckupDetailActivity.createIntent(itemId, this, checkupType))
    }

    override fun openSheetWithEdit(itemId: String) {
        openBottomsheet(CheckupEditBottomSheet.createInstance(itemId))
    }

    override fun openSheetWithTypeSelection() {
        openBottomsheet(CheckupTypeBottomSheet())
    }

    override fun openSheetWithDateSelection() {
        openBottomsheet(CheckupDateBottomSheet())
    }

    /**
     * Only calls the default back handling, which finishes the activity like close.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun close() {
        finish()
    }

    override fun onRequestRefresh() {
        refresh()
    }

    private fun initViewFrameHeader() {
        findViewById<EgaDetailViewFrame>(R.id.ega_group_view_frame).apply {
            // A missing group name gives an empty header title.
            setupHeaderInfo(intent.groupName ?: "")
            // The header's action finishes the activity directly, without going through the
            // presenter.
            setupHeaderActions(::finish)
        }
    }

    private fun initDetailStageListener() {
        // Tapping the stage's add image goes to the presenter, which may open one of the bottom
        // sheets below.
        findViewById<View>(R.id.ega_detail_stage_image_add)?.setOnClickListener {
            presenter.onStatusClicked()
        }
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.ega_checkup_list)?.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter = this@CheckupGroupActivity.checkupGroupAdapter
            // The list takes no part in nested scrolling.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    /**
     * Each sheet is shown through the view frame with the activity's fragment manager.
     */
    private fun openBottomsheet(fragment: BaseBottomSheetFragment) {
        findViewById<EgaDetailViewFrame>(R.id.ega_group_view_frame)
            .showBottomSheet(supportFragmentManager, fragment)
    }
}
