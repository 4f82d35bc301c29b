/*
 * Shows an alert dialog described by a serializable EgaDialog model. newInstance puts the model in
 * the fragment arguments. onCreateDialog reads it back and builds an AppCompat AlertDialog with a
 * title, a message and up to three buttons. If the model or the activity is missing, it falls back
 * to the default dialog. Button clicks and cancellation report to the host activity when it
 * implements DialogListener, and button clicks then run the model's own action. Button colors are
 * applied only once the dialog is shown.
 */
package com.ibm.health.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ibm.health.ui.R

internal class InfoDialogFragment : DialogFragment() {

    companion object {
        private const val EGA_ARG_DIALOG = "arg_ega_dialog"
        const val DIALOG_TAG = "ega_info_dialog"

        /**
         * The model is kept in the arguments Bundle so it comes back when the fragment is
         * recreated. isCancelable is copied now so back presses and outside taps follow the model.
         */
        fun newInstance(egaDialog: EgaDialog): InfoDialogFragment {
            val fragment = InfoDialogFragment()
            val bundle = Bundle().apply {
                putSerializable(EGA_ARG_DIALOG, egaDialog)
            }
            fragment.arguments = bundle
            fragment.isCancelable = egaDialog.isCancelable
            return fragment
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogModel = arguments?.getSerializable(EGA_ARG_DIALOG)

        dialogModel?.let {
            // createDialog returns null when the fragment has no activity, and that case also
            // falls back to super.
            return createDialog(it as EgaDialog) ?: super.onCreateDialog(savedInstanceState)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Any fragment already registered under DIALOG_TAG blocks this one, so a second info
        // dialog requested while one is showing is dropped.
        supportFragmentManager.findFragmentByTag(DIALOG_TAG) ?: show(supportFragmentManager, DIALOG_TAG)
    }

    private fun createDialog(egaDialog: EgaDialog): AlertDialog? {
        // Captured once here; the button actions receive this reference instead of reading
        // activity after dismiss().
        val currentActivity = activity ?: return null
        // A null titleRes gives no title. A null button text leaves that button without a label,
        // and AlertDialog shows only buttons that have text.
        val alertDialog = AlertDialog.Builder(activity as FragmentActivity, egaDialog.styleRes)
            .setTitle(egaDialog.titleRes?.let { getString(it, egaDialog.titleParameter) })
            .setMessage(getString(egaDialog.messageRes, egaDialog.messageParameter))
            .setPositiveButton(
                egaDialog.positiveButtonText?.let { getString(it) },
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Each click dismisses first, then notifies the listener with this
                        // fragment's id and the shared tag, then runs the model's action, if any.
                        // A fragment added only by tag has id 0, so the tag is what tells dialogs
                        // apart.
                        dismiss()
                        (activity as? DialogListener)?.onDialogAction(this@InfoDialogFragment.id, DIALOG_TAG)
                        egaDialog.positiveAction?.invoke(currentActivity)
                    }
                })
            .setNegativeButton(
                egaDialog.negativeButtonText?.let { getString(it) },
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dismiss()
                        (activity as? DialogListener)?.onDialogAction(this@InfoDialogFragment.id, DIALOG_TAG)
                        egaDialog.negativeAction?.invoke(currentActivity)
                    }
                })
            .setNeutralButton(
                egaDialog.neutralButtonText?.let { getString(it) },
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dismiss()
                        (activity as? DialogListener)?.onDialogAction(this@InfoDialogFragment.id, DIALOG_TAG)
                        egaDialog.neutralAction?.invoke(currentActivity)
                    }
                })
            .setCancelable(egaDialog.isCancelable)
            .create()
        applyButtonColors(alertDialog, egaDialog)
        return alertDialog
    }

    override fun onCancel(dialog: DialogInterface?) {
        // Reached only when the dialog is cancelable, so the listener hears about cancellation as
        // well as clicks.
        super.onCancel(dialog)
        (activity as? DialogListener)?.onDialogAction(this.id, DIALOG_TAG)
    }

    override fun onPause() {
        dismiss()
        super.onPause()
    }

    private fun applyButtonColors(alertDialog: AlertDialog, dialogModel: EgaDialog) {
        // Button views are reached only once the dialog is shown. Setting this listener replaces
        // any earlier OnShowListener.
        alertDialog.setOnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    alertDialog.context,
                    dialogModel.positiveActionColor
                )
            )

            // Only the Message variant carries the bold flag, which switches the positive button
            // to the semibold font.
            when (dialogModel) {
                is EgaDialog.Message -> {
                    if (dialogModel.isPositiveButtonBold) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).typeface = ResourcesCompat.getFont(
                            alertDialog.context,
                            R.font.ega_ibmplexsans_semibold
                        )
                    }
                }
                else -> Unit
            }

            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    alertDialog.context,
                    dialogModel.negativeActionColor
                )
            )

            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                ContextCompat.getColor(
                    alertDialog.context,
                    dialogModel.neutralActionColor
                )
            )
        }
    }
}
