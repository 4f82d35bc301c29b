/*
 * Implements the view side of a consent screen shown inside a bottom sheet, with a presenter that
 * subclasses supply. The presenter is bound in onStart and unbound in onStop, so it is attached
 * only while the fragment is started. Most methods look up a widget in the inflated layout by id
 * (consent checkbox, header, three web links, nested scroll view) and forward a call to it. The
 * rest forward to the enclosing bottom sheet from bottomSheet(), and do nothing when there is
 * none. Bottom bar FAB clicks go to the presenter, and the scroll measurements exposed here let
 * callers choose between the down arrow and the disabled or enabled consent button.
 */
package com.ibm.health.ega.ui.common.hints

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.EgaFsHeader
import com.ibm.health.ui.EgaTextViewWebLink
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.InfoDialogFragment

abstract class BaseConsentFragment : Fragment(), BottomSheetDelegate, BaseConsentView {

    /**
     * Subclasses provide this; it is bound to this fragment as its view.
     */
    abstract val presenter: BaseConsentPresenter<BaseConsentView>

    /**
     * Uses view!!, so calling it before the view is created or after it is destroyed throws. The
     * same holds for every other view!! lookup in this class. Subclass layouts must contain a
     * HuiFsCheckbox with this id.
     */
    private fun getConsentCheckbox(): HuiFsCheckbox {
        return view!!.findViewById(R.id.ega_consent_checkbox)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, so the presenter is
        // bound only between the two callbacks.
        presenter.unbind()
        super.onStop()
    }

    override fun showTechnicalErrorDialog(throwable: Throwable) {
        this.showTechnicalError(throwable)
    }

    override fun showDialog(model: EgaDialog) {
        // fragmentManager is null when the fragment is not attached; in that case the dialog is
        // simply not shown.
        val fragmentManager: FragmentManager? = fragmentManager

        if (fragmentManager != null) {
            InfoDialogFragment.newInstance(model).show(fragmentManager)
        }
    }

    override fun toggleLoading(visible: Boolean) {
        // Hiding the loader always sets Ok. It does not restore an earlier state such as a consent
        // button.
        bottomSheetBarState(
            if (visible) BottomSheet.BottomBarState.Loading else BottomSheet.BottomBarState.Ok
        )
    }

    override fun isConsentChecked(): Boolean {
        return getConsentCheckbox().checked
    }

    fun setFabState(state: BottomSheet.BottomBarState) {
        this.bottomSheetBarState(state)
    }

    /**
     * Returns null when the fragment has no bottom sheet.
     */
    override fun getFabState(): BottomSheet.BottomBarState? {
        val sheet = this.bottomSheet()
        return sheet?.bottomBarState
    }

    override fun enableBackArrow() {
        this.bottomSheet()?.configureSideButtons { left, _ ->
            left.setImageResource(R.drawable.ega_common_back_arrow)
            left.visibility = View.VISIBLE
            // The back arrow routes through onBackPressed to the bottom sheet, not to the
            // activity.
            left.setOnClickListener { this.onBackPressed() }
        }
    }

    override fun onBackPressed() {
        this.bottomSheet()?.onBackPressed()
    }

    /**
     * When the sheet reports a back press, the side buttons are hidden, including the arrow set by
     * enableBackArrow.
     */
    override fun onBottomSheetBackPressed() {
        this.bottomSheet()?.hideSideButtons()
    }


    override fun hideSideButtons() {
        this.bottomSheet()?.hideSideButtons()
    }

    override fun dismissBottomSheetWithConfirmation() {
        this.bottomSheet()?.dismissBottomSheetWithConfirmation()
    }

    override fun dismissBottomSheet() {
        // Passes requestRefresh = true, unlike dismissBottomSheetWithConfirmation, which passes no
        // flag.
        this.bottomSheet()?.dismissBottomSheet(requestRefresh = true)
    }

    override fun setHeading(textRes: Int) {
        view!!
            .findViewById<EgaFsHeader>(R.id.ega_consent_header)
            .setHeading(textRes)
    }

    override fun setAgbLink(link: String) {
        view!!.findViewById<EgaTextViewWebLink>(R.id.ega_terms_link)
            .setLink(getString(R.string.ega_common_terms_and_conditions_link), link)
    }

    override fun setDataProtectionLink(link: String) {
        view!!.findViewById<EgaTextViewWebLink>(R.id.ega_data_protection_link)
            .setLink(getString(R.string.ega_common_data_protection_link), link)
    }

    override fun setVendorInformationLink(link: String) {
        view!!.findViewById<EgaTextViewWebLink>(R.id.ega_provider_info_link)
            .setLink(getString(R.string.ega_common_provider_info_link), link)
    }

    override fun denyCheckBox() {
        getConsentCheckbox().deny()
    }

    override fun resetCheckBoxColor() {
        getConsentCheckbox().resetColor()
    }

    override fun setFabToDownArrow() {
        setFabState(BottomSheet.BottomBarState.DownArrow)
    }

    override fun setFabToDisabledConsentButton() {
        setFabState(
            BottomSheet.BottomBarState.TextDisabled(
                getString(R.string.ega_common_service_agreement_confirmation_label)
            )
        )
    }

    override fun setFabToEnabledConsentButton() {
        setFabState(
            BottomSheet.BottomBarState.Text(
                getString(R.string.ega_common_service_agreement_confirmation_label)
            )
        )
    }

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        // The presenter decides the returned Boolean; it is passed through unchanged.
        return presenter
            .onBottomSheetFabClicked()
    }

    override fun onDownArrowClicked(): Boolean {
        // Scrolls the consent content to its bottom and returns NestedScrollView.fullScroll's
        // result.
        return view!!
            .findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
            .fullScroll(View.FOCUS_DOWN)
    }

    override fun setConsentCheckBoxListener(listener: (View) -> Unit) {
        getConsentCheckbox().setCheckBoxListener(listener)
    }

    override fun getNestedChildHeight(): Int {
        val nestedScrollView =
            view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
        // A NestedScrollView holds at most one child, so index 0 is the whole content. If the view
        // is empty, getChildAt returns null and reading height throws.
        val nestedScrollChild = nestedScrollView.getChildAt(0)
        return nestedScrollChild.height
    }

    override fun setNestedScrollOnScrollChangeListener(
        listener: NestedScrollView.OnScrollChangeListener
    ) {
        view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
            .setOnScrollChangeListener(listener)
    }

    override fun getArrowButtonThresholdMeasurement(): Int {
        val nestedScrollView =
            view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
        val nestedScrollChild = nestedScrollView.getChildAt(0)
        val nestedScrollChildHeight = nestedScrollChild.height
        // Content height minus the scroll view's maxScrollAmount minus the current scroll offset.
        // For example, a height of 2000, maxScrollAmount of 500 and scrollY of 300 give 1200. The
        // value shrinks as the user scrolls down and can become negative.
        return nestedScrollChildHeight -
                view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
                    .maxScrollAmount -
                view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
                    .scrollY
    }


    /**
     * We want to execute our code at the end of the rendering cycle so we can actually get the
     * values we need instead of getting returned the initial values.
     */
    override fun setOnOpenArrowOrButton(action: (NestedScrollView) -> Unit): Boolean {
        // If the lookup yields null, the ?: branch returns false. Otherwise the result is post's,
        // which is true when the runnable was queued.
        val nestedScrollView =
            view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
        return nestedScrollView?.let {

            it.post {
                //is required since fragment might be detached by waiting which causes null pointer
                if (view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view) != null) {
                    // The action receives a fresh lookup rather than the captured scroll view.
                    val nestedScrollViewEvaluation =
                        view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
                    action(nestedScrollViewEvaluation)
                }
            }
        } ?: false
    }

    /**
     * This is measuredHeight from the last measure pass, which can differ from the laid-out height
     * used by getNestedChildHeight.
     */
    override fun getScrollViewChildMeasuredHeight(): Int {
        val nestedScrollChild =
            view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
                .getChildAt(0)
        return nestedScrollChild.measuredHeight
    }

    override fun getScrollViewMeasuredHeight(): Int {
        return view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view)
            .measuredHeight
    }

    override fun getScrollY(): Int {
        return view!!.findViewById<NestedScrollView>(R.id.ega_consent_nested_scroll_view).scrollY
    }

    companion object {
        const val CONSENT_LAYOUT_POSITION = 0
    }

}
