package com.ibm.health.ega.ui.practitioner.detail

import android.content.Intent
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.usecase.GetPractitionerDetailPresentationUseCase
import io.reactivex.rxkotlin.subscribeBy

class PractitionerDetailPresenter(
    private val practitionerId: String,
    private val clientId: String?,
    private val getPractitionerDetailPresentationUseCase: GetPractitionerDetailPresentationUseCase,
    private val loadInboxDocumentUseCase: EgaLoadInboxDocumentUseCase,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<PractitionerDetailView>() {

    companion object {
        const val EMAIL_PREFIX = "mailto:"
        const val PHONE_PREFIX = "tel:"
        const val WEBSITE_PREFIX = "http://"
    }

    /**
     * Runs after a view is bound. The success value is destructured into the practitioner
     * presentation and the list of inbox messages, and view::setLoading is passed to toggleLoading
     * around the request.
     */
    override fun afterBind(view: PractitionerDetailView) {

        getPractitionerDetailPresentationUseCase
                .execute(practitionerId, clientId)
                .applySchedulers(scheduler)
                .toggleLoading(view::setLoading)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = { (practitionerPresentation, inboxMessages) ->
                        with(view) {
                            setDetailViewHeaderInfo(
                                title = practitionerPresentation.name,
                                subtitle1 = practitionerPresentation.qualification,
                                subtitle2 = practitionerPresentation.sourceResId,
                                isUploadedData = practitionerPresentation.isUploadedData
                            )
                            // A null address is replaced by the placeholder text read through the
                            // view's getString.
                            setAddress(
                                practitionerPresentation.address ?: getString(R.string.ega_doctors_address_placeholder)
                            )
                            // documentCount is the size of the same list, so three messages give
                            // 3.
                            setMessages(
                                documentCount = inboxMessages.count(),
                                messages = inboxMessages
                            )
                            setPhone(practitionerPresentation.phone)
                            setEmail(practitionerPresentation.email)
                            setWebsite(practitionerPresentation.website)
                        }
                    }
                ).disposeOnUnbind()
    }

    fun onPhoneClicked(number: String?) {
        // A null number, or one that takeIfNotBlank maps to null, is reported through
        // logAndShowError as a NullPointerException instead of dialing. A number "0301234" becomes
        // "tel:0301234" with ACTION_DIAL.
        number?.takeIfNotBlank()?.let { nonNullPhoneNumber ->
            view?.startExternalAction(action = Intent.ACTION_DIAL, data = buildPhoneNumberWithPrefix(nonNullPhoneNumber))
        } ?: logAndShowError(NullPointerException("Practitioner cannot be called since phone number is null"))
    }

    fun onEmailClicked(email: String?) {
        // Follows the phone pattern: the address gets the "mailto:" prefix and is sent with
        // ACTION_SENDTO. A missing or blank value is reported as an error.
        email?.takeIfNotBlank()?.let { nonNullEmail ->
            view?.startExternalAction(action = Intent.ACTION_SENDTO, data = buildEmailAddressWithPrefix(nonNullEmail))
        } ?: logAndShowError(NullPointerException("Practitioner email cannot be send since email address is null"))
    }

    fun onWebsiteClicked(url: String?) {
        url?.takeIfNotBlank()?.let { nonNullUrl ->
            view?.startExternalAction(
                action = Intent.ACTION_VIEW,
                data = buildWebsiteWithPrefix(nonNullUrl)
            )
        } ?: logAndShowError(NullPointerException("Practitioner website cannot be opened since website url is null"))
    }

    fun buildPhoneNumberWithPrefix(number: String) = "$PHONE_PREFIX$number"

    fun buildEmailAddressWithPrefix(email: String) = "$EMAIL_PREFIX$email"

    fun buildWebsiteWithPrefix(website: String) = if (!website.startsWith("http")) {
        "$WEBSITE_PREFIX$website"
    } else {
        website
    }

    /**
     * Calls messageCallback with a Message whose file is set. This happens either at once, or
     * after a download through loadInboxDocumentUseCase.
     */
    fun downloadDocument(
        message: Message,
        messageCallback: (Message) -> Unit
    ) {
        if (message.file != null) {
            // message already contains path
            messageCallback(message)
        } else {
            // Without originalMessage there is nothing to download from, so a technical error
            // dialog is shown and messageCallback is never called.
            if (message.originalMessage == null) {
                view?.showTechnicalErrorDialog(Throwable("Message has no original message attached. Something is not correct"))
            } else {
                // On success the callback gets a copy of the message whose file comes from the
                // downloaded document. On error only logAndShowError runs.
                loadInboxDocumentUseCase.downloadDocument(message.originalMessage) // download only if not already downloaded
                        .applySchedulers(scheduler)
                        .subscribeBy(
                            onError = ::logAndShowError,
                            onSuccess = {
                                messageCallback(message.copy(file = it.document.file))
                            }
                        ).disposeOnUnbind()
            }
        }
    }

}
