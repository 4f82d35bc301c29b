/*
 * A bottom-sheet fragment that shows anamnesis questions in a RecyclerView, sends the user's edits
 * from the adapter to an injected presenter, and renders what the presenter sends back. The
 * presenter is bound in onStart and unbound in onStop, so its view callbacks are only wired up
 * while the fragment is started. Header title, subtitle and page text are read and written
 * directly on the inflated layout, so they need the view to exist. Confirming, going back, or
 * picking a date or single choice each push or pop fragments on the bottom sheet.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionPresenter
import com.ibm.health.ega.ui.anamnesis.entryflow.components.datepicker.AnamnesisDatePickerFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist.SingleChoiceListFragment
import com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion.YesNoQuestionFragment
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.decorations.TransparentDecoration
import org.koin.android.ext.android.inject

class AnamnesisQuestionsListFragment : AnamnesisQuestionFragment(), AnamnesisQuestionsListView {

    private val presenter: AnamnesisQuestionsListPresenter by inject()

    /**
     * Lazy, so it is built on first use, after the presenter is injected; each constructor
     * argument is a presenter method reference, so the adapter calls the presenter directly and
     * does not go through this fragment.
     */
    private val questionsAdapter by lazy {
        AnamnesisQuestionsListAdapter(presenter::onDateClicked, presenter::onSingleChoiceClicked, presenter::onSingleChoiceCleared,
            presenter::onTextChanged, presenter::onSelectionChanged)
    }

    override val basicPresenter: AnamnesisQuestionPresenter<*>
        get() = presenter

    /**
     * requireView throws if the header is touched before onCreateView or after the view is
     * destroyed; a null heading reads as an empty string.
     */
    override var title: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_question_list_header).heading.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_question_list_header).heading = value
        }

    override var subTitle: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_question_list_header).subtitle.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_question_list_header).subtitle = value
        }

    override var page: String
        get() = requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_question_list_header).topRightText.orEmpty()
        set(value) {
            requireView().findViewById<EgaFsHeader>(R.id.ega_anamnesis_question_list_header).topRightText = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_anamnesis_questions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped silently when bottomSheet() returns null.
        bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()

        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, the reverse of the order in onStart.
        presenter.unbind()

        super.onStop()
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter handles the confirmation; returning true tells the bottom sheet that the
        // fab click was consumed.
        presenter.onDataConfirmed()
        return true
    }

    override fun displayList(items: List<AnamnesisQuestionsListPresentation>) {
        questionsAdapter.displayList(items)
    }

    /**
     * A cancel confirmation is asked for only when at least one answer is filled.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling() = basicPresenter.isSomethingFilled()

    override fun onBottomSheetBackPressed() {
        // With a filled answer, the back stack is popped only after the user accepts the discard
        // dialog; otherwise it is popped at once.
        if (basicPresenter.isSomethingFilled()) {
            showDiscardDialog {
                bottomSheet()?.executeOnBottomSheetFragmentManager {
                    it.popBackStack()
                }
            }
        } else {
            bottomSheet()?.executeOnBottomSheetFragmentManager {
                it.popBackStack()
            }
        }
    }

    override fun onSingleChoiceItemClicked(linkId: String, title: String) {
        // The child list gets this fragment's section and form ids, plus the clicked question's
        // linkId and title.
        bottomSheet()?.presentOnBottomSheet(SingleChoiceListFragment.newInstance(
            sectionLinkId = sectionId,
            formLinkId = formId,
            questionLinkId = linkId,
            nestedTitle = title
        ))
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun navigateBack() {
        bottomSheet()?.executeOnBottomSheetFragmentManager {
            it.popBackStack()
        }
    }

    /**
     * The question id is passed to the date picker.
     */
    override fun onDateItemClicked(sectionId: String?, questionId: String) {
        bottomSheet()?.presentOnBottomSheet(
            AnamnesisDatePickerFragment.newInstance(
                sectionId = sectionId,
                questionId = questionId
            )
        )
    }

    override fun onSelectionChanged(changedItem: AnamnesisQuestionsListPresentation) {
        presenter.updateAnswer(changedItem)
    }

    override fun updateItemValue(changedItem: AnamnesisQuestionsListPresentation) {
        // The item must be a StringItemPresentation, otherwise the cast throws ClassCastException.
        questionsAdapter.updateItemValue(changedItem as AnamnesisQuestionsListPresentation.StringItemPresentation)
    }

    override fun navigateToNext(nextSectionId: String?, nextFormId: String?) {
        // nextSectionId must be non-null and numeric, otherwise !! or toInt throws. For example,
        // "3" opens a yes/no question that also receives nextFormId, while "2" opens another list
        // for that section, and nextFormId is not passed on.
        if (nextSectionId?.toInt()!! > 2) {
            bottomSheet()?.presentOnBottomSheet(YesNoQuestionFragment.newInstance(
                sectionId = nextSectionId,
                formId = nextFormId
            ))
        } else {
            bottomSheet()?.presentOnBottomSheet(newInstance(nextSectionId))
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.ega_anamnesis_questions_recyclerview).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = questionsAdapter
            // TransparentDecoration receives the SPACING value of 48.
            addItemDecoration(TransparentDecoration(SPACING))
        }
    }

    /**
     * Always true, so this fragment claims every back press.
     */
    override fun shouldFragmentHandleBackPress() = true

    companion object {

        private const val SPACING = 48

        fun newInstance(sectionId: String? = null): AnamnesisQuestionsListFragment {
            val fragment = AnamnesisQuestionsListFragment()
            fragment.arguments = Bundle().apply {
                // The default null section id is still stored under this key as a null string.
                putString("EXTRA_SECTION_LINK_ID", sectionId)
            }
            return fragment
        }
    }
}
