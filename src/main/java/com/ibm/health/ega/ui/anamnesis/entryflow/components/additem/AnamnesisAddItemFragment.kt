/*
 * Shows a free-text anamnesis question on the bottom sheet and hands the typed text to a presenter
 * that decides where the flow goes next. newInstance packs the question link id, nested flag,
 * nested title and combined-question id into the arguments bundle, which the navigation methods
 * read back later. The presenter is injected with the question id and nested flag, bound in
 * onStart and unbound in onStop. After the FAB sends the text, the presenter calls one of the
 * navigate methods, which swap this sheet for the overview, selection-list or single-choice
 * fragment.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.additem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsInputField
import com.ibm.health.ui.bottomsheet.BottomSheet

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Anamnesis question screen on the bottom sheet where the user enters a free-text item.
 */
internal class AnamnesisAddItemFragment :
    AnamnesisQuestionFragment(),
    AnamnesisAddItemView {

    companion object {
        private const val EXTRA_IS_NESTED = "EXTRA_IS_NESTED"
        private const val EXTRA_NESTED_TITLE = "EXTRA_NESTED_TITLE"
        private const val EXTRA_ID_FROM_COMBINED_QUESTION =
            "EXTRA_ID_FROM_COMBINED_QUESTION"
        fun newInstance(questionLinkId: String? = null, isNested: Boolean = false,
                        nestedTitle: String? = null, idFromCombinedQuestion: String? = null): AnamnesisAddItemFragment {
            val fragment = AnamnesisAddItemFragment()
            val args = Bundle()
            args.putString("EXTRA_QUESTION_LINK_ID", questionLinkId)
            args.putBoolean(EXTRA_IS_NESTED, isNested)
            args.putString(EXTRA_NESTED_TITLE, nestedTitle)
            args.putString(EXTRA_ID_FROM_COMBINED_QUESTION, idFromCombinedQuestion)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Read from the arguments on every access, so it is false when there are no arguments or the
     * flag was never written.
     */
    private val isNested: Boolean
        get() = arguments?.getBoolean(EXTRA_IS_NESTED) ?: false

    /**
     * Created lazily on first use, so questionId and the arguments must already be set by then;
     * the presenter gets the question id first and the nested flag second.
     */
    private val presenter by inject<AnamnesisAddItemPresenter> {
        parametersOf(
            this.questionId, this@AnamnesisAddItemFragment.isNested
        )
    }

    /**
     * Gives the base class the same presenter instance that this fragment binds.
     */
    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_anamnesis_add_item_fragment,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInputFieldTextListener()
        // The bar starts at Cancel, which suits the field while it is empty; the text listener
        // changes it from then on.
        bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop means presenter callbacks reach this view only while it is
        // started.
        presenter.unbind()
        super.onStop()
    }

    override fun navigateToOverview(sectionId: String?, formID: String?, answerID: String?) {
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisOverviewListFragment.newInstance(
                sectionId,
                formID,
                answerID
            )
        )
    }

    /**
     * Nothing happens here; this screen moves on only through the overview, selection-list and
     * single-choice navigations.
     */
    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        // nop
    }

    /**
     * The current nested sheet is popped before the selection list is presented, so the list takes
     * this fragment's place instead of stacking above it.
     */
    override fun navigateToSelectionList(sectionId: String?, formId: String?, isNested: Boolean) {
        // escape current nested sheet
        bottomSheet()?.executeOnBottomSheetFragmentManager { fm ->
            fm.popBackStack()
        }
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisSelectionListFragment.newInstance(
                sectionId,
                formId,
                isNested,
                questionId,
                nestedTitle = arguments?.getString(EXTRA_NESTED_TITLE))
        )
    }

    /**
     * Works like navigateToSelectionList and also passes on the combined-question id from the
     * arguments.
     */
    override fun navigateToSingleChoiceList(sectionId: String?, formId: String?, isNested: Boolean) {

        // escape current nested sheet
        bottomSheet()?.executeOnBottomSheetFragmentManager { fm ->
            fm.popBackStack()
        }

        bottomSheet()?.presentOnBottomSheet(
            SingleChoiceListFragment.newInstance(
                sectionId,
                formId,
                isNested,
                questionId,
                nestedTitle = arguments?.getString(EXTRA_NESTED_TITLE),
                idFromCombinedQuestion = arguments?.getString(EXTRA_ID_FROM_COMBINED_QUESTION)
            ))
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        this.showTechnicalError(throwable)
    }

    /**
     * Sends whatever the input field holds at that moment; view!! throws if the view has already
     * been destroyed.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        presenter.onDataConfirmed(
            view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).fieldValue)
        return true
    }

    override fun dismissBottomSheet() {
        bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    override fun shouldFragmentHandleBackPress(): Boolean = true

    /**
     * This check asks the presenter's state, while onBottomSheetBackPressed looks only at the
     * current field text.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean =
        basicPresenter.isSomethingFilled()

    /**
     * Maps each text change to a bar state: "" gives Cancel and "a" gives Ok, so the bar follows
     * whether anything has been typed.
     */
    private fun setInputFieldTextListener() {
        view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).setOnTextChangedAction { newText ->
            bottomSheetBarState(if (newText.isEmpty()) BottomSheet.BottomBarState.Cancel
            else BottomSheet.BottomBarState.Ok)
        }
    }

    /**
     * With text in the field, the sheet is popped only from inside the discard dialog's callback;
     * with an empty field, it is popped at once.
     */
    override fun onBottomSheetBackPressed() {
        // if something is filled, prompt for discard
        if (view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).fieldValue.isNotEmpty()) {
            this.showDiscardDialog { _ ->
                bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
                    fragmentManager.popBackStack()
                }
            }
        } else {
            bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager ->
                fragmentManager.popBackStack()
            }
        }
    }

    /**
     * A null heading is read back as "", so the getter never returns null.
     */
    override var title: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_add_item_header).heading.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_add_item_header).heading = value
        }
    override var subTitle: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_add_item_header).subtitle.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_add_item_header).subtitle = value
        }
    /**
     * Unlike the header properties, the input field title and hint are passed through without
     * replacing null with "".
     */
    override var inputFieldTitle: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).title
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).title = value
        }
    override var inputFieldHint: String
        get() = view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).hint
        set(value) {
            view!!.findViewById<EgaFsInputField>(R.id.ega_anamnesis_add_item_input).hint = value
        }

    /**
     * Stored in the header's top-right text, and a null value there is read back as "".
     */
    override var page: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_add_item_header).topRightText.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_add_item_header).topRightText = value
        }
}
