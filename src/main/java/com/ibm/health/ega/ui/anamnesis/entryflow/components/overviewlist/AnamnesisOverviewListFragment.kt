/*
 * Shows a list of anamnesis answers on a bottom sheet where the user can delete entries or add a
 * new one. An "add" row is always appended after whatever items the presenter supplies. The
 * presenter is injected with the combined flag from the arguments. It is bound in onStart and
 * unbound in onStop, so it drives this view only while the fragment is started. The adapter's
 * delete and add clicks go straight to presenter methods. The view side exposes navigation that
 * opens the yes/no or single-choice fragments on the bottom sheet, or pops its back stack.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.TransparentDecoration
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AnamnesisOverviewListFragment : AnamnesisQuestionFragment(), AnamnesisOverviewListView {
    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    /**
     * The presenter is built with isCombined read from the arguments. The arguments must therefore
     * be set, as newInstance does, before the presenter is first touched. A missing flag yields
     * false.
     */
    private val presenter: AnamnesisOverviewListPresenter by inject {
        parametersOf(isCombined)
    }

    /**
     * Lazy, so the adapter is created only on first use. That happens in initRecyclerView after
     * the view exists, or in a later list or delete update.
     */
    private val overviewAdapter by lazy {
        AnamnesisOverviewListAdapter(presenter::onDeleteClicked, presenter::onAddItemClicked)
    }

    private val isCombined: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_COMBINED) ?: false

    /**
     * The title, subtitle and page accessors all use view!!. They throw if used before
     * onCreateView or after the view is destroyed.
     */
    override var title: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_overview_list_header).heading.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_overview_list_header).heading = value
        }
    override var subTitle: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_overview_list_header).subtitle.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_overview_list_header).subtitle = value
        }

    override var page: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_overview_list_header).topRightText.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_overview_list_header).topRightText = value
        }

    /**
     * The value comes only from the arguments, so assignments have no effect.
     */
    override var answerID: String?
        get() = arguments?.getString(EXTRA_ANSWER_LINK_ID)
        set(value) {
            // NOOP
        }

    companion object {
        private const val SPACING = 16
        private const val EXTRA_ANSWER_LINK_ID = "EXTRA_ANSWER_LINK_ID"
        private const val EXTRA_IS_COMBINED = "EXTRA_IS_COMBINED"

        fun newInstance(
            sectionLinkId: String? = null,
            formLinkId: String? = null,
            answersLinkId: String? = null,
            isCombined:Boolean = false
        ) = AnamnesisOverviewListFragment().apply {
            // Section and form ids are stored under literal keys rather than companion constants,
            // so any reader must use these same strings.
            arguments = Bundle().apply {
                putString("EXTRA_SECTION_LINK_ID", sectionLinkId)
                putString("EXTRA_FORM_LINK_ID", formLinkId)
                putString(EXTRA_ANSWER_LINK_ID, answersLinkId)
                putBoolean(EXTRA_IS_COMBINED, isCombined)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ega_anamnesis_overview_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop so the presenter lets go of the view first.
        presenter.unbind()
        super.onStop()
    }

    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        bottomSheet()?.presentOnBottomSheet(YesNoQuestionFragment.newInstance(nextSectionId, nextFormId))
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onDataConfirmed()
        return true
    }

    /**
     * For example, three presenter items become four rows, the last being an add row labelled with
     * the add-text string. The incoming list itself is not modified.
     */
    override fun displayList(items: List<AnamnesisOverviewListPresentation>) {
        val listMutable = items.toMutableList()
        listMutable.add(
            AnamnesisOverviewListPresentation.AddItemPresentation(
                getString(R.string.ega_anamnese_add_text)
            )
        )

        val list = listMutable.toList()

        overviewAdapter.displayList(list)
    }

    override fun navigateToSingleSelectionList(sectionId: String?, formId: String?, questionId: String?) {
        bottomSheet()?.presentOnBottomSheet(
            SingleChoiceListFragment.newInstance(
                sectionId,
                formId,
                questionLinkId = questionId
            )
        )
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun showDialog(model: EgaDialog) {
        InfoDialogFragment.newInstance(model).show(fragmentManager, model.tag)
    }

    override fun onBottomSheetBackPressed() {
        // The bottom bar is reset to the Ok state before the base class handles the back press.
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Ok
        super.onBottomSheetBackPressed()
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    /**
     * Only delete rows should reach here, because the item is cast to DeleteItemPresentation. The
     * adapter drops the row first, then the presenter is told the item and its former position.
     */
    override fun onDeleteItemClicked(clickEvent: AnamnesisOverviewListAdapter.ClickEvent) {
        overviewAdapter.deleteItem(clickEvent.item)
        presenter.removeAnswer(clickEvent.item as AnamnesisOverviewListPresentation.DeleteItemPresentation, clickEvent.position)
    }

    private fun initRecyclerView() {
        // Must run once the view exists, as it does from onViewCreated. It adds a transparent
        // spacing decoration of 16 between rows.
        with(view!!.findViewById<RecyclerView>(R.id.ega_anamnesis_overview_recyclerview)) {
            layoutManager = LinearLayoutManager(context)

            adapter = overviewAdapter
            addItemDecoration(TransparentDecoration(SPACING))
        }
    }
}
