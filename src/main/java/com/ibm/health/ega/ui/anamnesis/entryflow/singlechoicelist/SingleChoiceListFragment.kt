/*
 * Shows one single-choice anamnesis question as a selectable list inside a bottom sheet, with an
 * injected presenter deciding what to show and where to go next. Launch options travel in the
 * argument bundle built by newInstance and are read back through lazy or computed properties. The
 * presenter is bound in onStart and unbound in onStop, and it drives the view through the
 * overridden display and navigation methods. Navigation works on the bottom sheet's fragment
 * manager: it pops the current screen and presents a replacement, or it stacks a nested list on
 * top.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist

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
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListAdapter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.adapter.AnamnesisSelectionListType
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.bottomSheet
import com.ibm.health.ui.util.bottomSheetBarState
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SingleChoiceListFragment : AnamnesisQuestionFragment(), SingleChoiceListView {

    companion object {

        private const val EXTRA_NESTED_LIST_ID = "EXTRA_NESTED_LIST_ID"
        private const val EXTRA_NESTED_TITLE = "EXTRA_NESTED_TITLE"
        private const val EXTRA_ID_FROM_COMBINED_QUESTION = "EXTRA_ID_FROM_COMBINED_QUESTION"
        private const val EXTRA_HIDE_ADD_ITEM = "EXTRA_HIDE_ADD_ITEM"
        private const val EXTRA_SELECTED_ITEM_TITLE = "EXTRA_SELECTED_ITEM_TITLE"
        private const val EXTRA_NESTED_SELECTED_ITEM_TITLE = "EXTRA_NESTED_SELECTED_ITEM_TITLE"

        /**
         * The three link ids go under literal keys, while the other extras use this companion's
         * constants. Null strings are stored as they are, and every parameter has a default, so
         * newInstance() with no arguments gives a top-level list with the add button shown.
         */
        fun newInstance(
            sectionLinkId: String? = null,
            formLinkId: String? = null,
            isNested: Boolean = false,
            questionLinkId: String? = null,
            nestedTitle: String? = null,
            idFromCombinedQuestion: String? = null,
            hideAddItem: Boolean = false,
            selectedItemTitle: String? = null,
            nestedSelectedItemTitle: String? = null
        ): SingleChoiceListFragment {
            val fragment = SingleChoiceListFragment()
            val arguments = Bundle()
            arguments.putString("EXTRA_SECTION_LINK_ID", sectionLinkId)
            arguments.putString("EXTRA_FORM_LINK_ID", formLinkId)
            arguments.putString("EXTRA_QUESTION_LINK_ID", questionLinkId)
            arguments.putBoolean(EXTRA_NESTED_LIST_ID, isNested)
            arguments.putBoolean(EXTRA_HIDE_ADD_ITEM, hideAddItem)
            arguments.putString(EXTRA_NESTED_TITLE, nestedTitle)
            arguments.putString(EXTRA_ID_FROM_COMBINED_QUESTION, idFromCombinedQuestion)
            arguments.putString(EXTRA_SELECTED_ITEM_TITLE, selectedItemTitle)
            arguments.putString(EXTRA_NESTED_SELECTED_ITEM_TITLE, nestedSelectedItemTitle)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Although typed as nullable, this falls back to an empty string, so a missing argument or
     * extra yields "" rather than null.
     */
    override val nestedTitle: String? by lazy { arguments?.getString(EXTRA_NESTED_TITLE) ?: "" }
    override val nestedSelectedItemTitle: String by lazy { arguments?.getString(EXTRA_NESTED_SELECTED_ITEM_TITLE) ?: "" }
    override val selectedItemTitle: String by lazy { arguments?.getString(EXTRA_SELECTED_ITEM_TITLE) ?: "" }
    /**
     * Plain mutable field with no view behind it, unlike title and page.
     */
    override var subTitle: String = ""


    /**
     * Koin resolves the presenter on first access, passing isNested and then
     * questionIdFromCombinedQuestion in that order. The arguments bundle must therefore be set
     * before the first use, or both parameters fall back to false and null.
     */
    private val presenter: SingleChoiceListPresenter by inject {
        parametersOf(
            isNested,
            questionIdFromCombinedQuestion
        )
    }

    /**
     * Built lazily on first access, which also forces presenter injection. Row clicks go straight
     * to the presenter's handlers, not to this fragment's onItemClicked or onNestedItemClicked.
     */
    private val anamnesisSelectionListAdapter: AnamnesisSelectionListAdapter by lazy {
        AnamnesisSelectionListAdapter(
            AnamnesisSelectionListType.SINGLE_CHOICE,
            presenter::onNestedItemClicked,
            presenter::onItemClicked
        )
    }
    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    /**
     * Read from the bundle on every access and null when the extra or the bundle is absent.
     */
    private val questionIdFromCombinedQuestion: String?
        get() = arguments?.getString(
            EXTRA_ID_FROM_COMBINED_QUESTION
        )

    /**
     * Defaults to false when no arguments are attached.
     */
    private val isNested: Boolean
        get() = arguments?.getBoolean(
            EXTRA_NESTED_LIST_ID
        ) ?: false

    /**
     * True only when the fragment was created with hideAddItem set; otherwise false.
     */
    private val isAddItemHide: Boolean
        get() = arguments?.getBoolean(
            EXTRA_HIDE_ADD_ITEM
        ) ?: false

    /**
     * Backed by the header view, not a field, so reading or writing it before onCreateView or
     * after the view is destroyed throws from requireView.
     */
    override var title: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).heading = value
        }

    /**
     * Stored as the header's top-right text; a null value reads back as an empty string.
     */
    override var page: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).topRightText.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_list_header).topRightText =
                value
        }

    /**
     * A null label clears the button text instead of leaving the previous one.
     */
    override fun setAddItemText(addItemText: String?) {
        requireView().findViewById<Button>(R.id.ega_anamnesis_list_add_button).text =
            addItemText ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.ega_anamnesis_selection_list_fragment, container, false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The bar starts hidden and only appears once displayList reports that continuing is
        // allowed.
        bottomSheet()?.bottomBarState = BottomSheet.BottomBarState.Gone

        initRecyclerView()
        initAddItemButton()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding before super.onStop limits presenter callbacks to the started
        // state.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * The Boolean selects the bottom bar. For example, Pair(rows, true) shows a "continue" text
     * bar, while Pair(rows, false) hides it; in both cases the rows are handed to the adapter.
     */
    override fun displayList(items: Pair<List<AnamnesisSelectionListPresentation>, Boolean>) {
        bottomSheetBarState(
            if (items.second) BottomSheet.BottomBarState.Text(
                getString(
                    R.string.ega_continue
                )
            ) else BottomSheet.BottomBarState.Gone
        )
        anamnesisSelectionListAdapter.displayList(items.first)
    }

    override fun navigateToNext(
        nextSectionId: String?,
        nextFormId: String?
    ) {
        // Both ids are ignored; moving on means popping this screen off the bottom sheet's back
        // stack.
        bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
            fragmentManager.popBackStack()
        }
    }

    override fun navigateToDate(
        sectionId: String,
        questionId: String,
        selectedItemTitle: String,
        selectedLinkId: String?
    ) {
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisDatePickerFragment.newInstance(
                sectionId,
                questionId,
                selectedItemTitle,
                selectedLinkId
            )
        )
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    /**
     * Always returns true after asking the presenter to advance.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onNext()
        return true
    }

    /**
     * Pops this list and presents a fresh non-nested list for the combined question, carrying the
     * chosen title as nestedSelectedItemTitle.
     */
    override fun navigateBack(selectedItemTitle: String, questionIdFromCombinedQuestion: String?) {
        bottomSheet()?.let {
            it.executeOnBottomSheetFragmentManager { fragmentManager ->
                fragmentManager.popBackStack()
            }
            it.presentOnBottomSheet(
                newInstance(
                    sectionId, formId, questionLinkId = questionIdFromCombinedQuestion,
                    nestedSelectedItemTitle = selectedItemTitle
                )
            )
        }
    }

    /**
     * Taken from the adapter's current selection state on each read.
     */
    override val selectedItems: List<AnamnesisSelectionListPresentation>
        get() = anamnesisSelectionListAdapter.getSelectedItems()

    /**
     * This fragment's isNested and nestedTitle are passed along, so the add-item screen knows
     * whether it came from a nested list.
     */
    override fun navigateToAddItem(
        questionLinkId: String?,
        questionIdFromCombinedQuestion: String?
    ) {
        bottomSheet()?.let {
            it.executeOnBottomSheetFragmentManager { fragmentManager ->
                fragmentManager.popBackStack()
            }
            it.presentOnBottomSheet(
                AnamnesisAddItemFragment.newInstance(
                    questionLinkId, isNested, nestedTitle, questionIdFromCombinedQuestion
                )
            )
        }
    }

    /**
     * Stacks a nested list on top without popping. The clicked row's id becomes the question link
     * id, its title becomes the nested title, and this question's id becomes the combined-question
     * id.
     */
    override fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation) {
        bottomSheet()?.presentOnBottomSheet(
            newInstance(
                sectionId, formId, true, presentation.id, presentation.title, questionId
            )
        )
    }

    override fun onItemClicked(presentation: AnamnesisSelectionListPresentation) {
        anamnesisSelectionListAdapter.updateItem(presentation)
    }

    override fun notifyDataChanged() {
        // Rebinds every row, not just the changed ones.
        anamnesisSelectionListAdapter.notifyDataSetChanged()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        // Shown on the hosting activity's fragment manager under a fixed tag.
        TechnicalErrorDialogFragment.newInstance(throwable)
            .show(activity?.supportFragmentManager, "ega_technical_error")
    }

    private fun initAddItemButton() {
        requireView().findViewById<Button>(R.id.ega_anamnesis_list_add_button).apply {
            // hidden buttons keep their space in the layout
            visibility = (!isAddItemHide).toVisibility(View.INVISIBLE)
            // The click is only forwarded to the presenter; nothing is handled here.
            setOnClickListener {
                presenter.onAddItemButtonClicked()
            }
        }
    }

    /**
     * Vertical list with dividers between rows, sharing the lazily built adapter.
     */
    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ega_anamnesis_select_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = anamnesisSelectionListAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

}
