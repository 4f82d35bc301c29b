/*
 * Shows a list of security-key recovery options and opens either manual entry or scanning for the
 * chosen one. List calls are delegated to an embedded EgaListFragment, which is also placed into
 * this fragment's layout as a child. An injected presenter is bound in onStart and unbound in
 * onStop, so it drives the view only between those calls. Layout and navigation branch on
 * internalHuiConfig.isNewDesign: the new design opens standalone bottom sheets, and the old one
 * presents fragments on the enclosing bottom sheet.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyFragment
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyHuiBottomSheet
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanBottomSheet
import com.ibm.health.ega.ui.authentication.recovery.options.scan.SecurityKeyScanFragment
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListFragment
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.internalHuiConfig
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.util.doReplaceFragment
import org.koin.android.ext.android.inject

/**
 * The same listFragment instance receives the delegated EgaListView calls and is the child that is
 * displayed, so the presenter's list updates reach the visible list.
 */
@SuppressLint("ValidFragment")
class SecurityKeyOptionsFragment private constructor(
    private val listFragment: EgaListFragment<SecurityKeyOptionPresentation>
) :
    Fragment(),
    SecurityKeyOptionsView,
    EgaListView<SecurityKeyOptionPresentation> by listFragment,
    BottomSheetDelegate,
    HuiBottomSheetDelegate {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one builds a
     * fresh list fragment.
     */
    constructor() : this(EgaListFragment())

    private val presenter: SecurityKeyOptionsPresenter by inject()

    override fun onActionButtonClicked(): Boolean = false

    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutResId = if (internalHuiConfig.isNewDesign) {
            R.layout.ega_hui_authentication_registration_security_key_options_list
        } else {
            R.layout.ega_authentication_registration_security_key_options_list
        }

        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before onStart, so the list child is requested before the presenter binds.
        doReplaceFragment(childFragmentManager, R.id.ega_security_key_options_list_container, tag, true) {
            listFragment
        }
    }

    override fun onStart() {
        super.onStart()

        if (!internalHuiConfig.isNewDesign) {
            // Applies to the old design only, and does nothing when no bottom sheet is found.
            bottomSheet()?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT

            bottomSheetBarState(BottomSheet.BottomBarState.Cancel)
        }
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding comes before super.onStop, which mirrors binding after super.onStart.
        presenter.unbind()

        super.onStop()
    }

    override fun navigateToManualEntry() {
        if (internalHuiConfig.isNewDesign) {
            // If the fragment is detached, activity is null and nothing is shown.
            activity?.let {
                ManualSecurityKeyHuiBottomSheet().showBottomSheet(it.supportFragmentManager)
            }
        } else {
            bottomSheet()?.presentOnBottomSheet(ManualSecurityKeyFragment())
        }
    }

    override fun navigateToScanning() {
        if (internalHuiConfig.isNewDesign) {
            activity?.let {
                SecurityKeyScanBottomSheet().showBottomSheet(it.supportFragmentManager)
            }
        } else {
            bottomSheet()?.presentOnBottomSheet(SecurityKeyScanFragment())
        }
    }

    /**
     * requireContext throws when the fragment is detached, and the cast fails unless the host
     * context implements TechnicalErrorDialogView.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) {
        (requireContext() as TechnicalErrorDialogView).showTechnicalErrorDialog(throwable)
    }
}
