/*
 * Builds the practitioner detail data by merging KV-Connect messages found for the practitioner
 * with inbox messages for the client, then connecting to the practitioner and resolving its
 * organization. The steps are chained through Singles: messages first, then the practitioner
 * (organisation info is attached when it has no name but has an organization id), then the
 * optional organization lookup. Finally everything is mapped into one presentation paired with the
 * merged messages.
 */
package com.ibm.health.ega.ui.practitioner.detail.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor
import com.ibm.ega.document.EgaKvConnectWrapperInteractor
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.list.PractitionerPresentation
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import io.reactivex.Single

class GetPractitionerDetailPresentationUseCase(
    private val interactor: EgaPractitionerInteractor,
    private val kvConnectWrapperInteractor: EgaKvConnectWrapperInteractor,
    private val organizationInteractor: EgaOrganizationInteractor,
    private val loadInboxMessageListUseCase: EgaLoadInboxMessageListUseCase,
    private val presentationMapper: PractitionerDetailPresentationMapper,
    private val organizationInfoProvider: OrganizationInfoProvider
) {

    /**
     * The message count given to the mapper is the size of the merged list, so 2 inbox messages
     * plus 3 KV-Connect messages give 5.
     */
    fun execute(practitionerId: String, clientId: String?): Single<Pair<PractitionerPresentation, List<Message>>> {
        // createData returns a Single, so the map produces a Single of a Single, and the following
        // flatMap { it } flattens it; the pair's first item is the message list and its second is
        // the practitioner.
        return createPractitionerObservable(practitionerId, clientId)
            .map { createData(it.first, it.second) }
            .flatMap { it }
            .map { data -> presentationMapper.map(data.practitioner, data.organization, clientId, true, data.messages.size) to data.messages }
    }

    /**
     * The organization is fetched only when the provider yields an id for this practitioner.
     */
    private fun createData(messages: List<Message>, practitioner: Practitioner): Single<Data> {
        val organizationId = organizationInfoProvider.getOrganizationIdOfPractitioner(practitioner)
        return if (organizationId != null) {
            organizationInteractor.get(organizationId)
                .map { Data(practitioner, it, messages) }
                .toSingle()
        } else {
            // Without an organization id, the data carries a null organization.
            Single.just(Data(practitioner, null, messages))
        }
    }

    /**
     * Inbox messages come first in the merged list, followed by the KV-Connect ones; blockingFirst
     * then blocks the thread running this flatMap until connect emits its first practitioner.
     */
    private fun createPractitionerObservable(practitionerId: String, clientId: String?) =
        loadKvConnectMessages(practitionerId)
            .flatMap { kvConnectMessages ->
                loadGdtMessages(clientId).map { it + kvConnectMessages }
            }.flatMap { messages ->
                Single.just(messages to interactor.connect(practitionerId)
                    .map {
                        if (it.isValidPractitionerOrganisation()) {
                            // Waits on the calling thread until organisation info is attached.
                            organizationInfoProvider.setOrganisationInfoToPractitioner(it).blockingGet()
                        } else {
                            it
                        }
                    }.blockingFirst())
            }

    /**
     * Each search result is turned into a sequence, and each of its items is mapped to a Message.
     */
    private fun loadKvConnectMessages(practitionerId: String) = kvConnectWrapperInteractor.search(practitionerId)
        .map { it.sequence() }
        .map { it.map { presentationMapper.mapKvConnectToMessage(it) } }

    // True if the practitioner has no name text but an organization id set.
    private fun Practitioner.isValidPractitionerOrganisation(): Boolean {
        // A non-blank name returns false at once; a null or blank name, such as "  ", falls
        // through to the organization id check.
        name?.text?.let {
            if (it.isNotBlank())
                return false
        }

        return organizationInfoProvider.isOrganizationIdSet(this)
    }

    /**
     * Without a client id, no inbox call is made and an empty list stands in.
     */
    private fun loadGdtMessages(clientId: String?): Single<List<Message>> {
        return if (clientId != null) {
            loadInboxMessageListUseCase.loadMessages(clientId)
                .map { it.map { presentationMapper.mapInboxMessageToMessage(it) } }
        } else {
            Single.just<List<Message>>(emptyList())
        }
    }

    /**
     * Carries the results of both loading stages into the final presentation mapping.
     */
    private data class Data(
        val practitioner: Practitioner,
        val organization: Organization?,
        val messages: List<Message>
    )
}
