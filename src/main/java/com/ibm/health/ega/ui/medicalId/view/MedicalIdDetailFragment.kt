/*
 * Shows a medical ID screen inside a tab and serves as the passive view for a
 * MedicalIdDetailPresenter that Koin injects. The presenter is bound in onStart and unbound in
 * onStop. While bound, it pushes data into the view through the setters, the visibility toggles
 * and the list methods, and each of these looks up its widget by id in the inflated layout. User
 * actions flow back the other way: the create button and the edit menu item open
 * MedicalIdEditBottomSheet, while share, refresh and the error retry call into the presenter.
 * Every lookup goes through requireView, so these callbacks are valid only while the fragment has
 * a view.
 */
package com.ibm.health.ega.ui.medicalId.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.common.util.FileUtils
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.medicalId.edit.MedicalIdEditBottomSheet
import com.ibm.health.ui.EgaAttachment
import com.ibm.health.ui.EgaSectionTitle
import com.ibm.health.ui.EgaTimelineErrorFragment
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.showFragment
import com.ibm.health.ui.util.toggleFragment
import com.ibm.health.ui.util.toVisibility
import org.koin.android.ext.android.inject
import java.io.File

@SuppressLint("ValidFragment")
class MedicalIdDetailFragment : Fragment(), MedicalIdDetailView, EmbeddedTab {

    /**
     * Koin resolves this lazily on first access, and every method of this fragment then uses that
     * same instance.
     */
    private val presenter: MedicalIdDetailPresenter by inject()

    /**
     * The view is not attached to the container here, because the fragment manager adds the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ega_medical_id_detail_fragment, container, false)
    }

    /**
     * The emergency contact list starts with an empty adapter whose data is replaced later by
     * displayEmergencyContacts, and the adapter receives the presenter's load method as a
     * callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.ega_create_medical_id_btn).setOnClickListener { onMedicalIdButtonClicked() }

        requireView().findViewById<RecyclerView>(R.id.ega_medical_id_emergency_contact_fragment_recycler).run {
            layoutManager = LinearLayoutManager(activity)
            adapter = MedicalIdAdapter(emptyList(), presenter::loadMedicalIdWithDocuments)
        }
    }

    /**
     * The tab host calls this, and it delegates to refresh so that both paths reload through the
     * presenter in the same way.
     */
    override fun doRefresh() {
        refresh()
    }

    /**
     * Binding here and unbinding in onStop limits presenter callbacks to the started period, when
     * the view exists.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    /**
     * Each of these setters passes the presenter's nullable value straight to its row's
     * setValueOrHide, so that row decides what a null value does.
     */
    override fun setNameValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_name).setValueOrHide(value)
    }

    override fun setBloodTypeValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_blood_type).setValueOrHide(value)
    }

    override fun setAllergiesValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_allergies).setValueOrHide(value)
    }

    override fun setChronicDiseasesValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_chroinc_disease).setValueOrHide(value)
    }

    override fun setAdditionalInformationValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_additional_information).setValueOrHide(value)
    }

    override fun setRemarksValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_remarks).setValueOrHide(value)
    }

    override fun setSubtitle(value: String) {
        requireView().findViewById<TextView>(R.id.ega_medical_id_header_text).text = value
    }

    /**
     * fragmentManager is null while the fragment is detached, and in that case no dialog is shown.
     */
    override fun showDialog(model: EgaDialog) {
        fragmentManager?.let { InfoDialogFragment.newInstance(model).show(it) }
    }

    override fun refresh() {
        presenter.loadMedicalIdWithDocuments()
    }

    /**
     * The file is handed over as a PDF together with the current activity, which may be null if
     * the fragment is detached.
     */
    override fun sharePdf(file: File) {
        FileUtils.shareFile(activity, file, FileType.PDF)
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    /**
     * The flag is turned into a view visibility through toVisibility, and the same pattern is used
     * by the other toggles below.
     */
    override fun showDetailsSection(visible: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.ega_medical_id_details_container).visibility = visible.toVisibility()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before resume the presenter may be unbound, and binding loads the medical ID anyway.
        if (isVisibleToUser && isResumed) {
            presenter.loadMedicalIdWithDocuments()
        }
    }

    /**
     * The "BottomSheet" tag check stops a second edit sheet from stacking when the button or the
     * menu item is tapped again. The sheet sits over the activity's android.R.id.content and is
     * put on the back stack, so Back removes it.
     */
    private fun onMedicalIdButtonClicked() {
        activity?.run {
            if (supportFragmentManager.findFragmentByTag("BottomSheet") == null) {
                supportFragmentManager.beginTransaction()
                        .addToBackStack("BottomSheet")
                        .setAnimations()
                        .add(android.R.id.content, MedicalIdEditBottomSheet(), "BottomSheet")
                        .commit()
            }
        }
    }

    override fun onInflateMenuItems() = Unit

    /**
     * For an empty medical ID, the create button is shown, the option menu becomes INVISIBLE so it
     * keeps its space, and the subtitle falls back to the default header text. Otherwise the menu
     * becomes visible and its items are rebuilt.
     */
    override fun setViewStageLayout(isMedicalIdEmpty: Boolean) {
        requireView().findViewById<Button>(R.id.ega_create_medical_id_btn).visibility = isMedicalIdEmpty.toVisibility()
        if (isMedicalIdEmpty) {
            requireView().findViewById<EgaPopupMenu>(R.id.ega_medical_id_option).visibility = View.INVISIBLE
            setSubtitle(getString(R.string.ega_medical_id_header_text))
        } else {
            requireView().findViewById<EgaPopupMenu>(R.id.ega_medical_id_option).visibility = View.VISIBLE
            setupMenuMedicalIdPopup()
        }
    }

    /**
     * When there is no context, nothing starts; otherwise only the document's identifier is passed
     * to the detail screen.
     */
    override fun navigateToDocumentDetail(document: Document) {
        context?.also {
            startActivity(DocumentDetailActivity.createIntent(document.provideIdentifier(), it))
        }
    }

    /**
     * The click handler dispatches on each item's text resource, so the label resources double as
     * item ids, and an item with any other resource does nothing. Each non-empty layout update
     * runs this again and replaces both the items and the listener.
     */
    private fun setupMenuMedicalIdPopup() {
        requireView().findViewById<EgaPopupMenu>(R.id.ega_medical_id_option).items = listOf(EgaPopupMenu.Item(R.string.ega_medical_id_share_label, R.drawable.ega_document_share), EgaPopupMenu.Item(R.string.ega_medical_id_edit_label, R.drawable.ega_common_edit))
        requireView().findViewById<EgaPopupMenu>(R.id.ega_medical_id_option).setOnItemClickListener {
            when (it.textRes) {
                R.string.ega_medical_id_edit_label -> onMedicalIdButtonClicked()
                R.string.ega_medical_id_share_label -> presenter.onShareButtonPressed()
            }
        }
    }

    /**
     * The cast relies on the adapter installed in onViewCreated, and setData replaces the whole
     * contact list on each call.
     */
    override fun displayEmergencyContacts(emergencyContacts: List<DetailViewPresentation>) {
        requireView().findViewById<RecyclerView>(R.id.ega_medical_id_emergency_contact_fragment_recycler).also {
            (it.adapter as DetailViewAdapter).setData(emergencyContacts)
        }
    }

    /**
     * The section title and the attachment list appear only when there is at least one document.
     */
    override fun populateMedicalIdDocuments(documents: List<EgaAttachment.Attachment>) {
        requireView().findViewById<EgaSectionTitle>(R.id.ega_medical_id_documents_title).visibility = documents.isNotEmpty().toVisibility()
        requireView().findViewById<EgaAttachment>(R.id.ega_medical_id_document_list).visibility = documents.isNotEmpty().toVisibility()

        with(requireContext()) {
            // getDimension returns pixels as a float, and toInt truncates it, so 10.5 px would
            // become 10.
            resources.getDimension(R.dimen.ega_grid_ten).toInt().also { iPaddingTen ->
                //If there are attachments to show, then remove padding from details view container and add paddingTen to documents attachments list, otherwise set padding to details view container
                if(documents.isNotEmpty()){
                    requireView().findViewById<EgaAttachment>(R.id.ega_medical_id_document_list).apply {
                        setAttachments(documents)
                        setPadding(0, 0 , 0, iPaddingTen)
                    }
                    requireView().findViewById<LinearLayout>(R.id.ega_medical_id_details_container).apply {
                        setPadding(0, 0, 0, 0)
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ega_medical_id_details_container).apply {
                        setPadding(0, 0, 0, iPaddingTen)
                    }
                }
            }
        }
    }

    override fun toggleStageView(visibility: Boolean) {
        requireView().findViewById<LinearLayout>(R.id.medical_id_stage_view_container).visibility = (visibility).toVisibility()
    }

    /**
     * The error fragment is hidden first so an earlier error screen does not stay under the
     * loading indicator. toggleFragment then switches between the loading fragment and the detail
     * scroll container. The cast requires the error fragment to be present in the child fragment
     * manager.
     */
    override fun toggleLoading(visible: Boolean) {
        val errorFragment = childFragmentManager.findFragmentById(R.id.ega_medicalid_timeline_error_fragment) as Fragment
        hideFragment(errorFragment)

        toggleFragment(
                visible,
                R.id.ega_loading_fragment_medical_id_view,
                requireView().findViewById<NestedScrollView>(R.id.ega_medical_id_detail_container)
        )
    }

    /**
     * The retry action is set again on every call and reloads through refresh. The detail scroll
     * container is visible exactly when the error screen is hidden.
     */
    override fun toggleErrorScreen(errorScreenVisible: Boolean) {
        val medicalIdErrorFragment = childFragmentManager.findFragmentById(R.id.ega_medicalid_timeline_error_fragment) as EgaTimelineErrorFragment

        medicalIdErrorFragment.setAction { this.refresh() }

        if (errorScreenVisible) showFragment(medicalIdErrorFragment) else hideFragment(medicalIdErrorFragment)

        requireView().findViewById<NestedScrollView>(R.id.ega_medical_id_detail_container).visibility = (!errorScreenVisible).toVisibility()
    }

    /**
     * This exposes the fragment itself to the tab host through EmbeddedTab.
     */
    override val fragment: Fragment
        get() = this

    /**
     * State changes and scroll-to-top requests from the tab host are deliberately ignored.
     */
    override fun onStateChange(state: EmbeddedTab.State) {}

    override fun scrollToTop() = Unit

    companion object {
        /**
         * This factory takes no arguments, so nothing is placed into the fragment's arguments
         * bundle.
         */
        fun newInstance() = MedicalIdDetailFragment()
    }

}
