/*
 * Shows a multi-choice list of anamnesis answers inside a bottom sheet and passes user actions to
 * an injected presenter, which calls back into this fragment to update the list, header, floating
 * action button and navigation. newInstance writes every setting into the arguments bundle, and
 * the properties below read them back. The presenter is bound in onStart and unbound in onStop, so
 * its view calls are expected only between those two. Nested questions open as a new instance of
 * this same fragment with the nested flag set. Many members use view!!, so they throw if called
 * while no view exists.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListAdapter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListType
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.anamnesis.entryflow.upload.AnamnesisUploadFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class AnamnesisSelectionListFragment :
    AnamnesisQuestionFragment(),
    AnamnesisSelectionListView {

    /**
     * The presenter is resolved by Koin on first access with isNested as its parameter. Here that
     * first access is no earlier than onViewCreated, where building the adapter takes the bound
     * reference presenter::onNestedItemClicked.
     */
    private val presenter by inject<AnamnesisSelectionListPresenter> {
        parametersOf(isNested)
    }

    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    override var subTitle: String = ""

    /**
     * Lazy, so the argument is read once and later changes to the bundle are not seen.
     */
    override val nestedQuestionId: String? by lazy {
        arguments?.getString(EXTRA_NESTED_QUESTION_LINK_ID)
    }

    override val nestedTitle: String? by lazy {
        arguments?.getString(EXTRA_NESTED_TITLE)
    }

    /**
     * Instances pushed from onNestedItemClicked pass null for the selections, so this is null
     * there.
     */
    override val nestedSelectedPositions: ArrayList<Int>? by lazy {
        arguments?.getIntegerArrayList(EXTRA_NESTED_SELECTED_LIST)
    }

    /**
     * The adapter keeps the selection state and sends nested-item clicks to the presenter rather
     * than to this fragment.
     */
    private val anamnesisSelectionListAdapter: AnamnesisSelectionListAdapter by lazy {
        AnamnesisSelectionListAdapter(
            AnamnesisSelectionListType.MULTI_CHOICE,
            presenter::onNestedItemClicked
        )
    }

    /**
     * Unlike the lazy values above, this getter re-reads the bundle on every access, and it is
     * false when there are no arguments.
     */
    private val isNested: Boolean
        get() {
            return arguments?.getBoolean(EXTRA_IS_NESTED) ?: false
        }

    /**
     * Reads and writes the header's heading, with a null heading read as an empty string; it needs
     * the view to exist.
     */
    override var title: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).heading.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).heading = value
        }

    override var page: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).topRightText.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).topRightText = value
        }

    override fun setAddItemText(addItemText: String?) {
        // A null label is shown as an empty button text.
        view!!.findViewById<Button>(R.id.ega_anamnesis_list_add_button).text = addItemText ?: ""
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun navigateToUpload() {
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisUploadFragment
                .createInstance()
        )
    }

    /**
     * After this list the flow continues with a yes/no question for the given section and form.
     */
    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        bottomSheet()
            ?.presentOnBottomSheet(
                YesNoQuestionFragment
                    .newInstance(nextSectionId, nextFormId)
            )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_anamnesis_selection_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and button are wired before onStart binds the presenter, so the presenter's
        // first displayList reaches an attached adapter.
        initRecyclerView()
        initAddItemButton()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding happens before super.onStop so the presenter stops using the view while it is
        // still attached.
        presenter.unbind()
        super.onStop()
    }

    /**
     * Selections come from the adapter's state and not from the presenter.
     */
    override val selectedItems: List<AnamnesisSelectionListPresentation>
        get() = anamnesisSelectionListAdapter.getSelectedItems()

    override fun displayList(items: List<AnamnesisSelectionListPresentation>) {
        anamnesisSelectionListAdapter.displayList(items)
    }

    /**
     * Pushes a nested copy of this fragment with the current section and form ids, the clicked
     * item's id as the question link id, no preselected positions and the item's title as the
     * nested title.
     */
    override fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation) {
        bottomSheet()
            ?.presentOnBottomSheet(
                newInstance(
                    sectionId,
                    formId,
                    true,
                    presentation.id,
                    null,
                    presentation.title
                )
            )
    }

    /**
     * Only formLinkId is set, to this fragment's sectionId, so the new instance has no section id
     * and is not nested.
     */
    override fun openNestedInstance() {
        bottomSheet()
            ?.presentOnBottomSheet(
                newInstance(
                    formLinkId = sectionId
                )
            )
    }

    override fun dismissBottomSheet() {
        bottomSheet()
            ?.dismissBottomSheetWithConfirmation()
    }

    /**
     * The given form id becomes the new instance's section link id.
     */
    override fun navigateToSelectionList(formId: String?) {
        bottomSheet()
            ?.presentOnBottomSheet(
                newInstance(sectionLinkId = formId)
            )
    }

    /**
     * The nested flag and title are forwarded so the add-item screen gets the same context as this
     * list.
     */
    override fun navigateToAddItem(questionLinkId: String?) {
        bottomSheet()
            ?.presentOnBottomSheet(
                AnamnesisAddItemFragment.newInstance(
                    questionLinkId,
                    isNested,
                    nestedTitle
                )
            )
    }

    override fun navigateBack() {
        // Pops the bottom sheet's own back stack. Like every bottomSheet()?. call here, it
        // does nothing when there is no bottom sheet.
        bottomSheet()
            ?.executeOnBottomSheetFragmentManager { fragmentManager -> fragmentManager.popBackStack() }
    }

    private fun initAddItemButton() {
        view!!.findViewById<Button>(R.id.ega_anamnesis_list_add_button)
            .setOnClickListener { presenter.onAddItemButtonClicked() }
    }

    /**
     * Whether the tap is treated as handled is decided entirely by the presenter.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        return presenter.onBottomSheetFabClicked()
    }

    override val fabButtonState: BottomSheet.BottomBarState?
        get() = bottomSheet()?.bottomBarState

    /**
     * true maps to the Ok state and false to the Cancel state of the bottom bar.
     */
    override fun setFabChecked(checked: Boolean) {
        bottomSheetBarState(
            if (checked) BottomSheet.BottomBarState.Ok else BottomSheet.BottomBarState.Cancel
        )
    }

    private fun initRecyclerView() {
        with(view!!.findViewById<RecyclerView>(R.id.ega_anamnesis_select_recyclerview)) {
            // A vertical linear list with a divider between rows.
            layoutManager = LinearLayoutManager(context)
            adapter = anamnesisSelectionListAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    companion object {

        private const val EXTRA_IS_NESTED = "EXTRA_NESTED_LIST_ID"
        private const val EXTRA_NESTED_QUESTION_LINK_ID =
            "EXTRA_NESTED_QUESTION_LINK_ID"
        private const val EXTRA_NESTED_SELECTED_LIST =
            "EXTRA_NESTED_SELECTED_LIST"
        private const val EXTRA_NESTED_TITLE = "EXTRA_NESTED_TITLE"

        fun newInstance(
            sectionLinkId: String? = null,
            formLinkId: String? = null,
            isNested: Boolean = false,
            nestedQuestionLinkId: String? = null,
            nestedSelections: ArrayList<Int>? = null,
            nestedTitle: String? = null
        ): AnamnesisSelectionListFragment {
            return AnamnesisSelectionListFragment().apply {
                arguments = Bundle().apply {
                    // The section and form ids are written under literal keys instead of constants
                    // from this companion object.
                    putString("EXTRA_SECTION_LINK_ID", sectionLinkId)
                    putString("EXTRA_FORM_LINK_ID", formLinkId)
                    putBoolean(EXTRA_IS_NESTED, isNested)
                    putString(EXTRA_NESTED_QUESTION_LINK_ID, nestedQuestionLinkId)
                    // A null list is stored as null, so nestedSelectedPositions reads back null.
                    putIntegerArrayList(EXTRA_NESTED_SELECTED_LIST, nestedSelections)
                    putString(EXTRA_NESTED_TITLE, nestedTitle)
                }
            }
        }
    }
}
