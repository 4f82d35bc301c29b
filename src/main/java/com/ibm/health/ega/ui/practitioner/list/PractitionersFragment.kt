/*
 * Shows the user's practitioners as an embedded tab and acts as the passive view for
 * PractitionersPresenter. Clicks and lifecycle events are forwarded to the presenter, and the
 * presenter calls back through the PractitionersView methods to fill the adapter and to switch
 * loading indicators, header buttons and popup menu items. The presenter is bound in onViewCreated
 * and unbound in onDestroyView, and most callbacks use requireView(), so they expect a view to
 * exist between those two points. The list is reloaded on every onResume and on refresh. Both
 * bottom sheets share one tag, so neither is added while either one is present.
 */
package com.ibm.health.ega.ui.practitioner.list

import android.R.id.content
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.contract.components.LoadingViewCancelable
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.TwineUtils
import com.ibm.health.ega.ui.common.util.setPrimary
import com.ibm.health.ega.ui.common.util.setSecondary
import com.ibm.health.ega.ui.datarequest.practitioner.consent.PractitionerServiceConsentBottomSheet
import com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling.KVConnectCouplingBottomSheet
import com.ibm.health.ega.ui.practitioner.detail.PractitionerDetailActivity
import com.ibm.health.ega.ui.practitioner.detail.hidden.HiddenPractitionerDetailActivity
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.EgaLoadingView
import com.ibm.health.ui.dialog.AlertDialogFragment
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.toVisibility

import org.koin.android.ext.android.inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

class PractitionersFragment : Fragment(), PractitionersView, EmbeddedTab {

    internal val presenter: PractitionersPresenter by inject()
    
    /**
     * Built on first access, which is in onViewCreated. A row click opens the detail activity with
     * the practitioner's identifier and clientId, while opening a row menu and hiding a row are
     * passed to the presenter.
     */
    private val adapter: PractitionersAdapter by lazy {
        PractitionersAdapter(
            { practitioner ->
                startActivity(
                    PractitionerDetailActivity.createIntent(
                        practitioner.identifier,
                        requireContext(),
                        practitioner.clientId
                    )
                )
            },
            {
                presenter.onItemMenuOpened(it)
            },
            {
                presenter.onHide(it)
            }
        )
    }

    /**
     * Evaluated once, when the fragment is constructed. The hide entry is kept only if
     * isGenerateListButtonActive() was true at that moment, and listOfNotNull drops the null that
     * takeIf gives otherwise. Items are told apart by iconRes elsewhere in this class.
     */
    private val popupMenuItems: List<EgaPopupMenu.Item> = listOfNotNull(
            EgaPopupMenu.Item(
                R.string.ega_datarequest_doctor_kvconnect_deactivate_label,
                R.drawable.ega_deactivate
            ),
            EgaPopupMenu.Item(
                R.string.ega_doctors_hidden_doctors,
                R.drawable.ega_hide
            ).takeIf { presenter.isGenerateListButtonActive() })

    /**
     * A new formatter is created on each read, using the medium localized date style.
     */
    private val formatter: DateTimeFormatter
        get() = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws IllegalStateException if the host does not implement LoadingViewCancelable, so a
        // wrong host fails at attach time.
        check(context is LoadingViewCancelable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.ega_practitioner_practitioners_fragment, container, false)

        // The presenter picks either the PKV or the GKV description, and the string is turned into
        // styled text before display.
        view.findViewById<TextView>(R.id.ega_practitioners_header_text).text =
            TwineUtils.getSpanned(
                getString(
                    presenter.getInsuranceAlternative(
                        R.string.ega_doctors_header_description_PKV,
                        R.string.ega_doctors_header_description_GKV
                    )
                )
            )

        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the presenter is bound, so any list the presenter pushes
        // has a target.
        view.findViewById<RecyclerView>(R.id.ega_practitioners_fragment_recycler).adapter = adapter

        // Binding comes before configureStageView and setMenuItemsAndListeners, because both rely
        // on the presenter and the listeners call into it.
        presenter.bind(this)
        presenter.configureStageView()
        setMenuItemsAndListeners()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the detail or hidden-practitioner screens.
        presenter.loadList(true)
    }

    override fun onDestroyView() {
        // Unbinding before super stops the presenter from reaching requireView()-based callbacks
        // once the view is gone.
        presenter.unbind()
        super.onDestroyView()
    }

    /**
     * Also reached from the tab host through doRefresh().
     */
    override fun refresh() {
        presenter.loadList(true)
        presenter.configureStageView()
    }

    override fun displayPractitioners(presentations: List<PractitionerPresentation>, diffUtilsResult: DiffUtil.DiffResult?) {
        adapter.displayPractitioners(presentations, diffUtilsResult)
    }

    override fun displayPractitioner(presentation: PractitionerPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu) {
        adapter.displayPractitioner(presentation, closeSwipeMenu)
    }

    override fun hidePractitioner(identifier: String) {
        adapter.removePractitioner(identifier)
    }

    /**
     * If any fragment with BOTTOM_SHEET_TAG exists, whether this sheet or the KV-Connect one,
     * nothing is added. Otherwise the sheet is placed over android.R.id.content and put on the
     * back stack, so Back removes it. With no activity, the whole chain does nothing.
     */
    override fun goToPractitionerServiceConsent() {
        val bottomSheetFragment =
            activity?.supportFragmentManager?.findFragmentByTag(BOTTOM_SHEET_TAG)
        if (bottomSheetFragment == null) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.addToBackStack(BOTTOM_SHEET_TAG)
                ?.setAnimations()
                ?.add(content, PractitionerServiceConsentBottomSheet(), BOTTOM_SHEET_TAG)
                ?.commit()
        }
    }

    override fun goToKVConnectCoupling() {
        val bottomSheetFragment =
            activity?.supportFragmentManager?.findFragmentByTag(BOTTOM_SHEET_TAG)
        if (bottomSheetFragment == null) {
            activity?.supportFragmentManager?.beginTransaction()
                ?.addToBackStack(BOTTOM_SHEET_TAG)
                ?.setAnimations()
                ?.add(content, KVConnectCouplingBottomSheet(), BOTTOM_SHEET_TAG)
                ?.commit()
        }
    }

    /**
     * Acts only while the loading view is gone. So if the inbox loading is already showing with
     * its text, this call leaves it untouched. The divider appears only when the list already has
     * rows.
     */
    override fun showLoadingForImportedPractitioners() {
        if (requireView().findViewById<EgaLoadingView>(R.id.ega_loading_practitioners).visibility == false.toVisibility()) {
            with(requireView().findViewById<EgaLoadingView>(R.id.ega_loading_practitioners)) {
                visibility = true.toVisibility()
                if (adapter.itemCount != 0) {
                    requireView().findViewById<View>(R.id.ega_loading_divider).visibility = true.toVisibility()
                }
                hideLoadingText()
            }
        }
    }

    /**
     * Unlike the imported variant, this always shows the indicator and turns the loading text on.
     * That text is what marks the inbox load as running.
     */
    override fun showLoadingForInboxPractitioners() {
        with(requireView().findViewById<EgaLoadingView>(R.id.ega_loading_practitioners)) {
            visibility = true.toVisibility()
            if (adapter.itemCount != 0) {
                requireView().findViewById<View>(R.id.ega_loading_divider).visibility = true.toVisibility()
            }
            showLoadingText()
        }
    }

    /**
     * If the loading text is visible, an inbox load is still in progress, so finishing the
     * imported load leaves the indicator and divider in place.
     */
    override fun hideLoadingForImportedPractitioners() {
        if (!requireView().findViewById<EgaLoadingView>(R.id.ega_loading_practitioners).isLoadingTextVisible()) {
            requireView().findViewById<EgaLoadingView>(R.id.ega_loading_practitioners).visibility = false.toVisibility()
            requireView().findViewById<View>(R.id.ega_loading_divider).visibility = false.toVisibility()
        }
    }

    /**
     * Hides the indicator and divider unconditionally, whichever load started them.
     */
    override fun hideLoadingForInboxPractitioners() {
        requireView().findViewById<EgaLoadingView>(R.id.ega_loading_practitioners).visibility = false.toVisibility()
        requireView().findViewById<View>(R.id.ega_loading_divider).visibility = false.toVisibility()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        showTechnicalError(throwable)
    }

    override fun showKvConnectMenu() {
        // Restores the full item list built at construction.
        requireView().findViewById<EgaPopupMenu>(R.id.ega_practitioners_popup_menu).items = popupMenuItems
    }

    override fun hideKvConnectMenu() {
        // Removes only the deactivate entry, matched by its icon, and keeps the hide entry if it
        // was built.
        requireView().findViewById<EgaPopupMenu>(R.id.ega_practitioners_popup_menu).items = popupMenuItems.filter { it.iconRes != R.drawable.ega_deactivate }
    }

    /**
     * Switches the header to generate mode: the generate button and text show, the refresh link is
     * hidden and the connect button gets secondary styling.
     */
    override fun showGenerateButton() {
        requireView().findViewById<Button>(R.id.ega_practitioners_header_generate_button).visibility = true.toVisibility()
        requireView().findViewById<TextView>(R.id.ega_practitioners_header_text).visibility = true.toVisibility()
        requireView().findViewById<View>(R.id.ega_refresh_practitioners).visibility = false.toVisibility()
        requireView().findViewById<Button>(R.id.ega_practitioners_header_connect_button).setSecondary()
    }

    /**
     * The connect button becomes primary. The refresh link shows only when the presenter reports
     * the generate list button as active.
     */
    override fun hideGenerateButton(showHeaderText: Boolean) {
        requireView().findViewById<Button>(R.id.ega_practitioners_header_generate_button).visibility = false.toVisibility()
        requireView().findViewById<TextView>(R.id.ega_practitioners_header_text).visibility = showHeaderText.toVisibility()
        requireView().findViewById<View>(R.id.ega_refresh_practitioners)
            .visibility = presenter.isGenerateListButtonActive().toVisibility()
        requireView().findViewById<Button>(R.id.ega_practitioners_header_connect_button).setPrimary()
    }

    /**
     * A null date leaves the label followed by a single space, because orEmpty() turns the missing
     * date into an empty string.
     */
    override fun setRefreshDate(date: LocalDate?) {
        requireView().findViewById<TextView>(R.id.ega_practitioners_header_refresh_text).text =
            "${getString(R.string.ega_doctors_timestamp_label)} ${date?.format(formatter).orEmpty()}"
    }

    override fun navigateToHiddenPractitioners() {
        startActivity(Intent(context, HiddenPractitionerDetailActivity::class.java))
    }

    /**
     * true shows the content and hides the error state; false does the reverse. The two views are
     * never both visible after this call.
     */
    override fun toggleStageView(visibility: Boolean) {
        requireView().findViewById<View>(R.id.ega_practitioners_error_state).visibility = (!visibility).toVisibility()
        requireView().findViewById<LinearLayout>(R.id.ega_practitioners_content).visibility = visibility.toVisibility()
    }

    /**
     * Alerts go to the child fragment manager under the model's tag. Every other dialog goes to
     * the activity's manager and is skipped when there is no activity.
     */
    override fun showDialog(model: EgaDialog) {
        when (model) {
            is EgaDialog.Alert -> {
                AlertDialogFragment.newInstance(model).show(childFragmentManager, model.tag)
            }
            else -> {
                activity?.supportFragmentManager?.let {
                    InfoDialogFragment.newInstance(model).show(it)
                }
            }
        }
    }

    override fun enableGenerateButton() {
        requireView().findViewById<Button>(R.id.ega_practitioners_header_generate_button).isEnabled =
            true
    }

    override fun disableGenerateButton() {
        requireView().findViewById<Button>(R.id.ega_practitioners_header_generate_button).isEnabled =
            false
    }

    private fun setMenuItemsAndListeners() {
        // Tapping the error text retries the load.
        view?.findViewById<View>(R.id.ega_timeline_error_text)?.setOnClickListener {
            presenter.loadList(true)
        }

        // The refresh text and the generate button both start list generation.
        requireView().findViewById<TextView>(R.id.ega_practitioners_header_refresh_text)
            .setOnClickListener {
                presenter.generatePractitionersList()
            }

        requireView().findViewById<Button>(R.id.ega_practitioners_header_generate_button)
            .setOnClickListener {
                presenter.generatePractitionersList()
            }

        // Evaluated once, when the view is set up.
        setConnectButtonVisibility()

        requireView().findViewById<Button>(R.id.ega_practitioners_header_connect_button)
            .setOnClickListener {
                presenter.onConnectWithPractitionerClicked()
            }

        // The initial items; the presenter can later swap them through showKvConnectMenu and
        // hideKvConnectMenu.
        requireView().findViewById<EgaPopupMenu>(R.id.ega_practitioners_popup_menu).items = popupMenuItems

        requireView().findViewById<EgaPopupMenu>(R.id.ega_practitioners_popup_menu)
            .setOnItemClickListener { item ->
                when (item.iconRes) {
                    R.drawable.ega_deactivate -> {
                        presenter.onDeactivateSelected()
                    }
                    R.drawable.ega_hide -> {
                        presenter.onHiddenPractitionersMenuSelected()
                    }
                }
            }
    }

    private fun setConnectButtonVisibility() {
        // The connect button shows only when isKvConnectOrGdtEnabled() returns true.
        requireView().findViewById<Button>(R.id.ega_practitioners_header_connect_button)
            .visibility = presenter.isKvConnectOrGdtEnabled().toVisibility()
    }

    override fun getDoctorPlaceHolderString(): String =
        getString(R.string.ega_doctors_name_placeholder)

    /**
     * Tab state changes are ignored.
     */
    override fun onStateChange(state: EmbeddedTab.State) {
    }

    /**
     * Gives the tab host this instance as the fragment to display.
     */
    override val fragment: Fragment get() = this

    override fun doRefresh() = refresh()

    /**
     * Contributes no menu items and has no scroll handling.
     */
    override fun onInflateMenuItems() = Unit

    override fun scrollToTop() = Unit

    companion object {
        /**
         * Used both as the fragment tag and as the back stack name for both bottom sheets.
         */
        private const val BOTTOM_SHEET_TAG = "BottomSheet"

        fun newInstance() = PractitionersFragment()
    }
}
