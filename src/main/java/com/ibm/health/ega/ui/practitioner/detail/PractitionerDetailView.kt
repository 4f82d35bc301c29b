/*
 * Lists what PractitionerDetailPresenter calls on its screen: setters for header, address,
 * messages and contact fields, a loading switch, string lookup and external actions, plus the
 * error dialog from TechnicalErrorDialogView.
 */
package com.ibm.health.ega.ui.practitioner.detail

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ui.dialog.EgaDialog

interface PractitionerDetailView : TechnicalErrorDialogView {

    fun setDetailViewHeaderInfo(
        title: String,
        subtitle1: String,
        @StringRes subtitle2: Int,
        isUploadedData: Boolean
    )

    fun setAddress(value: String?)
    fun setMessages(documentCount: Int, messages: List<Message>)
    fun setPhone(value: String?)
    fun setEmail(value: String?)
    fun setWebsite(value: String?)
    /**
     * action is an Intent action such as ACTION_DIAL, and data is the prefixed string built by the
     * presenter.
     */
    fun startExternalAction(action: String, data: String)
    fun setLoading(isLoading: Boolean)
    fun getString(@StringRes resId: Int): String
    fun showDialog(model: EgaDialog)
}
