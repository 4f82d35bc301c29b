/*
 * Shows an anamnesis as an expandable list and passes user actions to an injected presenter, which
 * calls back through the AnamnesisDetailView methods. The presenter is bound in onStart and
 * unbound in onStop. Adapter callbacks send value deletion and section editing to the presenter.
 * Question and PDF bottom sheets are added as back-stacked fragments over the content view. A
 * dialog action from the technical error dialog dismisses the sheet tagged BottomSheet.
 */
package com.ibm.health.ega.ui.anamnesis.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.cardview.widget.CardView
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.display
import com.ibm.health.ega.ui.anamnesis.detail.bottomsheet.AnamnesisDetailBottomSheet
import com.ibm.health.ega.ui.anamnesis.detail.presentation.AnamnesisDetailPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfBottomSheet
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ui.EgaExpandableListView
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.setTransparentStatusBar
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject

class AnamnesisDetailActivity : BaseActivity(), AnamnesisDetailView, BottomSheetActivity {

    private val presenter: AnamnesisDetailPresenter by inject()

    /**
     * Lazy, so it is first built when initExpandList attaches it during onCreate. The first lambda
     * receives an answer and one of its values to delete; the second receives a section to edit.
     */
    private val detailAdapter by lazy {
        AnamnesisDetailAdapter(
            { answer, answerValue ->
                presenter.onDeleteAnswerValueAction(answer, answerValue)
            },
            { section -> presenter.onEditAction(section) },
            this
        )
    }

    /**
     * Looked up on each access rather than cached, so it can only be used after setContentView has
     * run.
     */
    private val detailViewFrame: EgaDetailViewFrame
        get() = findViewById(R.id.ega_detail_view_frame)

    companion object {
        fun createIntent(context: Context): Intent {
            // Builds the launch intent through the shared detail-activity helper with a fixed id
            // string instead of a record id.
            return DetailActivityUtil.intent("NONE", AnamnesisDetailActivity::class.java, context)
        }
    }

    override fun toggleLoading(visible: Boolean) {
        detailViewFrame.showLoading(supportFragmentManager,visible)
        // The list takes the negated flag, so it is hidden while loading shows and shown once
        // loading ends.
        findViewById<EgaExpandableListView>(R.id.ega_anamnesis_detail_expand_list).visibility = (!visible).toVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_anamnesis_detail_activity)

        // These run after setContentView because each one looks up views from the inflated layout.
        initHeaderActions()
        initExpandList()
        initOnClickListener()

        window.setTransparentStatusBar(false)
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop ties presenter callbacks to the visible period of
        // the screen. Unbinding happens before super.onStop.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun displayQuestions(detailPresentations: List<AnamnesisDetailPresentation>) {
        detailAdapter.displayAnamnesisPresentation(detailPresentations)
    }

    override fun displaySectionBottomSheet(anamnesisQuestionFragment: AnamnesisQuestionFragment) {
        // The tag check keeps repeated edit requests from stacking a second question sheet while
        // one is already added.
        if (supportFragmentManager.findFragmentByTag("ANAMNESIS_QUESTION_FRAGMENT_TAG") == null) {
            supportFragmentManager.beginTransaction()
                .addToBackStack("ANAMNESIS_QUESTION_FRAGMENT_TAG")
                .setAnimations()
                .add(android.R.id.content, AnamnesisDetailBottomSheet(anamnesisQuestionFragment), "ANAMNESIS_QUESTION_FRAGMENT_TAG")
                .commit()
        }
    }

    override fun onRequestRefresh() {
        presenter.onRefresh()
    }

    override fun close() {
        finish()
    }

    private fun initOnClickListener() {
        findViewById<CardView>(R.id.ega_anamnesis_stage_view)
            .setOnClickListener {
                presenter.onSendToDoctor()
            }
    }

    override fun showGeneratePdfBottomSheet() {
        // This tag must match the lookup in onDialogAction so the sheet can be dismissed after a
        // technical error.
        val bottomSheetTag = "BottomSheet"
        supportFragmentManager.beginTransaction()
            .addToBackStack(bottomSheetTag)
            .setAnimations()
            .add(android.R.id.content, AnamnesisPdfBottomSheet(), bottomSheetTag)
            .commit()
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Reacts only to the dialog shown by showTechnicalErrorDialog. The safe cast means nothing
        // happens if no fragment has the tag or if it is not a BottomSheet.
        if (dialogTag == "ega_technical_error") {
            val bottomSheet = supportFragmentManager.findFragmentByTag("BottomSheet") as? BottomSheet
            bottomSheet?.dismissBottomSheet()
        }
    }

    override fun displayAnswerValue(answerValue: AnswerValue) =
        answerValue.display(context = this).orEmpty()

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(supportFragmentManager, model.tag)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // The tag is the value that onDialogAction checks.
        TechnicalErrorDialogFragment.newInstance(throwable).show(supportFragmentManager, "ega_technical_error")
    }

    private fun initExpandList() {
        findViewById<EgaExpandableListView>(R.id.ega_anamnesis_detail_expand_list)
            .setAdapter(detailAdapter)
    }

    private fun initHeaderActions() {
        // Back navigation finishes the activity. The menu has a single delete item, and picks are
        // dispatched by the item's text resource.
        detailViewFrame.setupHeaderActions(
            backButtonAction = this::finish,
            menuItems = listOf(
                EgaPopupMenu.Item(
                    textRes = R.string.ega_entry_delete_label,
                    iconRes = R.drawable.ega_common_delete
                )
            )
        ) { item ->
            when(item.textRes) {
                // Any other text resource matches no branch and is ignored.
                R.string.ega_entry_delete_label -> presenter.onDeleteAction()
            }
        }
    }
}
