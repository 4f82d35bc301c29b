/*
 * Describes dialogs as data: a sealed hierarchy of serializable values that carry string, style
 * and color resource ids, optional text parameters, button callbacks that receive a Context, a
 * cancelable flag and a tag. Each subclass fixes or defaults some of these values and passes them
 * up to the single base constructor. Whatever shows a dialog can therefore read every variant
 * through the same base properties, and only needs a subclass type for its extra fields, such as a
 * second message, a bold flag or an icon. The three action callbacks are mutable, so they can be
 * replaced after construction, while every other value is fixed once the object is built.
 */
package com.ibm.health.ui.dialog

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.ibm.health.ui.R
import java.io.Serializable

/**
 * Base class for all EgaDialogs.
 *
 * This abstract class acts as a base for all available EGA-Dialogs.
 * Every EgaDialog must contain at least [titleRes], [messageRes] and [positiveButtonText].
 * The action functions ([positiveAction], [negativeAction] and [neutralAction]) are optional.
 * The [tag] is set by default.
 */
sealed class EgaDialog(
    @StyleRes val styleRes: Int = R.style.EgaAlertDialogTheme,
    @StringRes val titleRes: Int?,
    val titleParameter: String = "",
    @StringRes val messageRes: Int,
    val messageParameter: String = "",
    @StringRes val positiveButtonText: Int?,
    @StringRes val negativeButtonText: Int? = null,
    @StringRes val neutralButtonText: Int? = null,
    var positiveAction: ((Context) -> Unit)? = null,
    var negativeAction: ((Context) -> Unit)? = null,
    var neutralAction: ((Context) -> Unit)? = null,
    @ColorRes val positiveActionColor: Int = R.color.ega_action_01,
    @ColorRes val negativeActionColor: Int = R.color.ega_action_01,
    @ColorRes val neutralActionColor: Int = R.color.ega_action_01,
    val isCancelable: Boolean = true,
    val tag: String = TAG
) : Serializable {
    /**
     * Holds the default tag for every subclass that does not pass a tag of its own; Message is the
     * only subclass that passes one, and it passes its own constant.
     */
    companion object {
        /**
         * canonicalName gives the fully qualified class name here, but the Java API declares it
         * nullable (it returns null for local or anonymous classes), so the Elvis fallback keeps
         * TAG a non-null String. Because the value is computed at runtime, it cannot be a const
         * val like Message.TAG.
         */
        val TAG = EgaDialog::class.java.canonicalName ?: "EgaDialog"
    }

    /**
     * Checks the runtime class against Delete only. DeleteDataPool and DeleteDeviceDialog extend
     * EgaDialog directly rather than Delete, which is final, so they return false here, as do
     * CloseConfirmation and DiscardChangesDialog.
     */
    fun isDeleteDialog(): Boolean = this is Delete

    /**
     * True only for instances of Error. A Message built with the same error strings still returns
     * false, because the check looks at the class and not at the resources it carries.
     */
    fun isErrorDialog(): Boolean = this is Error

    /**
     * General-purpose dialog whose only required argument is messageRes. The positive button
     * defaults to the OK string and the title to none. It is the one subclass that forwards a tag,
     * and its default tag resolves to its own companion TAG rather than the base one. The neutral
     * text, action and color are not forwarded, so they stay at the base defaults of null, null
     * and ega_action_01. isPositiveButtonBold is held here and not in the base, so code must cast
     * to Message to read it. The cancelable argument becomes the base isCancelable.
     */
    class Message(
        @StyleRes styleRes: Int = R.style.EgaAlertDialogTheme,
        @StringRes titleRes: Int? = null,
        @StringRes messageRes: Int,
        @StringRes positiveButtonText: Int? = R.string.ega_ok,
        @StringRes negativeButtonText: Int? = null,
        messageParameter: String = "",
        @ColorRes positiveActionColor: Int = R.color.ega_action_01,
        @ColorRes negativeActionColor: Int = R.color.ega_action_01,
        val isPositiveButtonBold: Boolean = false,
        positiveAction: ((Context) -> Unit)? = null,
        negativeAction: ((Context) -> Unit)? = null,
        cancelable: Boolean = true,
        tag: String = TAG
    ) : EgaDialog(
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        messageParameter = messageParameter,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = cancelable,
        tag = tag
    ) {
        /**
         * Inside Message, this companion shadows the outer EgaDialog companion, so the unqualified
         * TAG in the constructor default for tag refers to this one.
         */
        companion object {
            /**
             * A literal, so it can be a compile-time constant. For example, Message(messageRes =
             * r).tag is "Message", while Error().tag is the fully qualified base TAG, since Error
             * passes no tag.
             */
            const val TAG = "Message"
        }
    }

    /**
     * Defines a text dialog with an optional second message and an optional Lottie animation.
     */
    class Text(
        @StringRes titleRes: Int?,
        @StringRes val message1Res: Int,
        @StringRes val message2Res: Int? = null,
        val message2: String? = null,
        @StringRes positiveButtonText: Int? = null,
        val positiveButtonTextString: String? = null,
        positiveAction: ((Context) -> Unit),
        negativeAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_action_01,
        val message2Bold: Boolean = false,
        cancelable: Boolean = true,
        @RawRes val lottieAnimation: Int? = null
    ) : EgaDialog(
        styleRes = R.style.EgaTextDialogTheme,
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = cancelable
    )

    /**
     * Every argument has a default, so Error() alone yields the technical error title and message,
     * an OK positive button and a send-error negative button. Neither the style nor any of the
     * three colors is forwarded, so all of them keep the base defaults. titleRes is a non-null Int
     * here even though the base accepts null, so an Error always has a title id. Both actions
     * default to null, so any callback must be passed here or assigned later through the mutable
     * base properties.
     */
    class Error(
        @StringRes titleRes: Int = R.string.ega_error_app_technical_title,
        @StringRes messageRes: Int = R.string.ega_error_app_technical_message,
        @StringRes positiveButtonText: Int? = R.string.ega_ok,
        @StringRes negativeButtonText: Int? = R.string.ega_dialog_error_send_error_btn,
        positiveAction: ((Context) -> Unit)? = null,
        negativeAction: ((Context) -> Unit)? = null,
        cancelable: Boolean = true
    ) : EgaDialog(
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        isCancelable = cancelable
    )

    /**
     * Defines a general delete dialog. Contains defaults values for: Message/Button ids
     */
    class Delete(
        @StyleRes styleRes: Int = R.style.EgaAlertDialogTheme,
        @StringRes titleRes: Int? = null,
        @StringRes messageRes: Int = R.string.ega_entry_delete_confirmation_message,
        @StringRes positiveButtonText: Int? = R.string.ega_entry_delete_confirmation_yes_label,
        @StringRes negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: ((Context) -> Unit),
        negativeAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_support_01,
        messageParameter: String = "",
        cancelable: Boolean = false
    ) : EgaDialog(
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = messageRes,
        messageParameter = messageParameter,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = cancelable
    )

    /**
     * Defines a specialized delete dialog for deleting a data pool.
     * Contains defaults values for: Title/Button ids
     */
    class DeleteDataPool(
        @StringRes titleRes: Int = R.string.ega_datapool_delete_alert_title,
        @StringRes messageRes: Int,
        @StringRes val relevantRes: Int = R.string.ega_datapool_delete_alert_range_label,
        @StringRes val dataPoolRes: Int,
        @DrawableRes val iconRes: Int = R.drawable.ega_common_warning_dialog,
        @StringRes positiveButtonText: Int = R.string.ega_entry_delete_confirmation_yes_label,
        @StringRes  negativeButtonText: Int = R.string.ega_cancel,
        positiveAction: ((Context) -> Unit),
        negativeAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_support_01,
        cancelable: Boolean = true
    ) : EgaDialog(
        styleRes =  R.style.EgaAlertDialogTheme,
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = cancelable
    )

    /**
     * Defines an alert dialog.
     * Contains defaults values for: Title/Button ids
     */
    class Alert(
        @StyleRes styleRes: Int = R.style.EgaAlertDialogTheme,
        @StringRes titleRes: Int = R.string.ega_datapool_delete_alert_title,
        @StringRes val message1Res: Int,
        @StringRes val message2Res: Int? = null,
        val message2: String? = null,
        @StringRes positiveButtonText: Int = R.string.ega_forward,
        @StringRes negativeButtonText: Int = R.string.ega_cancel,
        positiveAction: ((Context) -> Unit),
        negativeAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_support_01,
        val isPositiveButtonBold: Boolean = false,
        val message2Bold: Boolean = false,
        cancelable: Boolean = true
    ) : EgaDialog(
        styleRes = styleRes,
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        isCancelable = cancelable
    )

    /**
     * Defines a general confirmation dialog.
     * Contains defaults values for: Title/Message/Button ids
     */
    class Confirmation(
        @StringRes titleRes: Int = R.string.ega_anamnese_save_data_alert_title,
        @StringRes val message1Res: Int = R.string.ega_anamnese_save_data_alert_text,
        @StringRes positiveButtonText: Int = R.string.ega_yes,
        @StringRes negativeButtonText: Int = R.string.ega_no,
        @StringRes neutralButtonText: Int = R.string.ega_cancel,
        positiveAction: (Context) -> Unit,
        negativeAction: ((Context) -> Unit)? = null,
        neutralAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_action_01,
        @ColorRes negativeActionColor: Int = R.color.ega_action_01,
        @ColorRes neutralActionColor: Int = R.color.ega_action_01,
        cancelable: Boolean = true
    ) : EgaDialog(
        titleRes = titleRes,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        neutralButtonText = neutralButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        neutralAction = neutralAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        neutralActionColor = neutralActionColor,
        isCancelable = cancelable
    )

    /**
     * Defines a general dialog to confirm the discard of changes.
     * Contains defaults values for: Title/Message/Button ids
     */
    class CloseConfirmation(
        @StringRes  titleRes: Int? = R.string.ega_entry_discard_data_title,
        @StringRes  message1Res: Int = R.string.ega_entry_discard_data_message,
        messageParameter: String = "",
        @StringRes positiveButtonText: Int = R.string.ega_entry_discard_data_yes_label,
        @StringRes  negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: ((Context) -> Unit),
        negativeAction: ((Context) -> Unit)? = null,
        neutralAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_hui_red_1,
        @ColorRes negativeActionColor: Int = R.color.ega_hui_brand_1,
        cancelable: Boolean = true
    ) : EgaDialog(
        styleRes = R.style.EgaHuiRoundedCornersDialogTheme,
        titleRes = titleRes,
        messageRes = message1Res,
        messageParameter = messageParameter,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        neutralAction = neutralAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = cancelable
    )

    /**
     * Defines a dialog to confirm for discarding changes.
     */
    class DiscardChangesDialog(
        titleRes: Int? = R.string.ega_entry_discard_data_title,
        messageRes: Int = R.string.ega_entry_discard_data_message,
        positiveButtonText: Int? = R.string.ega_entry_discard_data_yes_label,
        negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: ((Context) -> Unit)? = null,
        negativeAction: ((Context) -> Unit)? = null,
        positiveActionColor: Int = R.color.ega_support_01,
        negativeActionColor: Int = R.color.ega_action_01,
        isCancelable: Boolean = true
    ) : EgaDialog(
        styleRes = R.style.EgaAlertDialogTheme,
        titleRes = titleRes,
        messageRes = messageRes,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = isCancelable
    )

    /**
     * Defines a dialog to confirm for deleting a device.
     */
    class DeleteDeviceDialog(
        @StringRes titleRes: Int? = null,
        titleParameter: String = "",
        @StringRes val message1Res: Int = R.string.ega_entry_delete_device_message,
        @StringRes positiveButtonText: Int = R.string.ega_delete,
        @StringRes  negativeButtonText: Int? = R.string.ega_cancel,
        positiveAction: ((Context) -> Unit),
        negativeAction: ((Context) -> Unit)? = null,
        neutralAction: ((Context) -> Unit)? = null,
        @ColorRes positiveActionColor: Int = R.color.ega_hui_red_1,
        @ColorRes negativeActionColor: Int = R.color.ega_hui_brand_1,
        cancelable: Boolean = true
    ) : EgaDialog(
        styleRes = R.style.EgaHuiRoundedCornersDialogTheme,
        titleRes = titleRes,
        titleParameter = titleParameter,
        messageRes = message1Res,
        positiveButtonText = positiveButtonText,
        negativeButtonText = negativeButtonText,
        positiveAction = positiveAction,
        negativeAction = negativeAction,
        neutralAction = neutralAction,
        positiveActionColor = positiveActionColor,
        negativeActionColor = negativeActionColor,
        isCancelable = cancelable
    )
}
