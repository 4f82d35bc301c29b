/*
 * Turns a Throwable into a TechnicalErrorContent and shows it in an alert dialog, or skips the
 * dialog and asks the host app to log out. newInstance resolves the content and stores it in the
 * fragment arguments with the throwable, the caller's tag and two flags. onCreateDialog and
 * onStart read those arguments back. onCreateDialog builds the dialog. onStart wires the neutral
 * report button, which sends the throwable to the remote logger. handleError registers every
 * dialog under one fixed fragment tag, so a call made while one is already showing does nothing.
 */
package com.ibm.health.ega.ui.common.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.logging.EgaLogger
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.result.EgaResult
import com.ibm.health.ega.ui.common.exception.EgaUserFriendlyException
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.dialog.DialogListener
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.StreamResetException
import org.koin.android.ext.android.inject

internal class TechnicalErrorDialogFragment : DialogFragment() {

    private val remoteLogger: EgaLogger by inject()

    /**
     * Null when the arguments are missing or hold no Throwable under this key.
     */
    private val throwable: Throwable? by lazy { arguments?.getSerializable(EGA_ARG_THROWABLE) as? Throwable }

    private val content: TechnicalErrorContent? by lazy { arguments?.getSerializable(EGA_ARG_CONTENT) as? TechnicalErrorContent }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val content = content
        if (content != null) {
            // A forced logout comes from token-expired content or from the always-logout flag; for
            // example, a RequestFailedException with code 401 forces it even when alwaysLogout is
            // false.
            val forceLogout =
                content is TechnicalErrorContent.TokenExpired ||
                    arguments?.getBoolean(EGA_ARG_ALWAYS_LOGOUT, false) ?: false
            // With critical-error forwarding active and a forced logout, no dialog is built; the
            // fragment dismisses itself and publishes the logout instead.
            val dialog = if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.FORWARD_CRITICAL_ERRORS_TO_HOST_APP) && forceLogout) {
                dismiss()
                logout(content)
                null
            } else {
                createDialog(content, forceLogout)
            }
            if (dialog != null) {
                return dialog
            }
        }
        // Reached when content is null, when createDialog finds no activity, or after the logout
        // branch; the base class then supplies a plain Dialog.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Alert dialog buttons exist only once the dialog has been shown, so the report button is
        // wired here rather than in onCreateDialog.
        val dialog = dialog as? AlertDialog ?: return
        val reportButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
        val tag = content
        // Only Technical content gets a neutral button (see createDialog), so other content never
        // touches the report button.
        if (tag != null && tag is TechnicalErrorContent.Technical) {

            val dialogTag = arguments?.getString(EGA_ARG_TAG) ?: EGA_TECHNICAL_ERROR_TAG
            val forceLogout = arguments?.getBoolean(EGA_ARG_ALWAYS_LOGOUT, false) ?: false
            // Replacing the button's own click listener keeps the dialog open after the click, so
            // its title and message can change to the confirmation that the report was sent.
            reportButton.setOnClickListener {
                try {
                    // Sends the content's message, or the generic technical message when it has
                    // none, together with the original throwable.
                    remoteLogger.error(
                        content?.message ?: getString(R.string.ega_error_app_technical_message),
                        throwable
                    )
                    reportButton.visibility = View.GONE
                    dialog.setTitle(R.string.ega_error_report_send_title)
                    dialog.setMessage(getString(R.string.ega_error_report_send_message))
                } catch (sendException: Exception) {
                    if (forceLogout) {
                        logout(tag)
                    } else {
                        (activity as? DialogListener)?.onDialogAction(reportButton.id, dialogTag)
                    }
                    dismiss()
                }
            }

        }
    }

    /**
     * Returns null when the fragment has no activity, which makes onCreateDialog fall back to the
     * base dialog.
     */
    private fun createDialog(content: TechnicalErrorContent, forceLogout: Boolean): AlertDialog? {
        val activity = activity
        if (activity != null) {
            // An explicit title or message string takes precedence over the resource id.
            val title = content.title ?: getString(content.titleResId)
            val message = content.message ?: getString(content.messageResId)
            val tag = arguments?.getString(EGA_ARG_TAG) ?: EGA_TECHNICAL_ERROR_TAG

            val alertDialog = AlertDialog.Builder(activity, R.style.EgaAlertDialogBoldTitleTheme)
                .setTitle(if (content.showTitle) title else null)
                .setMessage(message)
                .setPositiveButton(getString(R.string.ega_ok)) { _, _ ->
                    if (forceLogout) {
                        // On confirm, a forced logout goes to the host app; otherwise the
                        // activity's DialogListener receives this fragment's id and the stored
                        // tag, and the activity is finished if requested.
                        logout(content)
                    } else {
                        (this@TechnicalErrorDialogFragment.activity as? DialogListener)?.onDialogAction(id, tag)
                        if (arguments?.getBoolean(EGA_ARG_FINISH_ACTIVITY) == true) activity?.finish()
                    }
                }

            if (content is TechnicalErrorContent.Technical) {
                // The listener is null here because onStart installs the real one.
                alertDialog.setNeutralButton(R.string.ega_error_report_send_text, null)
            }

            return alertDialog.create()
        }
        return null
    }

    /**
     * Notifies the host app of a problem that requires a log out.
     */
    private fun logout(content: TechnicalErrorContent?) {
        // Does nothing without an activity. Token expiry maps to SESSION_EXPIRED, network content
        // to CONNECTION_ERROR, and anything else (including null) to GENERAL_ERROR; for example,
        // Timeout content yields CONNECTION_ERROR.
        activity?.let {
            EgaModule.getInstance().publishLogoutOrFail(
                activity = it,
                resultCode = content?.let { content ->
                    when (content) {
                        is TechnicalErrorContent.TokenExpired -> EgaResult.SESSION_EXPIRED.code
                        is TechnicalErrorContent.Connection,
                        is TechnicalErrorContent.Offline,
                        is TechnicalErrorContent.Timeout -> EgaResult.CONNECTION_ERROR.code
                        else -> EgaResult.GENERAL_ERROR.code
                    }
                } ?: EgaResult.GENERAL_ERROR.code
            )
        }
    }

    companion object {
        private const val UNAUTHORIZED_STATUS = 401
        const val EGA_TECHNICAL_ERROR_TAG = "ega_technical_error"
        private const val EGA_ARG_THROWABLE = "arg_ega_throwable"
        private const val EGA_ARG_CONTENT = "arg_ega_content"
        private const val EGA_ARG_TAG = "arg_ega_tag"
        private const val EGA_ARG_ALWAYS_LOGOUT = "arg_ega_always_logout"
        private const val EGA_ARG_FINISH_ACTIVITY = "arg_ega_finish_activity"

        fun handleError(
            supportFragmentManager: FragmentManager?,
            throwable: Throwable,
            tag: String = EGA_TECHNICAL_ERROR_TAG,
            alwaysLogout: Boolean = false,
            isCancelable: Boolean = false
        ) {
            supportFragmentManager?.let {
                // This check keeps a second error from stacking a dialog on top of one that is
                // already showing.
                if (!isTechnicalErrorShown(it)) {
                    // The fragment is always added under EGA_TECHNICAL_ERROR_TAG; the caller's tag
                    // only travels in the arguments for listener callbacks. Running the pending
                    // transactions at once makes the fragment findable by the next
                    // isTechnicalErrorShown call.
                    newInstance(
                        throwable,
                        tag = tag,
                        alwaysLogout = alwaysLogout
                    ).also { dialog -> dialog.isCancelable = isCancelable }.show(it, EGA_TECHNICAL_ERROR_TAG)
                    it.executePendingTransactions()
                }
            }
        }

        fun isTechnicalErrorShown(fragmentManager: FragmentManager): Boolean {
            // False when no fragment carries the shared tag.
            return fragmentManager.findFragmentByTag(EGA_TECHNICAL_ERROR_TAG)?.let { fragment ->
                (fragment as DialogFragment).showsDialog
            } ?: false
        }

        fun newInstance(
            throwable: Throwable,
            tag: String = EGA_TECHNICAL_ERROR_TAG,
            alwaysLogout: Boolean = false,
            finishActivity: Boolean = false
        ): TechnicalErrorDialogFragment {
            val content = resolveContent(throwable)
            return TechnicalErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EGA_ARG_THROWABLE, throwable)
                    putSerializable(EGA_ARG_CONTENT, content)
                    putSerializable(EGA_ARG_TAG, tag)
                    putBoolean(EGA_ARG_ALWAYS_LOGOUT, alwaysLogout)
                    putBoolean(EGA_ARG_FINISH_ACTIVITY, finishActivity)
                }
                // Non-cancelable by default; handleError overrides this with its own isCancelable
                // value.
                isCancelable = false
            }
        }

        /**
         * Transforms [Throwable] to the [TechnicalErrorContent].
         */
        private fun resolveContent(throwable: Throwable): TechnicalErrorContent {
            // Cases are checked in order. For example, a RequestFailedException with code 401
            // becomes TokenExpired, while code 500 becomes Technical.
            return when (throwable) {
                is UnknownHostException -> TechnicalErrorContent.Offline()
                is StreamResetException -> TechnicalErrorContent.Connection()
                is SocketTimeoutException -> TechnicalErrorContent.Timeout()
                is NetworkError.UserNotSignedInException -> TechnicalErrorContent.TokenExpired()
                is NetworkError.RequestFailedException -> {
                    when (throwable.error.code) {
                        UNAUTHORIZED_STATUS -> TechnicalErrorContent.TokenExpired()
                        else -> TechnicalErrorContent.Technical()
                    }
                }
                is EgaUserFriendlyException -> {
                    // Keeps the exception's localized message and falls back to the generic title
                    // and message resources when the exception gives none.
                    TechnicalErrorContent(
                        message = throwable.localizedMessage,
                        titleResId = throwable.titleRes ?: R.string.ega_error_connection_title,
                        messageResId = throwable.messageRes ?: R.string.ega_error_app_technical_message,
                        showTitle = throwable.showTitle,
                    )
                }
                else -> TechnicalErrorContent.Technical()
            }
        }
    }
}
