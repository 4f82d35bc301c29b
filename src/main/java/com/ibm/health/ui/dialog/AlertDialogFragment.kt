/*
 * A dialog fragment shows an alert described by a serializable EgaDialog model passed in its
 * arguments. newInstance stores the model and copies its cancelable flag. onCreateDialog reads the
 * model back, picks the new or old layout from the global design flag, and fills in the title and
 * messages. It wires the two buttons to dismiss the dialog and then run the model's actions, and
 * colors the buttons once the dialog is shown. The fragment dismisses itself whenever it pauses.
 */
package com.ibm.health.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.ibm.health.ui.R
import com.ibm.health.ui.internalHuiConfig
import com.ibm.health.ui.util.setOrHideIfEmpty

class AlertDialogFragment : DialogFragment() {

    companion object {
        private const val DIALOG_TAG = "ALERT_DIALOG"
        private const val EGA_ARG_DIALOG = "arg_ega_alert_dialog"
        fun newInstance(dialog: EgaDialog): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val args = Bundle().apply {
                // Stored in the arguments bundle so the model is restored when the system
                // recreates the fragment.
                putSerializable(EGA_ARG_DIALOG, dialog)
            }
            fragment.arguments = args
            fragment.isCancelable = dialog.isCancelable
            return fragment
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A model that is not an Alert yields null, which gives a builder without a style, default
        // button labels, and no text or colors applied.
        val dialogModel = arguments?.getSerializable(EGA_ARG_DIALOG) as? EgaDialog.Alert
        val dialogView = activity?.layoutInflater?.inflate(
            if (internalHuiConfig.isNewDesign) {
                R.layout.ega_common_dialog_alert_new
            } else {
                R.layout.ega_common_dialog_alert
            }
            , null
        )
        val dialogBuilder = dialogModel?.let {
            AlertDialog.Builder(this@AlertDialogFragment.activity, it.styleRes)
        } ?: AlertDialog.Builder(activity)

          dialogBuilder.setView(dialogView)
              .setButtons(dialogModel)
              .create()

        dialogModel?.let { safeDialogModel ->
            dialogView?.let { safeDialogView ->
                safeDialogView.setModel(safeDialogModel, safeDialogView)
            }
        }

        return dialogBuilder.create().apply {
            dialogModel?.let { safeModel ->
                applyButtonColors(this, safeModel)
            }
        }
    }

    fun show(supportFragmentManager: FragmentManager) {
        // Skips showing if a fragment with this tag is already present, so repeated calls do not
        // stack duplicate dialogs.
        if (supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            this.show(supportFragmentManager, DIALOG_TAG)
        }
    }

    override fun onPause() {
        // The alert is closed whenever the fragment pauses, for example when the host goes to the
        // background.
        dismiss()
        super.onPause()
    }

    private fun View.setModel(dialogModel: EgaDialog.Alert, dialogView: View?) {
            dialogModel.titleRes?.let { titleRes ->
            dialogView?.apply {
                findViewById<TextView>(R.id.ega_alert_title)?.let { alertTitle ->
                    alertTitle.text = this@setModel.context.getText(titleRes)
                }
            }
        }
        dialogView?.apply {
            findViewById<TextView>(R.id.ega_alert_text1)?.let {
                it.setOrHideIfEmpty(this@setModel.context.getString(dialogModel.message1Res))
            }
        }
        dialogView?.apply {
            findViewById<TextView>(R.id.ega_alert_text2)?.let {
                // An explicit message2 string wins over message2Res, and if both are null, null is
                // passed on.
                it.setOrHideIfEmpty(dialogModel.message2 ?: dialogModel.message2Res?.let { res -> this@setModel.context.getString(res) })
            }
        }
        if (dialogModel.message2Bold) {
            setMessage2Bold(dialogView)
        }
    }

    private fun AlertDialog.Builder.setButtons(dialogModel: EgaDialog.Alert?): AlertDialog.Builder {
        return this
            .setPositiveButton(dialogModel?.positiveButtonText ?: R.string.ega_entry_delete_confirmation_yes_label) { _, _ ->
                dismiss()
                dialogModel?.apply {
                    positiveAction?.invoke(this@setButtons.context)
                }
            }
            .setNegativeButton(dialogModel?.negativeButtonText ?: R.string.ega_cancel) { _, _ ->
                dismiss()
                dialogModel?.apply {
                   negativeAction?.invoke(this@setButtons.context)
                }
            }
    }

    private fun applyButtonColors(alertDialog: AlertDialog, dialogModel: EgaDialog) {
        // Buttons are fetched in the show listener because an AlertDialog's buttons do not exist
        // until it is shown.
        alertDialog.setOnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).apply {
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        dialogModel.positiveActionColor
                    )
                )
                // The bold typeface applies only to Alert models that request it, while the colors
                // apply to any EgaDialog.
                if (dialogModel is EgaDialog.Alert && dialogModel.isPositiveButtonBold) {
                    typeface = ResourcesCompat.getFont(context, R.font.ega_ibmplexsans_semibold)
                }
            }
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(
                    ContextCompat.getColor(
                        alertDialog.context,
                        dialogModel.negativeActionColor
                    )
                )
        }
    }

    private fun setMessage2Bold(dialogView: View?) {
        // setTextAppearance(int) exists only from API 23, so older versions need the overload that
        // takes a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Message 1 gets the body style and message 2 gets semibold, so the second line stands
            // out.
            dialogView?.findViewById<TextView>(R.id.ega_alert_text1)?.setTextAppearance(R.style.EgaText_Body_Text_02)
            dialogView?.findViewById<TextView>(R.id.ega_alert_text2)?.setTextAppearance(R.style.EgaText_Semibold)
        } else {
            dialogView?.findViewById<TextView>(R.id.ega_alert_text1)?.setTextAppearance(context, R.style.EgaText_Body_Text_02)
            dialogView?.findViewById<TextView>(R.id.ega_alert_text2)?.setTextAppearance(context, R.style.EgaText_Semibold)
        }
    }
}
