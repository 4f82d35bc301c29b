/*
 * Shows a fixed technical-error alert whose OK button closes the hosting activity as well as the
 * dialog. show removes any earlier instance under the same tag in the same transaction, adds the
 * transaction to the back stack and shows this instance, so repeated calls leave one dialog.
 */
package com.ibm.ega.central

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

internal class CentralDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setMessage(R.string.central_error_app_technical_message)
        alertDialog.setTitle(R.string.central_error_app_technical_title)
        alertDialog.setPositiveButton(R.string.central_dialog_ok) { dialog, _ ->
            activity?.finish()
            dialog.dismiss()
        }
        return alertDialog.create()
    }

    fun show(fragmentManager: FragmentManager) {
        val fragmentTransaction = fragmentManager.beginTransaction()
        val prevFragment = fragmentManager.findFragmentByTag(DIALOG_TAG)
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment)
        }
        fragmentTransaction.addToBackStack(null)
        show(fragmentTransaction, DIALOG_TAG)
    }

    companion object {
        private const val DIALOG_TAG = "CENTRAL_EGA_ALERT_DIALOG"
    }
}
