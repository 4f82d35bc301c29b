/*
 * Shows a key entry field and a continue button in a vertical layout built in code, and hands the
 * entered text to the injected presenter. The presenter is bound to this view in onStart and
 * unbound in onStop, so it can call back only while the fragment is started. On success the host
 * activity finishes with RESULT_OK. Errors are shown in a technical error dialog.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.koin.android.ext.android.inject

/**
 * A field for the security key as printed on the saved key, and a button that starts the recovery.
 */
class ManualSecurityKeyFragment : Fragment(), ManualSecurityKeyView, BottomSheetDelegate {

    private val presenter: ManualSecurityKeyPresenter by inject()

    /**
     * Returns false, so the bottom sheet's FAB click is not handled by this fragment.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val keyField = EditText(context).apply { setHint(R.string.ega_registration_key_entry_manual) }
        val confirmButton = Button(context).apply {
            setText(R.string.ega_continue)
            // The text is passed as typed, without trimming; checking it is left to the presenter.
            setOnClickListener { presenter.onKeyEntered(keyField.text.toString()) }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(keyField)
            addView(confirmButton)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop stops presenter callbacks before the fragment counts as
        // stopped.
        presenter.unbind()
        super.onStop()
    }

    /**
     * The key pair is recovered and the user signed in: the recovery screen ends successfully.
     */
    override fun navigateToTimeline() {
        // activity is null once the fragment is detached, and then nothing happens.
        activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * activity may be null; in that case the null fragment manager is passed on to handleError.
     */
    override fun showTechnicalErrorDialog(throwable: Throwable) =
        TechnicalErrorDialogFragment.handleError(activity?.supportFragmentManager, throwable)
}
