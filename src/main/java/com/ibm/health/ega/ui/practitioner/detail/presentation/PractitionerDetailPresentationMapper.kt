/*
 * Turns practitioner and inbox data into presentation models for the practitioner detail screen.
 * map builds a PractitionerPresentation from several pieces: the name and specialty come from the
 * practitioner, with string-resource fallbacks. Contact details come from the practitioner's
 * telecom before the organization's, and the source subtitle is chosen from clientId and the
 * KV-Connect state. The two message mappers convert GDT inbox messages and KV-Connect wrappers
 * into the shared Message model. Labels come from the injected ResourceProvider, and the class
 * holds no other state.
 */
package com.ibm.health.ega.ui.practitioner.detail.presentation

import com.ibm.ega.android.communication.models.items.Identifier
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.ResourceProvider
import com.ibm.health.ega.ui.common.util.formatted
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.MessageType
import com.ibm.health.ega.ui.practitioner.list.PractitionerPresentation
import com.ibm.health.ui.util.toStandardDateString

class PractitionerDetailPresentationMapper(private val resourceProvider: ResourceProvider) {

    fun map(
        practitioner: Practitioner,
        organization: Organization? = null,
        clientId: String? = null,
        kvConnected: Boolean = false,
        messages: Int = 0
    ): PractitionerPresentation {
        // A missing or blank name falls back to the placeholder string.
        val name = practitioner.name?.text?.takeIfNotBlank()
            ?: resourceProvider.getString(R.string.ega_doctors_name_placeholder)

        // Only the first identifier is checked: a dentist gets the tooth-tab title as specialty,
        // anyone else the qualification text, which may be null.
        val specialty = if (practitioner.identifiers.firstOrNull()
                .isDentist()
        ) (resourceProvider.getString(R.string.ega_tab_tooth_title)) else (practitioner.qualification?.code?.text)

        return PractitionerPresentation(
            practitioner.identifier,
            name,
            specialty,
            kvConnected,
            messages,
            if (practitioner.isKvConnected()) practitioner.telecom.firstOrNull { it.system == "EMAIL" }?.value else null,
            practitioner.meta?.creationDate?.toDtoValue(),
            clientId,
            specialty ?: "",
            when {
                // Order matters: the KV subtitle needs a null clientId and a KV-connected
                // practitioner, so any non-null clientId reaches the GDT branch; e.g. clientId
                // "c1" gives the GDT subtitle even for a KV-connected practitioner.
                practitioner.isKvConnectStatus(clientId) -> R.string.ega_entry_source_KV_subtitle
                clientId.isGdtStatus() -> R.string.ega_entry_source_GDT_subtitle
                // With no clientId and no KV connection, a missing author gives the unknown label;
                // otherwise the entry counts as imported.
                practitioner.meta?.author == null -> R.string.ega_unknown
                else -> R.string.ega_entry_source_imported_subtitle
            },
            false,
            practitioner.address?.formatted()?.nullIfEmpty(),
            practitioner.getPractitionerEmail(organization),
            practitioner.getPractitionerPhone(organization),
            practitioner.getPractitionerWebsite(organization)
        )
    }

    /**
     * True only when the identifier exists and its system starts with the naming-system prefix
     * below; a null identifier or system gives false.
     */
    private fun Identifier?.isDentist(): Boolean {
        return this?.system?.startsWith("http://fhir.de/NamingSystem/kzv") ?: false
    }

    /**
     * The practitioner's own first PHONE entry wins; the organization's is used only when the
     * practitioner has none.
     */
    private fun Practitioner.getPractitionerPhone(
        organization: Organization?
    ): String? {
        return telecom.firstOrNull { it.system == "PHONE" }?.value
            ?: organization?.telecom?.firstOrNull { it.system == "PHONE" }?.value
    }

    /**
     * Same practitioner-then-organization fallback as the phone lookup, for EMAIL entries.
     */
    private fun Practitioner.getPractitionerEmail(
        organization: Organization?
    ): String? {
        return telecom.firstOrNull { it.system == "EMAIL" }?.value
            ?: organization?.telecom?.firstOrNull { it.system == "EMAIL" }?.value
    }

    private fun Practitioner.getPractitionerWebsite(
        organization: Organization?
    ): String? {
        return telecom.firstOrNull { it.system == "URL" }?.value
            ?: organization?.telecom?.firstOrNull { it.system == "URL" }?.value
    }

    /**
     * Every inbox message is tagged GDT and keeps isNew false; the creation date is stored in its
     * toString form.
     */
    fun mapInboxMessageToMessage(inboxMessage: InboxMessage): Message {
        return Message(
            id = inboxMessage.id,
            clientId = inboxMessage.clientId,
            downloadLink = inboxMessage.documentLink,
            vendorType = MessageType.GDT,
            title = inboxMessage.document.title,
            fileName = inboxMessage.document.fileName,
            fileType = inboxMessage.document.fileType.mimeType,
            file = inboxMessage.document.file,
            note = inboxMessage.document.note,
            creationDate = inboxMessage.document.creationDate.toString(),
            originalMessage = inboxMessage
        )
    }

    /**
     * KV-Connect entries get an empty clientId and link, no file and no original message; a blank
     * title falls back to the document type text.
     */
    fun mapKvConnectToMessage(wrapper: KvConnectWrapperResource): Message {
        return Message(
            id = wrapper.identifier,
            clientId = "",
            downloadLink = "",
            vendorType = MessageType.KV_CONNECT,
            title = wrapper.title.takeIf { it.isNotBlank() } ?: wrapper.documentType?.text,
            fileName = null,
            fileType = null,
            file = null,
            note = "",
            creationDate = wrapper.creationDate?.toLocalDate()?.toStandardDateString(),
            isNew = wrapper.newFlag,
            originalMessage = null
        )
    }

    /**
     * Since isKvConnected(clientId) is true for any non-null clientId, this holds only when
     * clientId is null and the practitioner itself is KV-connected.
     */
    private fun Practitioner.isKvConnectStatus(clientId: String?): Boolean {
        return isKvConnected(clientId) && !clientId.isGdtStatus()
    }

    private fun Practitioner.isKvConnected(clientId: String?): Boolean {
        return isKvConnected() || clientId.isGdtStatus()
    }

    /**
     * Any non-null client id counts as GDT status.
     */
    private fun String?.isGdtStatus(): Boolean {
        return this != null
    }
}
