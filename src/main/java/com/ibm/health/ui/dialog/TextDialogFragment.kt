/*
 * Shows a text dialog built from an EgaDialog.Text model stored in the arguments. The dialog uses
 * a custom layout with a title, one or two messages and an optional Lottie animation, plus a
 * single positive button. onCreateDialog inflates the layout and picks a builder themed by the
 * model, or a plain one when there is no Text model. It then adds the button, fills the views
 * through toModel and creates the dialog. Button colors are applied on show, and the dialog is
 * dismissed whenever the host pauses.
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.ibm.health.ui.R

internal class TextDialogFragment : DialogFragment() {

    companion object {
        private const val EGA_ARG_DIALOG = "arg_ega_text_dialog"
        private const val DIALOG_TAG = "TEXT_DIALOG"

        fun newInstance(dialog: EgaDialog): TextDialogFragment {
            val fragment = TextDialogFragment()
            val bundle = Bundle().apply {
                putSerializable(EGA_ARG_DIALOG, dialog)
            }
            fragment.arguments = bundle
            fragment.isCancelable = dialog.isCancelable
            return fragment
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the dialog hosts the view. The result is null when the
        // fragment has no activity.
        val dialogView = activity?.layoutInflater?.inflate(R.layout.ega_common_dialog_text, null)
        // The safe cast gives null both for a missing argument and for any EgaDialog that is not
        // Text. That selects the unthemed builder and the ega_ok button.
        val dialogModel = arguments?.getSerializable(EGA_ARG_DIALOG) as? EgaDialog.Text

        val builder = dialogModel?.let {
            AlertDialog.Builder(activity, dialogModel.styleRes)
        } ?: kotlin.run { AlertDialog.Builder(activity) }

        // Builder setters change and return the same builder, so the view and button set here
        // carry into the dialog created further down.
        builder
            .setView(dialogView)
            .toButtonAndCreate(builder, dialogModel)
            .create()

        dialogModel?.also {
            dialogView?.also { dialogModel.toModel(dialogView, dialogView) }
        }
        // This is the dialog that is returned and styled, and its views are already filled by now.
        val alertDialog = builder.create()
        dialogModel?.also {
            applyButtonColors(alertDialog, dialogModel)
        }
        return alertDialog
    }

    /**
     * Its tag differs from the info dialog's, so one of each can be open at once, but never two
     * text dialogs.
     */
    fun show(supportFragmentManager: FragmentManager) {
        supportFragmentManager.findFragmentByTag(DIALOG_TAG) ?: show(supportFragmentManager, DIALOG_TAG)
    }

    override fun onPause() {
        dismiss()
        super.onPause()
    }

    /**
     * In the only call, root and dialogView are the same view. If both message2 and message2Res
     * are set, message2 wins. If neither is set, ega_alert_text_2 keeps its layout state.
     */
    private fun EgaDialog.Text.toModel(root: View?, dialogView: View?) {
        this.titleRes?.let {
            dialogView?.findViewById<TextView>(R.id.ega_alert_title)?.text = root?.context?.getText(it)
        }
        dialogView?.findViewById<TextView>(R.id.ega_alert_text_1)?.text = root?.context?.getText(this.message1Res)
        this@TextDialogFragment.isCancelable = this.isCancelable
        this.message2?.let {
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)?.text = it
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)?.visibility = View.VISIBLE
        }
            ?: this.message2Res?.let {
                dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)?.text = root?.context?.getText(it)
                dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)?.visibility = View.VISIBLE
            }
        // Restyles both message views even when no second message is set.
        if (this.message2Bold) {
            setMessage2Bold(dialogView)
        }
        this.lottieAnimation?.let {
            dialogView?.findViewById<LottieAnimationView>(R.id.ega_alert_animation)?.visibility = View.VISIBLE
            dialogView?.findViewById<LottieAnimationView>(R.id.ega_alert_animation)?.setAnimation(it)
        }
    }

    /**
     * The receiver and builder are the same object here, and only the positive button is set. The
     * label comes from positiveButtonTextString, then positiveButtonText, then ega_ok. The action
     * receives the builder's context.
     */
    private fun AlertDialog.Builder.toButtonAndCreate(
        builder: AlertDialog.Builder,
        dialogModel: EgaDialog.Text?
    ): AlertDialog.Builder {
        dialogModel?.positiveButtonTextString?.let {
            builder.setPositiveButton(it) { _, _ ->
                dismiss()
                dialogModel.positiveAction?.invoke(builder.context)
            }
        } ?: kotlin.run {
            builder.setPositiveButton(dialogModel?.positiveButtonText ?: R.string.ega_ok) { _, _ ->
                dismiss()
                dialogModel?.positiveAction?.invoke(builder.context)
            }
        }

        return builder
    }

    private fun applyButtonColors(alertDialog: AlertDialog, dialogModel: EgaDialog) {
        alertDialog.setOnShowListener {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    alertDialog.context,
                    dialogModel.positiveActionColor
                )
            )

            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                ContextCompat.getColor(
                    alertDialog.context,
                    dialogModel.negativeActionColor
                )
            )
        }
    }

    /*
     * Switches the text appearance of both messages, using the older API below Android M.
     */
    private fun setMessage2Bold(dialogView: View?) {
        // setTextAppearance(Int) exists only from API 23, and older versions need the overload
        // that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_1)?.setTextAppearance(R.style.EgaText_Body_Text_02)
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)?.setTextAppearance(R.style.EgaText_Semibold)
        } else {
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_1)?.setTextAppearance(
                context,
                R.style.EgaText_Body_Text_02
            )
            dialogView?.findViewById<TextView>(R.id.ega_alert_text_2)?.setTextAppearance(context, R.style.EgaText_Semibold)
        }
    }
}
