/*
 * Shows a confirmation dialog for deleting a data pool, taking its text, icon, button labels,
 * actions and button colours from an EgaDialog.DeleteDataPool model. newInstance stores the model
 * as a serializable argument. onCreateDialog reads it back, fills the inflated layout, adds the
 * buttons, and sets their colours once the dialog is shown. The fragment is added under one tag at
 * most and dismisses itself whenever it pauses.
 */
package com.ibm.health.ui.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ibm.health.ui.R

class DeleteDataPoolDialogFragment: DialogFragment() {

    companion object {

        /**
         * Passing the model through arguments rather than a field lets the framework restore it
         * when the fragment is recreated.
         */
        fun newInstance(dialog: EgaDialog.DeleteDataPool): DeleteDataPoolDialogFragment {
            val dialogFragment = DeleteDataPoolDialogFragment()
            val args = Bundle().apply {
                putSerializable(EGA_ARG_DIALOG, dialog)
            }
            dialogFragment.arguments = args
            return dialogFragment
        }

        private const val DIALOG_TAG = "DELETE_DIALOG"
        private const val EGA_ARG_DIALOG = "arg_ega_delete_dialog"
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.layoutInflater
        val dialogView = inflater?.inflate(R.layout.ega_common_dialog_delete, null)
        val dialogBuilder = AlertDialog.Builder(activity)

        // A missing or differently typed argument gives null. The layout text then stays as
        // inflated, and the buttons fall back to default labels with no actions or colours.
        val dialogModel = arguments?.getSerializable(EGA_ARG_DIALOG) as? EgaDialog.DeleteDataPool
        dialogModel?.let {
            if (dialogView != null) {
                setModel(dialogView, it)
            }
        }
        val newDialog = dialogBuilder
            .setView(dialogView)
            .setButtons(dialogModel)
            .create()
        // Colours are applied in a show listener because AlertDialog.getButton only returns the
        // buttons once the dialog has been shown.
        dialogModel?.let { applyButtonColors(newDialog, it) }
        return newDialog
    }

    fun show(supportFragmentManager: FragmentManager) {
        // this prevents the dialog fragment being added twice (and the result in two dialogs)
        if (supportFragmentManager.findFragmentByTag(DIALOG_TAG) == null) {
            super.show(supportFragmentManager, DIALOG_TAG)
        }
    }

    override fun onPause() {
        // Dismissing here closes the dialog whenever the host leaves the foreground, so it is
        // never left open across a pause.
        dismiss()
        super.onPause()
    }

    private fun setModel(view: View, dialogModel: EgaDialog.DeleteDataPool) {
        // A null titleRes keeps the layout's title, while the other three text resources are
        // always set.
        dialogModel.titleRes?.let { res ->
            view.findViewById<TextView>(R.id.ega_title)?.text = view.context.getText(res)
        }
        view.findViewById<TextView>(R.id.ega_copySmall)?.text =
            view.context.getText(dialogModel.messageRes)

        view.findViewById<TextView>(R.id.ega_relevant)?.text =
            view.context.getText(dialogModel.relevantRes)

        view.findViewById<TextView>(R.id.ega_data_pool)?.text =
            view.context.getText(dialogModel.dataPoolRes)

        view.findViewById<ImageView>(R.id.ega_icon)?.let { icon ->
            if (dialogModel.iconRes > 0) {
                icon.setImageResource(dialogModel.iconRes)
                icon.colorFilter = PorterDuffColorFilter(
                    ContextCompat.getColor(view.context, R.color.ega_support_01),
                    PorterDuff.Mode.SRC_IN,
                )
            }
        }
    }

    private fun AlertDialog.Builder.setButtons(
        dialogModel: EgaDialog.DeleteDataPool?,
    ): AlertDialog.Builder {
        // Labels fall back to the yes and cancel string resources when the model or its button
        // text is null.
        this.setPositiveButton(
            dialogModel?.positiveButtonText ?: R.string.ega_entry_delete_confirmation_yes_label
        ) { _, _ ->
            dismiss()
            dialogModel?.positiveAction?.invoke(this@setButtons.context)
        }
        this.setNegativeButton(
            dialogModel?.negativeButtonText ?: R.string.ega_cancel
        ) { _, _ ->
            dismiss()
            dialogModel?.negativeAction?.invoke(this@setButtons.context)
        }
        return this
    }

    private fun applyButtonColors(dialog: AlertDialog, dialogModel: EgaDialog) {
        dialog.setOnShowListener {
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(
                ContextCompat.getColor(
                    dialog.context,
                    dialogModel.positiveActionColor
                )
            )

            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(
                ContextCompat.getColor(
                    dialog.context,
                    dialogModel.negativeActionColor
                )
            )
        }
    }
}
