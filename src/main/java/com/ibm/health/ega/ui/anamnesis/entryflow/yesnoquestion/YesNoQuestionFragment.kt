/*
 * Shows one yes/no question of the anamnesis entry flow inside a bottom sheet and hands the answer
 * to its presenter. The presenter is bound in onStart and unbound in onStop. While bound, it
 * drives the screen through the view methods here: it sets the header texts, asks for the two
 * options to be shown, and picks which fragment is pushed next on the bottom sheet. The user
 * confirms with the bottom sheet's floating button, which sends true for the first option and
 * false for anything else.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.AnamnesisSelectionListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaFsOptionPicker
import com.ibm.health.ui.bottomsheet.BottomSheet
import org.koin.android.ext.android.inject

internal class YesNoQuestionFragment : AnamnesisQuestionFragment(), YesNoQuestionView {

    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter
    private val presenter: YesNoQuestionPresenter by inject()
    /**
     * Last index confirmed in the picker, null until the first button press. Because the instance
     * is retained, it outlives configuration changes, and displayQuestion puts it back on screen.
     */
    private var selectedPosition: Int? = null

    /**
     * The header properties read and write the header view directly, so they may only be used
     * while the view exists, since view!! throws otherwise. A missing header text reads as an
     * empty string.
     */
    override var title: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_yesno_question_header).heading.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_yesno_question_header).heading =
                value
        }

    override var subTitle: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_yesno_question_header).subtitle.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_yesno_question_header).subtitle =
                value
        }

    override var page: String
        get() = view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_yesno_question_header).topRightText.orEmpty()
        set(value) {
            view!!.findViewById<EgaFsHeader>(R.id.ega_anamnesis_yesno_question_header).topRightText =
                value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment object, and with it selectedPosition, across configuration changes
        // instead of creating a new one.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_anamnesis_creation_yesno_question_fragment, container, false)

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
    }

    override fun onStart() {
        super.onStart()
        // The presenter holds this view only between onStart and onStop; its calls on the view are
        // safe calls.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        // Pushes another yes/no screen for the given section and form ids, either of which may be
        // null.
        bottomSheet()?.presentOnBottomSheet(newInstance(nextSectionId, nextFormId))
    }

    override fun displayQuestion() {
        val option1 = Option(getString(R.string.ega_yes))
        val option2 = Option(getString(R.string.ega_no))
        // Option 0 is yes and option 1 is no, and onBottomSheetFabClicked relies on this order.
        view!!.findViewById<EgaFsOptionPicker>(R.id.ega_yesno_picker).items = listOf(option1, option2)
        // The earlier choice is put back only after the items are set, so the index refers to the
        // new list.
        selectedPosition?.let { view!!.findViewById<EgaFsOptionPicker>(R.id.ega_yesno_picker).selectedPosition = selectedPosition }
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // Stored so that displayQuestion can restore it later. With no choice made the position
        // may be null, and null == 0 is false, so that case is sent as no.
        selectedPosition = view!!.findViewById<EgaFsOptionPicker>(R.id.ega_yesno_picker).selectedPosition
        val selectedPosition = view!!.findViewById<EgaFsOptionPicker>(R.id.ega_yesno_picker).selectedPosition
        // Position 0 is the "yes" option
        presenter.onOptionConfirmed(selectedPosition == 0)
        return true
    }

    override fun navigateToAddItem(questionId: String?) {
        bottomSheet()?.presentOnBottomSheet(AnamnesisAddItemFragment.newInstance(questionId))
    }

    override fun navigateToMultiSelectionList(sectionId: String?, formId: String?) {
        bottomSheet()?.presentOnBottomSheet(AnamnesisSelectionListFragment.newInstance(sectionId, formId))
    }

    override fun navigateToSingleSelectionList(sectionId: String?, formId: String?, questionId: String?) {
        bottomSheet()?.presentOnBottomSheet(SingleChoiceListFragment.newInstance(sectionId, formId, questionLinkId = questionId))
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager { fragmentManager -> fragmentManager.popBackStack() }
    }

    /**
     * As a data class, two options are equal when their texts are equal.
     */
    data class Option(override val text: String) : EgaFsOptionPicker.EgaFsOption

    companion object {

        /**
         * Section and form ids go into the arguments under the keys below, and null ids are stored
         * as null.
         */
        fun newInstance(
            sectionId: String? = null,
            formId: String? = null
        ): YesNoQuestionFragment =
            YesNoQuestionFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_SECTION_LINK_ID", sectionId)
                    putString("EXTRA_FORM_LINK_ID", formId)
                }
            }
    }
}
